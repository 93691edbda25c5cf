/*
 * Client-side editor for a 21-minute weather forecast. It copies the local forecast when built,
 * asks the server for the current one while laying out the panel, and replaces its list when
 * updateForecastFromServer is called. Clicking a row cycles that minute's weather. The render pass
 * draws the same two-column grid from the same layout numbers, so the click and draw code must
 * change together. The Применить button sends the whole edited list to the server and closes the
 * screen.
 */
package net.mcreator.severnoesiyaneye;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdminWeatherScreen extends Screen {

    // Редактируемый прогноз на 21 минуту
    private final List<Weather.WeatherType> editForecast = new ArrayList<>();

    /**
     * Seeding from the local forecast gives the grid data before any server reply arrives.
     */
    public AdminWeatherScreen() {
        super(Component.m_237113_("Панель Администратора"));
        editForecast.addAll(Weather.getForecastForMinutes(21));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Without a channel no request goes out, and the screen keeps editing the local copy.
        if (NetworkHandler.getChannel() != null) {
            NetworkHandler.getChannel().sendToServer(new NetworkHandler.ServerboundRequestWeatherPacket());
        }

        int imageWidth = 340;
        int imageHeight = 230;
        // Centers the 340×230 panel; for example, a width of 480 gives x = 70.
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;

        // Centers the button horizontally at x + 115, 26 pixels above the bottom edge; it applies
        // the edits and then calls m_7379_.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Применить"), b -> {
            applyAdminChanges();
            this.m_7379_();
        }).m_252987_(x + (imageWidth - 110) / 2, y + imageHeight - 26, 110, 20).m_253136_());
    }

    /**
     * A null or empty reply is ignored. Any other reply replaces the list outright, including
     * edits the player has already made.
     */
    public void updateForecastFromServer(List<Weather.WeatherType> forecast) {
        if (forecast == null || forecast.isEmpty()) return;
        editForecast.clear();
        editForecast.addAll(forecast);
    }

    /**
     * An empty list is never sent. A missing channel only logs an error, and nothing is
     * transmitted.
     */
    private void applyAdminChanges() {
        if (editForecast.isEmpty()) return;
        if (NetworkHandler.getChannel() != null) {
            NetworkHandler.getChannel().sendToServer(new NetworkHandler.ServerboundAdminWeatherPacket(editForecast));
        } else {
            System.err.println("[SevernoeSiyaneye] ОШИБКА: Сетевой канал не инициализирован!");
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // These numbers must match the render method, or clicks will land on the wrong rows.
        int imageWidth = 340;
        int imageHeight = 230;
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;
        int listStartY = y + 42;

        // Клик работает для всех 21 элемента
        for (int i = 0; i < 21; i++) {
            // Entries 0–10 fill the left column (11 rows) and 11–20 fill the right column (10
            // rows). For example, i = 13 gives col 1 and row 2, so entryX = x + 170 and entryY = y
            // + 68.
            int col = i < 11 ? 0 : 1;
            int row = i < 11 ? i : i - 11;
            int entryX = x + 15 + (col * 155);
            int entryY = listStartY + (row * 13);

            // The hit box is 145 by 12 with inclusive bounds. Rows step by 13 and columns by 155,
            // so no two boxes overlap.
            if (mouseX >= entryX && mouseX <= entryX + 145 && mouseY >= entryY && mouseY <= entryY + 12) {
                // A click on a row past the end of the list is still consumed but changes nothing.
                if (i < editForecast.size()) {
                    Weather.WeatherType nextType = getNextType(editForecast.get(i));
                    editForecast.set(i, nextType);
                }
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Five clicks bring a row back to its starting type. The switch has no default, so a new enum
     * constant must be added here before the code compiles.
     */
    private Weather.WeatherType getNextType(Weather.WeatherType current) {
        return switch (current) {
            case SUNNY -> Weather.WeatherType.CLOUDY;
            case CLOUDY -> Weather.WeatherType.OVERCAST;
            case OVERCAST -> Weather.WeatherType.RAIN;
            case RAIN -> Weather.WeatherType.THUNDER;
            case THUNDER -> Weather.WeatherType.SUNNY;
        };
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int imageWidth = 340;
        int imageHeight = 230;
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;

        // Dark Modern UI Background
        guiGraphics.m_280509_(x, y, x + imageWidth, y + imageHeight, 0xF010141E);
        guiGraphics.m_280637_(x, y, imageWidth, imageHeight, 0xFF3C4664);

        guiGraphics.m_280137_(this.f_96547_, "РЕДАКТОР ПОГОДЫ (ADMIN)", x + imageWidth / 2, y + 8, 0xFF5555);
        guiGraphics.m_280137_(this.f_96547_, "Кликни по строке, чтобы сменить фазу", x + imageWidth / 2, y + 22, 0x888888);

        guiGraphics.m_280509_(x + 15, y + 35, x + imageWidth - 15, y + 36, 0x403C4664);

        int listStartY = y + 42;

        // Рендерим все 21 минуту
        for (int i = 0; i < 21; i++) {
            // Rows beyond the list are drawn as SUNNY, but clicking them has no effect.
            Weather.WeatherType type = i < editForecast.size() ? editForecast.get(i) : Weather.WeatherType.SUNNY;

            int col = i < 11 ? 0 : 1;
            int row = i < 11 ? i : i - 11;
            int entryX = x + 15 + (col * 155);
            int entryY = listStartY + (row * 13);

            String timeText;
            int labelColor;

            // Only the current minute gets the orange label and highlight band.
            if (i == 0) {
                timeText = "Сейчас (0 мин):";
                labelColor = 0xFFAA00;
                guiGraphics.m_280509_(entryX - 2, entryY - 1, entryX + 145, entryY + 11, 0x25FFAA00);
            } else {
                timeText = "+" + i + " мин:";
                labelColor = 0x888888;
            }

            String weatherName = getWeatherName(type);
            int weatherColor = getWeatherColor(type);

            guiGraphics.m_280056_(this.f_96547_, timeText, entryX, entryY, labelColor, false);
            guiGraphics.m_280056_(this.f_96547_, weatherName, entryX + 68, entryY, weatherColor, false);

            // Расчет времени суток для иконки
            boolean isNight = isNightAtMinute(i);
            // The icon sits after the label (at +0) and the weather name (at +68).
            int iconX = entryX + 125;

            renderLayeredIcon(guiGraphics, type, isNight, iconX, entryY, weatherColor);
        }

        // The parent call comes after the rows, so whatever it draws appears over the panel.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderLayeredIcon(GuiGraphics guiGraphics, Weather.WeatherType type, boolean isNight, int iconX, int entryY, int mainColor) {
        switch (type) {
            case SUNNY -> {
                String sunOrMoon = isNight ? "☽" : "☀";
                int sunOrMoonColor = isNight ? 0xAAFFFF : 0xFFFF55;
                guiGraphics.m_280056_(this.f_96547_, sunOrMoon, iconX, entryY, sunOrMoonColor, false);
            }
            case CLOUDY -> {
                String sunOrMoon = isNight ? "☽" : "☀";
                int sunOrMoonColor = isNight ? 0xAAFFFF : 0xFFFF55;
                guiGraphics.m_280056_(this.f_96547_, sunOrMoon, iconX, entryY, sunOrMoonColor, false);
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX + 4, entryY + 3, 0xFFC8D8E8, false);
            }
            case OVERCAST -> {
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX, entryY + 1, 0xFF707880, false);
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX + 4, entryY + 3, 0xFFB0C0D0, false);
            }
            case RAIN -> guiGraphics.m_280056_(this.f_96547_, "☂", iconX, entryY, mainColor, false);
            case THUNDER -> guiGraphics.m_280056_(this.f_96547_, "⚡", iconX, entryY, mainColor, false);
        }
    }

    /**
     * With no level loaded, every row gets the daytime icon.
     */
    private boolean isNightAtMinute(int minuteOffset) {
        if (Minecraft.m_91087_().f_91073_ == null) return false;

        // Одна минута — 1200 тиков; ночь с 13000 по 23000 тик суток
        long currentDayTime = Minecraft.m_91087_().f_91073_.m_46468_();
        // Each minute adds 1200 ticks and the total wraps at 24000. For example, a day time of
        // 12000 plus 1 minute gives 13200, which counts as night.
        long futureTime = (currentDayTime + (minuteOffset * 1200L)) % 24000L;
        return futureTime >= 13000L && futureTime <= 23000L;
    }

    private String getWeatherName(Weather.WeatherType type) {
        return switch (type) {
            case SUNNY -> "Ясно";
            case CLOUDY -> "Облачно";
            case OVERCAST -> "Пасмурно";
            case RAIN -> "Дождь";
            case THUNDER -> "Гроза";
        };
    }

    private int getWeatherColor(Weather.WeatherType type) {
        return switch (type) {
            case SUNNY -> 0xFFFF55;
            case CLOUDY -> 0x55FF55;
            case OVERCAST -> 0xAAAAAA;
            case RAIN -> 0x5555FF;
            case THUNDER -> 0xFF55FF;
        };
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

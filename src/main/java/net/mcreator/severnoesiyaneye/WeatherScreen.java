/*
 * Client-side weather-station screen that shows the current weather, a summary for the whole
 * forecast and a twenty-minute outlook. The constructor fills the screen from
 * `Weather.getForecastForMinutes(21)`, and opening it sends a weather request packet to the
 * server. `updateForecastFromServer` replaces all three values from a new list. Each render draws
 * a centred panel and a header with the summary and current weather. Below it come twenty timed
 * rows, with sun or moon icons chosen from the client world's day time.
 */
package net.mcreator.severnoesiyaneye;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class WeatherScreen extends Screen {

    /**
     * Holds the entries after the current one, so index i is the weather i+1 minutes ahead.
     * Rendering reads the first 20 and shows SUNNY for any index past the end.
     */
    private final List<Weather.WeatherType> futureForecast = new ArrayList<>();
    /**
     * Both fields stay SUNNY until a non-empty forecast arrives. The summary is only recomputed by
     * `updateForecastFromServer`, so it stays SUNNY after construction.
     */
    private Weather.WeatherType currentWeather = Weather.WeatherType.SUNNY;
    private Weather.WeatherType averageWeather = Weather.WeatherType.SUNNY;

    public WeatherScreen() {
        super(Component.m_237113_("Метеостанция"));
        // Asks for 21 entries: index 0 becomes the current weather and indices 1 to 20 fill the
        // twenty list rows. An empty result leaves the SUNNY defaults in place.
        List<Weather.WeatherType> initial = Weather.getForecastForMinutes(21);
        if (!initial.isEmpty()) {
            this.currentWeather = initial.get(0);
            for (int i = 1; i < initial.size(); i++) {
                this.futureForecast.add(initial.get(i));
            }
        }
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Without a channel, only an error is printed and the screen keeps showing the forecast
        // computed in the constructor.
        if (NetworkHandler.getChannel() != null) {
            NetworkHandler.getChannel().sendToServer(new NetworkHandler.ServerboundRequestWeatherPacket());
        } else {
            System.err.println("[SevernoeSiyaneye] Ошибка: Канал связи не инициализирован!");
        }
    }

    public void updateForecastFromServer(List<Weather.WeatherType> forecast) {
        // A null or empty list is ignored, so whatever was shown before stays on screen rather
        // than being cleared.
        if (forecast == null || forecast.isEmpty()) return;

        this.currentWeather = forecast.get(0);

        futureForecast.clear();
        for (int i = 1; i < forecast.size(); i++) {
            futureForecast.add(forecast.get(i));
        }

        // The most frequent weather type over the whole forecast becomes the daily summary
        Map<Weather.WeatherType, Integer> counts = new HashMap<>();
        for (Weather.WeatherType type : forecast) {
            counts.put(type, counts.getOrDefault(type, 0) + 1);
        }

        // Starting `maxCount` at -1 makes the first map entry always win the first comparison. The
        // strict `>` keeps the first of tied types in HashMap iteration order, which is
        // unspecified, so ties may resolve either way. For example, [RAIN, SUNNY, RAIN] counts
        // RAIN=2 and SUNNY=1, so the result is RAIN.
        Weather.WeatherType maxType = currentWeather;
        int maxCount = -1;
        for (Map.Entry<Weather.WeatherType, Integer> entry : counts.entrySet()) {
            if (entry.getValue() > maxCount) {
                maxCount = entry.getValue();
                maxType = entry.getKey();
            }
        }
        this.averageWeather = maxType;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        int imageWidth = 340;
        int imageHeight = 230; 
        // Centres the 340x230 panel. A 480-wide screen gives x = (480 - 340) / 2 = 70. A screen
        // smaller than the panel gives a negative origin.
        int x = (this.f_96543_ - imageWidth) / 2;
        int y = (this.f_96544_ - imageHeight) / 2;

        guiGraphics.m_280509_(x, y, x + imageWidth, y + imageHeight, 0xF010141E);
        guiGraphics.m_280637_(x, y, imageWidth, imageHeight, 0xFF3C4664);

        guiGraphics.m_280137_(this.f_96547_, "СВОДКА ПОГОДЫ (МЕТЕОСТАНЦИЯ)", x + imageWidth / 2, y + 8, 0x55FFFF);

        int headerBoxY = y + 22;
        guiGraphics.m_280509_(x + 15, headerBoxY, x + imageWidth - 15, headerBoxY + 28, 0x301E283C);
        guiGraphics.m_280637_(x + 15, headerBoxY, imageWidth - 30, 28, 0xFF4A5A80);
        
        String avgText = "На сегодня: " + getWeatherName(averageWeather);
        String currText = "Сейчас: " + getWeatherName(currentWeather);
        
        guiGraphics.m_280056_(this.f_96547_, avgText, x + 25, headerBoxY + 10, 0xAAAAAA, false);
        guiGraphics.m_280056_(this.f_96547_, currText, x + 180, headerBoxY + 10, 0xFFAA00, false);

        // Offset 0 checks the present tick, matching the "now" entry.
        boolean isNightNow = isNightAtMinute(0); 
        renderLayeredIcon(guiGraphics, currentWeather, isNightNow, x + imageWidth - 45, headerBoxY + 10, getWeatherColor(currentWeather));

        guiGraphics.m_280509_(x + 15, y + 54, x + imageWidth - 15, y + 55, 0x403C4664);

        int listStartY = y + 60;

        // Rows 0 to 9 go in the left column and rows 10 to 19 in a column 155 px to the right,
        // each row 14 px tall. For example, i=13 gives col 1, row 3, label "+14 мин:" and entryY =
        // listStartY + 42.
        for (int i = 0; i < 20; i++) {
            int minute = i + 1;
            Weather.WeatherType type = i < futureForecast.size() ? futureForecast.get(i) : Weather.WeatherType.SUNNY;
            
            int col = i < 10 ? 0 : 1;
            int row = i < 10 ? i : i - 10;
            int entryX = x + 20 + (col * 155);
            int entryY = listStartY + (row * 14);

            String timeText = "+" + minute + " мин:";
            String weatherName = getWeatherName(type);
            int color = getWeatherColor(type);

            guiGraphics.m_280056_(this.f_96547_, timeText, entryX, entryY, 0x888888, false);
            guiGraphics.m_280056_(this.f_96547_, weatherName, entryX + 52, entryY, color, false);
            
            boolean isNightAtThisMinute = isNightAtMinute(minute);
            int iconX = entryX + 120;
            
            renderLayeredIcon(guiGraphics, type, isNightAtThisMinute, iconX, entryY, color);
        }
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    private void renderLayeredIcon(GuiGraphics guiGraphics, Weather.WeatherType type, boolean isNight, int iconX, int entryY, int mainColor) {
        // CLOUDY draws a cloud offset by (4, 3) over the sun or moon, and OVERCAST stacks two grey
        // clouds. RAIN and THUNDER use the row's text colour; the other icons use fixed colours.
        switch (type) {
            case SUNNY:
                String sunOrMoon = isNight ? "☽" : "☀";
                int sunOrMoonColor = isNight ? 0xAAFFFF : 0xFFFF55;
                guiGraphics.m_280056_(this.f_96547_, sunOrMoon, iconX, entryY, sunOrMoonColor, false);
                break;
            case CLOUDY:
                String sunOrMoonBehindCloud = isNight ? "☽" : "☀";
                int sunOrMoonBehindCloudColor = isNight ? 0xAAFFFF : 0xFFFF55;
                guiGraphics.m_280056_(this.f_96547_, sunOrMoonBehindCloud, iconX, entryY, sunOrMoonBehindCloudColor, false);
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX + 4, entryY + 3, 0xFFC8D8E8, false);
                break;
            case OVERCAST:
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX, entryY + 1, 0xFF707880, false);
                guiGraphics.m_280056_(this.f_96547_, "☁", iconX + 4, entryY + 3, 0xFFB0C0D0, false);
                break;
            case RAIN:
                guiGraphics.m_280056_(this.f_96547_, "☂", iconX, entryY, mainColor, false);
                break;
            case THUNDER:
                guiGraphics.m_280056_(this.f_96547_, "⚡", iconX, entryY, mainColor, false);
                break;
        }
    }

    private boolean isNightAtMinute(int minuteOffset) {
        // With no client world loaded, every minute counts as day, so only sun icons appear.
        if (Minecraft.m_91087_().f_91073_ == null) return false;
        
        long currentDayTime = Minecraft.m_91087_().f_91073_.m_46468_();
        // One real minute is 1200 game ticks; a game day is 24000 ticks
        long futureTime = (currentDayTime + (minuteOffset * 1200L)) % 24000L;

        // Night is game time 13000 to 23000 inclusive. For example, day time 12500 with offset 1
        // gives 12500 + 1200 = 13700, which is night. The modulo wraps a later time back into one
        // day.
        return futureTime >= 13000 && futureTime <= 23000;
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
        // These RGB colours carry no alpha byte and are shared by each row's weather name and the
        // RAIN and THUNDER icons.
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

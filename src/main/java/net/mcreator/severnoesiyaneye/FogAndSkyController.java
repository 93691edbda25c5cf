package net.mcreator.severnoesiyaneye;

import java.util.Random;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only handlers that override rain level, clouds, fog distance and fog colour based on
 * Weather.currentWeather.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class FogAndSkyController {

    /**
     * These distances are applied only while morningFogAlpha is above 0.01.
     */
    private static float currentFarPlane = 150.0f;
    private static float currentNearPlane = 30.0f;

    // МОРНИНГ-ТУМАН — от 0.0f до 1.0f (рассвет)
    private static float morningFogAlpha = 0.0f;

    // ПЛАВНОЕ СКРЫТИЕ ДЛЯ ПАСМУРНОЙ И ГРОЗОВОЙ ПОГОДЫ
    private static float overcastAlpha = 0.0f;

    // Трекер смены суток + кэш палитры солнца на сегодня
    private static long lastCalculatedDay = -1;
    /**
     * Replaced by generateDailySunColors on the first fog-colour event, since lastCalculatedDay
     * starts at -1.
     */
    private static float[] currentSunriseColor = new float[]{0.98f, 0.72f, 0.38f};
    private static float[] currentSunsetColor = new float[]{0.98f, 0.48f, 0.22f};

    // The player's cloud setting from before sunny weather forced it OFF
    private static CloudStatus playerCloudStatus = CloudStatus.FANCY;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();

        // 0. Без мира или игрока ничего не делаем
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        Level level = mc.f_91073_;

        // ЕДИНАЯ ЛОГИКА ПЛАВНОГО СКРЫТИЯ/ПОЯВЛЕНИЯ НЕБА И ДОЖДЯ
        Weather.WeatherType weather = Weather.currentWeather;
        boolean isOvercast = (weather == Weather.WeatherType.OVERCAST);
        boolean isStorm = (weather == Weather.WeatherType.RAIN || weather == Weather.WeatherType.THUNDER);
        // Цель для скрытия: 1.0 — полностью скрыто, 0.0 — полностью видно
        float targetOvercast = (isOvercast || isStorm) ? 1.0f : 0.0f;
        // This runs in both the START and END phases, so overcastAlpha steps by 0.05 twice per
        // client tick.
        if (Math.abs(overcastAlpha - targetOvercast) > 0.001f) {
            // Плавно, чтобы не «обрывалось»
            overcastAlpha = Mth.m_14121_(overcastAlpha, targetOvercast, 0.05f);
        }



        // ⚙️ ПРИМЕНЯЕМ В НАЧАЛЕ ТИКА
        if (event.phase == TickEvent.Phase.START) {
            // For overcast, START writes 0 and END writes the faded overcastAlpha. Storm and clear
            // write the same value in both phases.
            if (isOvercast) {
                level.m_46734_(0.0f);
            } else if (isStorm) {
                level.m_46734_(1.0f);
            } else {
                level.m_46734_(0.0f);
            }
        }

        // --- ВСЁ, ЧТО СВЯЗАНО С ФИЗИКОЙ И ОБЛАКАМИ — ТОЛЬКО В END ---
        if (event.phase == TickEvent.Phase.END) {

            // 1. ПЕРЕОПРЕДЕЛЯЕМ СИЛУ ДОЖДЯ В КОНЦЕ ТИКА С УЧЁТОМ ПОГОДЫ
            if (isOvercast) {
                // Only overcast uses the faded value. Storms jump straight to 1 and clear weather
                // to 0.
                level.m_46734_(overcastAlpha);
            } else if (isStorm) {
                level.m_46734_(1.0f);
            } else {
                level.m_46734_(0.0f);
            }

            // 2. ТИХО УБИРАЕМ ОБЛАКА В ЕДИНОМ END
            long totalTicks = level.m_46468_();
            long dayNumber = totalTicks / 24000L;
            long dayTime = totalTicks % 24000L;

            // Каждый тик, когда ясно, принудительно держим OFF
            if (weather == Weather.WeatherType.SUNNY) {
                // Forces clouds off on every sunny tick, remembering the player's option first.
                if (mc.f_91066_.m_232050_().m_231551_() != CloudStatus.OFF) {
                    playerCloudStatus = mc.f_91066_.m_232050_().m_231551_();
                    mc.f_91066_.m_232050_().m_231514_(CloudStatus.OFF);
                }
            } else {
                // Возвращаем выбор игрока, если погода не ясная и настройки всё ещё OFF
                if (mc.f_91066_.m_232050_().m_231551_() == CloudStatus.OFF) {
                    // Only an OFF setting is raised, back to the player's FAST or FANCY choice.
                    mc.f_91066_.m_232050_().m_231514_(playerCloudStatus);
                }
            }

            // 3. ЛОГИКА МОРНИНГА — проверка даты и времени
            boolean isAllowedDay = (dayNumber >= 10_000L); // с 10_000 дня мира
            // Morning fog needs day number 10000 or later and a time from 22500 through 3500 of
            // the next day.
            boolean isMorningTime = (dayTime >= 22500L) || (dayTime <= 3500L);

            if (isAllowedDay && isMorningTime) {
                float morningProgress;

                // Нарастание с 22500 тика до конца суток
                if (dayTime >= 22500L) {
                    // Rises from 0 to 1 over 22500–24000. For example, 23250 gives 0.5.
                    morningProgress = (dayTime - 22500L) / 1500.0f;

                    // До 1500 тика — полная сила
                } else if (dayTime <= 1500L) {
                    morningProgress = 1.0f;

                    // Затем убывает за 2000 тиков
                } else {
                    // Falls from 1 at 1500 to 0 at 3500. For example, 2500 gives 0.5.
                    morningProgress = 1.0f - (dayTime - 1500L) / 2000.0f;
                }

                morningProgress = Mth.m_14036_(morningProgress, 0.0f, 1.0f);

                // At progress 0.5 the far target is 87.5 and the near target is 22.5.
                float targetFar = Mth.m_14179_(morningProgress, 150.0f, 25.0f);
                float targetNear = Mth.m_14179_(morningProgress, 40.0f, 5.0f);

                // Плавно двигаем — НОЛЬ упоров
                currentFarPlane = Mth.m_14121_(currentFarPlane, targetFar, 0.25f);
                currentNearPlane = Mth.m_14121_(currentNearPlane, targetNear, 0.1f);

                // Плавно поднимаем интенсивность
                morningFogAlpha = Mth.m_14121_(morningFogAlpha, morningProgress, 0.005f);
            } else {
                // Плавно убираем вне утреннего окна или до нужного дня
                if (morningFogAlpha > 0.001f) {
                    // Only the far plane returns to 150. The near plane keeps its last value into
                    // the next morning.
                    currentFarPlane = Mth.m_14121_(currentFarPlane, 150.0f, 0.5f);
                    morningFogAlpha = Mth.m_14121_(morningFogAlpha, 0.0f, 0.01f);
                }
            }
        }
    }

    // 🌧️ При пасмурной погоде обнуляет дождь на стадиях рендера
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Rain level is zeroed at the sky and solid-block stages, then set back to overcastAlpha
        // at AFTER_WEATHER.
        if (Weather.currentWeather == Weather.WeatherType.OVERCAST) {
            // После неба и твёрдых блоков — без дождя
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY ||
                    event.getStage() == RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS) {
                mc.f_91073_.m_46734_(0.0f);
            }
            // После погоды восстанавливаем плавное значение
            if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_WEATHER) {
                mc.f_91073_.m_46734_(overcastAlpha);
            }
        }
    }

    // 🔇 ВЫРЕЗАЕМ ЗВУКИ ДОЖДЯ И ПОГОДЫ ПРИ ПАСМУРНОЙ ПОГОДЕ
    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (Weather.currentWeather == Weather.WeatherType.OVERCAST) {
            // Matching is by substring, so any sound name containing "rain" or "weather" is muted.
            if (event.getName() != null && (event.getName().contains("rain") || event.getName().contains("weather"))) {
                event.setSound(null);
            }
        }
    }

    // 🌫️ ИНТЕНСИВНЫЙ УТРЕННИЙ ТУМАН
    @SubscribeEvent
    public static void onRenderFogDensity(ViewportEvent.RenderFog event) {
        // This threshold differs from the 0.001 fade-out check. Between the two, alpha keeps
        // fading but distances are no longer overridden.
        if (morningFogAlpha > 0.01f) {
            event.setNearPlaneDistance(currentNearPlane);
            event.setFarPlaneDistance(currentFarPlane);
            // Forge applies the changed near and far distances only when this event is cancelled.
            event.setCanceled(true);
        }
    }

    // 🎨 Палитра неба: день рассвета/заката + смешивание с погодой
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        Level level = mc.f_91073_;
        long totalTicks = level.m_46468_();
        long dayNumber = totalTicks / 24000L;
        long dayTime = totalTicks % 24000L;

        // The palette is regenerated whenever the day number changes, including when time jumps
        // backwards.
        if (dayNumber != lastCalculatedDay) {
            lastCalculatedDay = dayNumber;
            generateDailySunColors(dayNumber);
        }

        // 1. МОРНИНГ-ТУМАН — наложение поверх текущего цвета
        if (morningFogAlpha > 0.01f) {
            float fogR = 0.82f, fogG = 0.85f, fogB = 0.88f;
            // Blend weight peaks at 0.8, so at least 20% of the original colour remains. Alpha 0.5
            // gives a weight of 0.4.
            event.setRed(Mth.m_14179_(morningFogAlpha * 0.8f, event.getRed(), fogR));
            event.setGreen(Mth.m_14179_(morningFogAlpha * 0.8f, event.getGreen(), fogG));
            event.setBlue(Mth.m_14179_(morningFogAlpha * 0.8f, event.getBlue(), fogB));
        }

        // Скрываем закат/рассвет при пасмурной/грозовой погоде
        float weatherTintMultiplier = 1.0f - overcastAlpha;
        // The morning fog above still applies. Only the sunrise/sunset tint is skipped once
        // overcastAlpha reaches 0.95.
        if (weatherTintMultiplier <= 0.05f) return;

        // 2. ЗАКАТ/РАССВЕТ — расчёт "пика" под ползунок времени
        float sunriseFactor = getSunriseFactor(dayTime);
        float sunsetFactor = getSunsetFactor(dayTime);

        // 3. РИСУЕМ ТОЛЬКО В "ОКНЕ НЕБА", УМНОЖИТЬ НА КОЭФФИЦИЕНТ ПОГОДЫ
        if (sunriseFactor > 0.0f) {
            // Tint weight peaks at 0.7. A sunrise factor of 0.5 under a clear sky gives 0.35.
            float factor = sunriseFactor * weatherTintMultiplier;
            event.setRed(Mth.m_14179_(factor * 0.7f, event.getRed(), currentSunriseColor[0]));
            event.setGreen(Mth.m_14179_(factor * 0.7f, event.getGreen(), currentSunriseColor[1]));
            event.setBlue(Mth.m_14179_(factor * 0.7f, event.getBlue(), currentSunriseColor[2]));
        } else if (sunsetFactor > 0.0f) {
            float factor = sunsetFactor * weatherTintMultiplier;
            event.setRed(Mth.m_14179_(factor * 0.7f, event.getRed(), currentSunsetColor[0]));
            event.setGreen(Mth.m_14179_(factor * 0.7f, event.getGreen(), currentSunsetColor[1]));
            event.setBlue(Mth.m_14179_(factor * 0.7f, event.getBlue(), currentSunsetColor[2]));
        }
    }

    // Вспомогательные функции
    private static float getSunriseFactor(long dayTime) {
        // 22000 gives 0 and 23000 gives 0.5, rising toward 1 at day end. Then 0 gives 1, falling
        // to 0 at 1000.
        if (dayTime >= 22000L) return (dayTime - 22000L) / 2000.0f;
        if (dayTime <= 1000L) return 1.0f - (dayTime / 1000.0f);
        return 0.0f;
    }

    private static float getSunsetFactor(long dayTime) {
        // Peaks at 1 at 13000. 11500 gives 0, 12250 gives 0.5, and 14500 gives 0.
        if (dayTime >= 11500L && dayTime <= 13000L) return (dayTime - 11500L) / 1500.0f;
        if (dayTime > 13000L && dayTime <= 14500L) return 1.0f - ((dayTime - 13000L) / 1500.0f);
        return 0.0f;
    }

    private static void generateDailySunColors(long daySeed) {
        // Seeding from the day number gives each day the same palette on every client and every
        // run. Sunrise and sunset may draw the same entry.
        Random dayRandom = new Random(daySeed * 31L);
        float[][] palettes = {
                {1.0f, 0.85f, 0.30f}, {0.98f, 0.50f, 0.15f}, {0.95f, 0.35f, 0.45f},
                {0.90f, 0.20f, 0.25f}, {0.75f, 0.35f, 0.65f}, {0.98f, 0.60f, 0.40f}
        };
        // The chosen row itself is stored. palettes is rebuilt on each call, so days never share
        // an array.
        currentSunriseColor = palettes[dayRandom.nextInt(palettes.length)];
        currentSunsetColor = palettes[dayRandom.nextInt(palettes.length)];
    }
}

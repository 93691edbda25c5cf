/*
 * Keeps the server's weather as a current type plus a queue of one-minute phases, advances it on
 * server ticks and mirrors it into vanilla weather. getNextWeatherState steps through a fixed
 * probability table. initForecast fills 20 phases starting from currentWeather, and each time
 * weatherTimer runs out the head phase is popped and a new one appended, so a non-empty queue
 * keeps its length. Vanilla flags seen in the overworld can override the current type and
 * regenerate the queue. After each change the state is flattened to 21 entries and broadcast to
 * all clients.
 */
package net.mcreator.severnoesiyaneye;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber
public class Weather {

    public enum WeatherType {
        SUNNY,
        CLOUDY,
        OVERCAST,
        RAIN,
        THUNDER
    }

    public static class WeatherPhase {
        public WeatherType type;
        public int durationTicks;

        public WeatherPhase(WeatherType type, int durationTicks) {
            this.type = type;
            this.durationTicks = durationTicks;
        }
    }

    public static WeatherType currentWeather = WeatherType.SUNNY;
    /**
     * The head of the list is the next phase. Every phase created in these files gets
     * durationTicks of 1200.
     */
    public static final List<WeatherPhase> weatherForecast = new ArrayList<>();

    /**
     * Ticks left in the current phase. It counts down from 1200, and getForecastForMinutes treats
     * 1200 ticks as one minute.
     */
    public static int weatherTimer = 1200;
    private static final Random random = new Random();

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level) {
            if (level.m_46472_() == ServerLevel.f_46428_) {
                // The list is static, so it outlives a level reload in the same JVM. It is
                // generated only when it is empty.
                if (weatherForecast.isEmpty()) initForecast();
                applyVanillaWeatherSync(level);
            }
        }
    }

    public static synchronized List<WeatherType> getForecastForMinutes(int minutes) {
        if (weatherForecast.isEmpty()) {
            initForecast();
        }

        List<WeatherType> list = new ArrayList<>();
        list.add(currentWeather);

        for (WeatherPhase phase : weatherForecast) {
            // Each phase counts as durationTicks/1200 minutes, with a floor of 1. For example,
            // 1200 gives 1, 3000 gives 2 and 600 gives 1.
            int phaseMinutes = Math.max(1, phase.durationTicks / 1200);
            // The inner bound stops partway through a phase, so once the current weather is added
            // the list never grows past minutes entries.
            for (int m = 0; m < phaseMinutes && list.size() < minutes; m++) {
                list.add(phase.type);
            }
            if (list.size() >= minutes) break;
        }

        // Pads with SUNNY when the queue covers too few minutes. With 5 queued phases and
        // minutes=21, there are 6 real entries plus 15 SUNNY.
        while (list.size() < minutes) {
            list.add(WeatherType.SUNNY);
        }

        return list;
    }

    public static synchronized void setCustomForecast(List<WeatherType> newForecast, ServerLevel level) {
        // Null or empty input leaves all state unchanged.
        if (newForecast == null || newForecast.isEmpty()) return;

        currentWeather = newForecast.get(0);
        weatherTimer = 1200;

        weatherForecast.clear();

        // Element 0 has already become currentWeather, so the queue gets the remaining entries as
        // 1200-tick phases; a 21-entry list yields 20 phases.
        for (int i = 1; i < newForecast.size(); i++) {
            weatherForecast.add(new WeatherPhase(newForecast.get(i), 1200));
        }

        applyVanillaWeatherSync(level);

        if (NetworkHandler.getChannel() != null) {
            NetworkHandler.getChannel().send(PacketDistributor.ALL.noArg(),
                    new NetworkHandler.ClientboundWeatherSyncPacket(getForecastForMinutes(21)));
        }
    }

    public static int getPhaseDuration() {
        return 1200;
    }

    public static WeatherType getNextWeatherState(WeatherType current) {
        double rand = random.nextDouble();

        // Each row splits the range [0,1) by thresholds. From CLOUDY, a rand of 0.9 falls between
        // 0.85 and 0.95 and gives OVERCAST, so the row works out to CLOUDY 50%, SUNNY 35%,
        // OVERCAST 10% and RAIN 5%.
        return switch (current) {
            case SUNNY -> rand < 0.7 ? WeatherType.SUNNY : WeatherType.CLOUDY;
            case CLOUDY -> rand < 0.5 ? WeatherType.CLOUDY :
                           rand < 0.85 ? WeatherType.SUNNY :
                           rand < 0.95 ? WeatherType.OVERCAST : WeatherType.RAIN;
            case OVERCAST -> rand < 0.45 ? WeatherType.OVERCAST :
                             rand < 0.8 ? WeatherType.RAIN :
                             rand < 0.95 ? WeatherType.CLOUDY : WeatherType.THUNDER;
            case RAIN -> rand < 0.4 ? WeatherType.RAIN :
                         rand < 0.75 ? WeatherType.OVERCAST :
                         rand < 0.9 ? WeatherType.CLOUDY : WeatherType.THUNDER;
            case THUNDER -> rand < 0.3 ? WeatherType.THUNDER :
                            rand < 0.8 ? WeatherType.RAIN : WeatherType.OVERCAST;
        };
    }

    public static synchronized void initForecast() {
        weatherForecast.clear();
        // The chain starts from the current type, so the first phase is one step from it.
        WeatherType tempType = currentWeather;

        for (int i = 0; i < 20; i++) {
            tempType = getNextWeatherState(tempType);
            weatherForecast.add(new WeatherPhase(tempType, 1200));
        }
    }

    public static void applyVanillaWeatherSync(ServerLevel level) {
        if (level == null) return;

        // Five types map onto three argument sets for m_8606_: SUNNY and CLOUDY share one, and
        // OVERCAST and RAIN share another.
        switch (currentWeather) {
            case SUNNY, CLOUDY -> level.m_8606_(24000, 0, false, false);
            case OVERCAST, RAIN -> level.m_8606_(0, 24000, true, false);
            case THUNDER -> level.m_8606_(0, 24000, true, true);
        }
    }

    @SubscribeEvent
    public static synchronized void onServerTick(TickEvent.ServerTickEvent event) {
        // Ignores the START phase, so the body runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer() == null) return;

        ServerLevel overworld = event.getServer().m_129783_();
        if (overworld == null) return;

        if (weatherForecast.isEmpty()) {
            initForecast();
        }

        // When m_46470_() is true and the type is not THUNDER, the type is forced to THUNDER. When
        // only m_46471_() is true and the type is neither RAIN nor OVERCAST, it is forced to RAIN.
        // Either way the queue is regenerated from the new type and weatherTimer is left as it is.
        if (overworld.m_46470_() && currentWeather != WeatherType.THUNDER) {
            currentWeather = WeatherType.THUNDER;
            initForecast();
            syncWeatherToClients();
        } else if (overworld.m_46471_() && !overworld.m_46470_() &&
                   currentWeather != WeatherType.RAIN && currentWeather != WeatherType.OVERCAST) {
            currentWeather = WeatherType.RAIN;
            initForecast();
            syncWeatherToClients();
        }

        weatherTimer--;

        if (weatherTimer <= 0) {
            weatherTimer = 1200;

            if (!weatherForecast.isEmpty()) {
                WeatherPhase nextPhase = weatherForecast.remove(0);
                currentWeather = nextPhase.type;
            } else {
                // Reached only when the queue is empty; the type then takes one step through the
                // table instead.
                currentWeather = getNextWeatherState(currentWeather);
            }

            // The new tail phase continues the chain from the last queued type, or from
            // currentWeather if the pop emptied the queue.
            WeatherType lastType = weatherForecast.isEmpty() ? currentWeather : weatherForecast.get(weatherForecast.size() - 1).type;
            weatherForecast.add(new WeatherPhase(getNextWeatherState(lastType), 1200));

            // The vanilla sync and the broadcast happen only at phase changes and overrides, not
            // on every tick.
            applyVanillaWeatherSync(overworld);
            syncWeatherToClients();
        }
    }

    static void syncWeatherToClients() {
        if (NetworkHandler.getChannel() != null) {
            NetworkHandler.getChannel().send(PacketDistributor.ALL.noArg(),
                    new NetworkHandler.ClientboundWeatherSyncPacket(getForecastForMinutes(21)));
        }
    }
}

/*
 * Tests the weather mod end to end through the Main launcher. Each test loads the mod, then acts
 * as the player and the server would: it ticks, types commands, presses keys, clicks drawn labels
 * and reads a Frame of what the game would show. The mod keeps its state in static fields that
 * outlive any Main instance. So the non-final statics of Weather, NetworkHandler and
 * FogAndSkyController are recorded once and put back before every test, and the forecast list is
 * emptied. Server and client share those statics in this one process. Main.load must run before a
 * test edits the forecast, because loading the overworld seeds the 20-phase queue.
 */
package net.mcreator.severnoesiyaneye;

import static net.mcreator.severnoesiyaneye.Weather.WeatherType.CLOUDY;
import static net.mcreator.severnoesiyaneye.Weather.WeatherType.OVERCAST;
import static net.mcreator.severnoesiyaneye.Weather.WeatherType.RAIN;
import static net.mcreator.severnoesiyaneye.Weather.WeatherType.SUNNY;
import static net.mcreator.severnoesiyaneye.Weather.WeatherType.THUNDER;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.severnoesiyaneye.Weather.WeatherType;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

/** Drives the mod through the stand-in game's launcher, as a player would. */
class WeatherModTest {
    /**
     * Maps each non-final static field of the three mod classes to the value it held when this
     * initialiser read it, which is before any test runs.
     */
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    static {
        try {
            for (Class<?> type : List.of(Weather.class, NetworkHandler.class, FogAndSkyController.class)) {
                for (Field field : type.getDeclaredFields()) {
                    // Final statics are skipped because Field.set on a static final field throws
                    // IllegalAccessException even after setAccessible.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        INITIAL.put(field, field.get(null));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A static initialiser cannot throw a checked exception, so a failed read stops the
            // class from loading, and every test with it.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** The mod's static state as a fresh game process finds it. */
    @BeforeEach
    void freshProcess() throws IllegalAccessException {
        // Only references are put back: an object held by a restored field keeps whatever contents
        // earlier tests gave it, which is why the forecast queue is emptied next.
        for (Map.Entry<Field, Object> entry : INITIAL.entrySet()) entry.getKey().set(null, entry.getValue());
        Weather.weatherForecast.clear();
    }

    private static List<String> texts(Main.Frame frame) {
        return frame.texts().stream().map(GuiGraphics.Text::text).toList();
    }

    /**
     * Clicks the drawing point of the first string equal to the label, and fails through
     * orElseThrow if no such string is on screen. For a label narrower than its button, that point
     * lies inside the button.
     */
    private static void click(Main game, String label) {
        GuiGraphics.Text text = game.frame().texts().stream().filter(t -> t.text().equals(label)).findFirst().orElseThrow();
        game.click(text.x(), text.y());
    }

    @Test
    void modStartRegistersTheChannelAndTheCommand() throws Exception {
        Main game = Main.load();
        assertTrue(NetworkRegistry.channels.containsKey(new ResourceLocation("severnoe_siyaneye", "main")));
        // The weather node is gated by permission level; at the default level 0 it would be hidden
        // and nothing would be suggested.
        game.setPermissionLevel(2);
        assertEquals(List.of("weather"), game.suggest("/wea"));
    }

    @Test
    void everyMinuteTheFirstQueuedPhaseBecomesTheWeather() throws Exception {
        Main game = Main.load();
        // Load seeded 20 phases, so slot 0 exists; a 1200-tick THUNDER phase there makes the
        // switch time predictable.
        Weather.weatherForecast.set(0, new Weather.WeatherPhase(THUNDER, 1200));
        // After 1199 ticks the starting SUNNY still holds; the 1200th tick adopts THUNDER, and the
        // queue is back at 20.
        game.tick(1199);
        assertEquals(SUNNY, Weather.currentWeather);
        game.tick(1);
        assertEquals(THUNDER, Weather.currentWeather);
        assertEquals(20, Weather.weatherForecast.size());
        Main.Frame frame = game.frame();
        assertTrue(frame.raining() && frame.thundering());

        // A second thread runs 60,000 ticks (50 minutes) while this thread keeps reading the
        // forecast, so reads happen while the queue changes.
        Thread server = new Thread(() -> game.tick(50 * 1200));
        server.start();
        while (server.isAlive()) Weather.getForecastForMinutes(21); // the client reads as the server ticks
        server.join();
    }

    @Test
    void onlyTheOverworldLoadSeedsTheForecastAndAppliesVanillaWeather() throws Exception {
        // Set before load so that the overworld Load event has a stormy weather to push into the
        // vanilla level.
        Weather.currentWeather = THUNDER;
        Main game = Main.load();
        assertEquals(20, Weather.weatherForecast.size());
        // m_46470_ is what Main.frame reports as thundering and m_46471_ as raining; the nether,
        // loaded second, stays dry.
        assertTrue(game.server.overworld.m_46470_());
        assertFalse(game.server.nether.m_46471_());
    }

    @Test
    void weatherCommandSetsResetsAndRefuses() throws Exception {
        Main game = Main.load();
        // At level 0 the gated node is invisible to the dispatcher, so the command is unknown and
        // nothing is suggested.
        assertEquals(List.of("Unknown or incomplete command: /weather rain"), game.command("/weather rain"));
        assertEquals(List.of(), game.suggest("/weather "));
        // Right shift (GLFW key 344) opens the forecast screen now, so a screen is already open
        // when the weather changes below.
        game.key(344);

        game.setPermissionLevel(2);
        assertEquals(List.of("clear", "sunny", "cloudy", "overcast", "rain", "thunder"), game.suggest("/weather "));
        // Upper-case RAIN is accepted, so type names match without regard to case.
        game.command("/weather RAIN");
        assertEquals(RAIN, Weather.currentWeather);
        Main.Frame shown = game.frame();
        assertTrue(shown.raining());
        assertTrue(texts(shown).contains("Сейчас: Дождь"), "the open forecast screen is synced");

        // A snapshot, so that the refused command can be shown to leave the queue as it was.
        List<Weather.WeatherPhase> forecast = List.copyOf(Weather.weatherForecast);
        assertTrue(game.command("/weather fog").get(0).contains("Неизвестный тип погоды"));
        assertEquals(RAIN, Weather.currentWeather);
        assertEquals(forecast, Weather.weatherForecast);

        // clear gives SUNNY, stops the vanilla rain and replaces the queue with 20 new phases.
        game.command("/weather clear");
        assertEquals(SUNNY, Weather.currentWeather);
        assertFalse(game.frame().raining());
        assertEquals(20, Weather.weatherForecast.size());
        assertNotEquals(forecast, Weather.weatherForecast);
    }

    @Test
    void rightShiftShowsAPlayerTheServersForecast() throws Exception {
        Main game = Main.load();
        // Index 0 is the current minute, shown as Сейчас; indexes 1 to 20 are the minutes labelled
        // +1 to +20.
        List<WeatherType> forecast = new ArrayList<>(Collections.nCopies(21, RAIN));
        forecast.set(0, CLOUDY);
        Weather.setCustomForecast(forecast, game.server.overworld);

        game.key(344);
        // At level 0 the key opens the read-only WeatherScreen; at level 2 it opens
        // AdminWeatherScreen.
        assertInstanceOf(WeatherScreen.class, game.minecraft.f_91080_);
        List<String> texts = texts(game.frame());
        assertTrue(texts.containsAll(List.of("Сейчас: Облачно", "На сегодня: Дождь")));
        for (int minute = 1; minute <= 20; minute++) assertTrue(texts.contains("+" + minute + " мин:"));
    }

    @Test
    void adminEditorSendsTheEditedForecastToTheServer() throws Exception {
        Main game = Main.load();
        game.setPermissionLevel(2);
        game.key(344);
        assertInstanceOf(AdminWeatherScreen.class, game.minecraft.f_91080_);
        // One click moves minute 0 from SUNNY to CLOUDY; Применить sends the edit and closes the
        // screen.
        click(game, "Сейчас (0 мин):");
        click(game, "Применить");
        assertEquals(CLOUDY, Weather.currentWeather);
        assertNull(game.minecraft.f_91080_);

        // At level 0 the server refuses a hand-sent admin packet, so the weather stays CLOUDY.
        game.setPermissionLevel(0);
        NetworkHandler.getChannel().sendToServer(new NetworkHandler.ServerboundAdminWeatherPacket(List.of(THUNDER)));
        assertEquals(CLOUDY, Weather.currentWeather);
    }

    @Test
    void serverForecastReachesTheOpenScreenAndTheClientWeather() throws Exception {
        Main game = Main.load();
        game.key(344);
        NetworkHandler.getChannel().send(PacketDistributor.ALL.noArg(),
                new NetworkHandler.ClientboundWeatherSyncPacket(Collections.nCopies(21, THUNDER)));
        assertEquals(THUNDER, Weather.currentWeather);
        assertTrue(texts(game.frame()).contains("Сейчас: Гроза"));
    }

    @Test
    void overcastFadesRainHidesItWhileDrawnAndMutesWeatherSounds() throws Exception {
        Main game = Main.load();
        game.setPermissionLevel(2);
        game.command("/weather overcast");
        game.tick(1);
        Main.Frame frame = game.frame();
        // rainDrawn is read just before AFTER_WEATHER is posted and is 0. rainLevel is read after
        // all stages and is 0.1, so rain is hidden only while it is being drawn.
        assertEquals(0.0f, frame.rainDrawn());
        assertEquals(0.1f, frame.rainLevel(), 1e-6f);
        assertFalse(game.sound("weather.rain"));
        assertTrue(game.sound("block.stone.break"));
    }

    @Test
    void cloudsFollowTheWeather() throws Exception {
        Main game = Main.load();
        game.tick(1);
        // Sunny weather turns clouds OFF, although the options start at FANCY.
        assertEquals(CloudStatus.OFF, game.frame().clouds());
        game.setPermissionLevel(2);
        game.command("/weather cloudy");
        game.tick(1);
        assertEquals(CloudStatus.FANCY, game.frame().clouds());
        // The player picks FAST while it is cloudy; after a sunny spell, cloudy weather brings
        // back FAST, not FANCY.
        game.run("clouds FAST", System.out);
        game.tick(1);
        assertEquals(CloudStatus.FAST, game.frame().clouds());
        game.command("/weather sunny");
        game.tick(1);
        assertEquals(CloudStatus.OFF, game.frame().clouds());
        game.command("/weather cloudy");
        game.tick(1);
        assertEquals(CloudStatus.FAST, game.frame().clouds());
    }

    @Test
    void morningFogFromDayTenThousandNarrowsAndGreysTheFog() throws Exception {
        Main game = Main.load();
        game.setPermissionLevel(2);
        game.command("/weather rain"); // the storm hides the sunrise tint, leaving the fog alone
        // This puts both levels at the first tick of day 10,000. Ten ticks later the game's fog of
        // 172.8 to 192 has narrowed to 29 to 147.5, with more red and less blue than the sky.
        game.time(10_000L * 24000L);
        game.tick(10);
        Main.Frame frame = game.frame();
        assertEquals(29.0f, frame.fogNear(), 1e-3f);
        assertEquals(147.5f, frame.fogFar(), 1e-3f);
        assertTrue(frame.fogColor()[0] > Main.SKY_COLOR[0] && frame.fogColor()[2] < Main.SKY_COLOR[2]);
    }

    @Test
    void sunriseTintsTheFogColour() throws Exception {
        Main game = Main.load();
        // At 23,000 the sunrise tint lowers the fog's blue; at 6,000 the fog keeps the sky colour
        // exactly.
        game.time(23000);
        assertTrue(game.frame().fogColor()[2] < Main.SKY_COLOR[2]);
        game.time(6000);
        assertArrayEquals(Main.SKY_COLOR, game.frame().fogColor());
    }

    @Test
    void forecastFillsMissingMinutesWithSunnyAndIgnoresAnEmptyList() throws Exception {
        Main game = Main.load();
        // Four minutes from a 2-entry forecast pads the last two with SUNNY; the empty list after
        // it is ignored, so the same four come back.
        Weather.setCustomForecast(List.of(RAIN, THUNDER), game.server.overworld);
        assertEquals(List.of(RAIN, THUNDER, SUNNY, SUNNY), Weather.getForecastForMinutes(4));
        Weather.setCustomForecast(List.of(), game.server.overworld);
        assertEquals(List.of(RAIN, THUNDER, SUNNY, SUNNY), Weather.getForecastForMinutes(4));
    }

    @Test
    void nextWeatherStaysAmongEachTypesNeighbours() {
        Map<WeatherType, Set<WeatherType>> neighbours = Map.of(
                SUNNY, EnumSet.of(SUNNY, CLOUDY),
                CLOUDY, EnumSet.of(CLOUDY, SUNNY, OVERCAST, RAIN),
                OVERCAST, EnumSet.of(OVERCAST, RAIN, CLOUDY, THUNDER),
                RAIN, EnumSet.of(RAIN, OVERCAST, CLOUDY, THUNDER),
                THUNDER, EnumSet.of(THUNDER, RAIN, OVERCAST));
        // assertEquals needs every allowed type to turn up within 2000 draws, and none outside the
        // set.
        neighbours.forEach((from, allowed) -> {
            Set<WeatherType> seen = EnumSet.noneOf(WeatherType.class);
            for (int i = 0; i < 2000; i++) seen.add(Weather.getNextWeatherState(from));
            assertEquals(allowed, seen, "after " + from);
        });
    }

    @Test
    void vanillaRainAndThunderThatStartOnTheirOwnAreAdopted() throws Exception {
        Main game = Main.load();
        // Vanilla weather is started on the level directly. One tick later currentWeather is RAIN,
        // and it becomes THUNDER once the last argument is also true.
        game.server.overworld.m_8606_(0, 6000, true, false);
        game.tick(1);
        assertEquals(RAIN, Weather.currentWeather);
        game.server.overworld.m_8606_(0, 6000, true, true);
        game.tick(1);
        assertEquals(THUNDER, Weather.currentWeather);
    }
}

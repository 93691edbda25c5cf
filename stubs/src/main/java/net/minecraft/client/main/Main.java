// Stand-in for the game's start: loads the mod as Forge does, runs an integrated server and one
// client in this process, and plays the game's part, one action per line of standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.neoforged.bus.api.EventPriority;

public class Main {
    /** The game's own fog at a 12-chunk view distance, and its daytime sky colour. */
    public static final float FOG_NEAR = 172.8f;
    public static final float FOG_FAR = 192.0f;
    public static final float[] SKY_COLOR = {0.753f, 0.847f, 1.0f};

    static {
        // The game ships its own logging; the bus's few log lines go to the console here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    public final IEventBus forgeBus = IEventBus.create();
    public final IEventBus modBus = IEventBus.create();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft minecraft = new Minecraft(server);
    public Object mod;

    public record Frame(boolean raining, boolean thundering, float rainDrawn, float rainLevel, CloudStatus clouds,
                        float fogNear, float fogFar, float[] fogColor, List<GuiGraphics.Text> texts) {

        @Override
        public String toString() {
            StringBuilder s = new StringBuilder(String.format(Locale.ROOT,
                    "raining=%b thundering=%b%nrain drawn=%.2f level=%.2f%nclouds=%s%nfog near=%.2f far=%.2f color=%.3f %.3f %.3f%n",
                    raining, thundering, rainDrawn, rainLevel, clouds, fogNear, fogFar, fogColor[0], fogColor[1], fogColor[2]));
            for (GuiGraphics.Text text : texts) {
                s.append(String.format(Locale.ROOT, "text %d %d #%06X %s%n", text.x(), text.y(), text.color() & 0xFFFFFF, text.text()));
            }
            return s.toString();
        }
    }

    /**
     * Unlike the game's main, which parses launch options and opens the client window, this stub
     * ignores its arguments and plays one action per line of standard input.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Main game = load();
        out.println("Loaded mod " + game.mod.getClass().getName());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                game.run(line, out);
            } catch (RuntimeException e) {
                out.println("Error: " + e);
            }
        }
    }

    /**
     * Loads the mod named in META-INF/mods.toml, registers its event subscribers for the client
     * side, and joins the player at permission level 0.
     */
    public static Main load() throws Exception {
        NetworkRegistry.channels.clear();
        Main game = new Main();
        game.minecraft.f_91073_ = new ClientLevel();
        game.minecraft.f_91074_ = new LocalPlayer();

        Path toml = Path.of(Main.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
        if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
        Path root = toml.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId.group(1)))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId.group(1)));

        new FMLJavaModLoadingContext(game.modBus);
        game.mod = modClass.getConstructor().newInstance();
        for (Class<?> subscriber : classes) {
            Mod.EventBusSubscriber target = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (target != null && subscriber.getPackageName().equals(modClass.getPackageName())
                    && Arrays.asList(target.value()).contains(FMLEnvironment.dist)) {
                subscribe(target.bus() == Mod.EventBusSubscriber.Bus.MOD ? game.modBus : game.forgeBus, subscriber);
            }
        }
        game.modBus.post(new FMLCommonSetupEvent());
        game.modBus.post(new RegisterKeyMappingsEvent(game.minecraft.f_91066_));
        NetworkRegistry.channels.forEach((name, channel) -> {
            String version = channel.networkProtocolVersion.get();
            if (!channel.clientAcceptedVersions.test(version) || !channel.serverAcceptedVersions.test(version)) {
                throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
            }
        });
        game.forgeBus.post(new RegisterCommandsEvent(game.commands));
        game.forgeBus.post(new LevelEvent.Load(game.server.overworld));
        game.forgeBus.post(new LevelEvent.Load(game.server.nether));
        return game;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(IEventBus bus, Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                bus.addListener(EventPriority.NORMAL, false, (Class) method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    public void run(String line, PrintStream out) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "op" -> setPermissionLevel(2);
            case "deop" -> setPermissionLevel(0);
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "time" -> time(Long.parseLong(words[1]));
            case "suggest" -> out.println("suggestions: " + String.join(" ", suggest(line.substring(line.indexOf(' ') + 1))));
            case "key" -> key(Integer.parseInt(words[1]));
            case "click" -> click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "esc" -> esc();
            case "clouds" -> minecraft.f_91066_.m_232050_().m_231514_(CloudStatus.valueOf(words[1]));
            case "frame" -> out.print(frame());
            case "sound" -> out.println("sound " + words[1] + (sound(words[1]) ? " played" : " muted"));
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown action: " + line);
                command(line).forEach(out::println);
            }
        }
        if (Arrays.asList("key", "click", "esc").contains(words[0])) {
            out.println("screen: " + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.m_96636_().getString()));
        }
    }

    /** On the server and on the client. */
    public void setPermissionLevel(int level) {
        server.player.permissionLevel = level;
        minecraft.f_91074_.permissionLevel = level;
    }

    /** Server tick START and END, then client tick START and END; day time moves on by one on both levels. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            server.overworld.dayTime++;
            forgeBus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            minecraft.f_91073_.dayTime++;
            forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public void time(long dayTime) {
        server.overworld.dayTime = dayTime;
        minecraft.f_91073_.dayTime = dayTime;
    }

    /** Runs a line typed with its slash as the player's command; returns the replies. */
    public List<String> command(String line) {
        List<String> replies = new ArrayList<>();
        try {
            commands.execute(line.substring(1), playerSource(replies));
        } catch (CommandSyntaxException e) {
            replies.add(e.getMessage());
        }
        return replies;
    }

    /** The suggestions for the last word of a line typed with its slash. */
    public List<String> suggest(String line) {
        return commands.suggest(line.substring(1), playerSource(new ArrayList<>()));
    }

    private CommandSourceStack playerSource(List<String> replies) {
        return new CommandSourceStack(server.player.m_284548_(), server.player.permissionLevel, replies::add);
    }

    /** Bound keys count the press only in game, with no screen open; the key event is posted either way. */
    public void key(int keyCode) {
        if (minecraft.f_91080_ == null) {
            for (KeyMapping key : minecraft.f_91066_.keyMappings) key.click(keyCode);
        }
        forgeBus.post(new InputEvent.Key(keyCode));
    }

    public void click(double x, double y) {
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_6375_(x, y, 0);
    }

    public void esc() {
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_7379_();
    }

    /** The rain is drawn between the solid blocks and the AFTER_WEATHER stage. */
    public Frame frame() {
        ClientLevel level = minecraft.f_91073_;
        float rainDrawn = level.rainLevel;
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            if (stage == RenderLevelStageEvent.Stage.AFTER_WEATHER) rainDrawn = level.rainLevel;
            forgeBus.post(new RenderLevelStageEvent(stage));
        }
        ViewportEvent.RenderFog fog = forgeBus.post(new ViewportEvent.RenderFog(FOG_NEAR, FOG_FAR));
        ViewportEvent.ComputeFogColor color = forgeBus.post(new ViewportEvent.ComputeFogColor(SKY_COLOR[0], SKY_COLOR[1], SKY_COLOR[2]));
        GuiGraphics graphics = new GuiGraphics();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.m_88315_(graphics, 0, 0, 0.0f);
        return new Frame(server.overworld.m_46471_(), server.overworld.m_46470_(), rainDrawn, level.rainLevel,
                minecraft.f_91066_.m_232050_().m_231551_(),
                fog.isCanceled() ? fog.getNearPlaneDistance() : FOG_NEAR, fog.isCanceled() ? fog.getFarPlaneDistance() : FOG_FAR,
                new float[]{color.getRed(), color.getGreen(), color.getBlue()}, graphics.drawn);
    }

    /** Whether the sound played. */
    public boolean sound(String name) {
        return forgeBus.post(new PlaySoundEvent(name, new SoundInstance() {
        })).getSound() != null;
    }
}

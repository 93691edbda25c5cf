/*
 * Registers a weather command with one word argument that rewrites the shared Weather state on the
 * server. "clear" sets SUNNY, resets the timer and regenerates the whole queue. Any of the five
 * type names sets the current type and replaces only the head of the queue with a fresh step from
 * it. Both paths then push the state into the command's level and broadcast the forecast to every
 * client. The command returns 1 on success and 0 for an unknown word.
 */
package net.mcreator.severnoesiyaneye;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WeatherCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The command is available only when m_6761_(2) returns true for the source. The
        // suggestions list the six accepted words, but any word parses and is checked in
        // setWeatherState.
        dispatcher.register(Commands.m_82127_("weather")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("state", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            builder.suggest("clear");
                            builder.suggest("sunny");
                            builder.suggest("cloudy");
                            builder.suggest("overcast");
                            builder.suggest("rain");
                            builder.suggest("thunder");
                            return builder.buildFuture();
                        })
                        .executes(WeatherCommands::setWeatherState)
                )
        );
    }

    private static int setWeatherState(CommandContext<CommandSourceStack> ctx) {
        // Lowercasing lets "RAIN" and "Rain" hit the same case as "rain".
        String stateArg = StringArgumentType.getString(ctx, "state").toLowerCase();
        CommandSourceStack source = ctx.getSource();
        // Vanilla weather is applied to the level the command runs in, which can differ from the
        // overworld the tick handler uses.
        ServerLevel level = source.m_81372_();

        if (stateArg.equals("clear")) {
            Weather.weatherForecast.clear();
            Weather.currentWeather = Weather.WeatherType.SUNNY;
            Weather.weatherTimer = Weather.getPhaseDuration();

            // The new queue steps from SUNNY, because currentWeather was set to SUNNY above before
            // regenerating.
            Weather.initForecast();
            Weather.applyVanillaWeatherSync(level);
            Weather.syncWeatherToClients();

            source.m_288197_(() -> Component.m_237113_("§a[Погода] §fПрогноз погоды успешно §ceсброшен§f! Сгенерирована новая естественная цепочка."), true);
            return 1;
        }

        Weather.WeatherType targetType = switch (stateArg) {
            case "sunny" -> Weather.WeatherType.SUNNY;
            case "cloudy" -> Weather.WeatherType.CLOUDY;
            case "overcast" -> Weather.WeatherType.OVERCAST;
            case "rain" -> Weather.WeatherType.RAIN;
            case "thunder" -> Weather.WeatherType.THUNDER;
            default -> null;
        };

        if (targetType == null) {
            source.m_81352_(Component.m_237113_("§cНеизвестный тип погоды! Используйте: clear, sunny, cloudy, overcast, rain, thunder"));
            // Returning 0 reports failure to Brigadier without throwing.
            return 0;
        }

        Weather.currentWeather = targetType;
        Weather.weatherTimer = Weather.getPhaseDuration();

        // With a non-empty queue, the first phase becomes a step from targetType and later phases
        // stay as they were. For THUNDER, a queue of [SUNNY, SUNNY] becomes [X, SUNNY], where X is
        // THUNDER, RAIN or OVERCAST.
        if (!Weather.weatherForecast.isEmpty()) {
            Weather.WeatherType nextState = Weather.getNextWeatherState(targetType);
            int duration = Weather.getPhaseDuration();
            Weather.weatherForecast.set(0, new Weather.WeatherPhase(nextState, duration));
        }

        Weather.applyVanillaWeatherSync(level);
        Weather.syncWeatherToClients();

        source.m_288197_(() -> Component.m_237113_("§a[Погода] §fТекущая фаза изменена на: §e" + targetType.name()), true);
        return 1;
    }
}

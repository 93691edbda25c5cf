/*
 * Client-side key binding that opens one of two weather screens. The nested class registers the
 * mapping on the mod bus. The Forge-bus handler acts only while f_91080_ is null: it opens
 * AdminWeatherScreen when m_20310_(2) holds for f_91074_, and WeatherScreen otherwise.
 */
package net.mcreator.severnoesiyaneye;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WeatherKeyHandler {

    /**
     * Key code 344 is only the default; the mapping is registered below so it can be rebound.
     */
    public static final KeyMapping WEATHER_GUI_KEY = new KeyMapping(
            "key.severnoesiyaneye.weather_gui",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            344, // Right Shift
            "key.categories.misc"
    );

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (Minecraft.m_91087_().f_91080_ == null && WEATHER_GUI_KEY.m_90859_()) {
            Minecraft.m_91087_().m_91152_(Minecraft.m_91087_().f_91074_.m_20310_(2) ? new AdminWeatherScreen() : new WeatherScreen());
        }
    }

    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class KeyRegistration {

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(WEATHER_GUI_KEY);
        }
    }
}

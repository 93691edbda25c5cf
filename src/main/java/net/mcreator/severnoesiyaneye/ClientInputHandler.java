/*
 * Registers an empty client-only class on the Forge event bus; it handles no events.
 */
package net.mcreator.severnoesiyaneye;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientInputHandler {
}

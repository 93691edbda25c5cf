/*
 * Mod entry point that creates the network channel in its constructor. It calls
 * NetworkHandler.init again from queued common-setup work, where the second call finds the channel
 * set and returns.
 */
package net.mcreator.severnoesiyaneye;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("severnoe_siyaneye")
public class SevernoesiyNIE {

    public SevernoesiyNIE() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::setup);
        NetworkHandler.init();
    }

    private void setup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> NetworkHandler.init());
    }
}

// Stand-in for Forge's common setup event; queued work runs on the launcher's one thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {

    public void enqueueWork(Runnable work) {
        work.run();
    }
}

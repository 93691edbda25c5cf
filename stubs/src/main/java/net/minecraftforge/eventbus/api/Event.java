// Stand-in for Forge's event base class; the neoforged bus does the dispatching.
package net.minecraftforge.eventbus.api;

public class Event extends net.neoforged.bus.api.Event {
}

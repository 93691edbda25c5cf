// Stand-in for Forge's event bus: a neoforged bus under Forge's name.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import net.neoforged.bus.api.BusBuilder;

/**
 * Calls go by proxy to a neoforged bus, not to Forge's own bus implementation.
 */
public interface IEventBus extends net.neoforged.bus.api.IEventBus {

    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return (IEventBus) Proxy.newProxyInstance(IEventBus.class.getClassLoader(), new Class<?>[]{IEventBus.class}, (proxy, method, args) -> {
            try {
                return method.invoke(bus, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}

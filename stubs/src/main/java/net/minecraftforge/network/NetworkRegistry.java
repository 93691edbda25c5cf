// Stand-in for Forge's channel registry; the launcher checks each channel's versions at start.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Unlike Forge's private channel table, this map is public; duplicate names throw in both.
 */
public class NetworkRegistry {
    public static final Map<ResourceLocation, SimpleChannel> channels = new HashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (channels.containsKey(name)) throw new IllegalArgumentException("Channel " + name + " is already registered");
        SimpleChannel channel = new SimpleChannel(networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        channels.put(name, channel);
        return channel;
    }
}

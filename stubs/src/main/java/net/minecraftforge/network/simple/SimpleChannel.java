// Stand-in for Forge's simple channel between the client and the integrated server: every message
// goes through its encoder into bytes and back out through its decoder before its handler runs.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final Supplier<String> networkProtocolVersion;
    public final Predicate<String> clientAcceptedVersions;
    public final Predicate<String> serverAcceptedVersions;
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    public SimpleChannel(Supplier<String> networkProtocolVersion, Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        this.networkProtocolVersion = networkProtocolVersion;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(id, new Message<>(id, type, encoder, decoder, handler));
    }

    /** From the client to the server, where the connected player is the sender. */
    public void sendToServer(Object message) {
        deliver(message, server().player);
    }

    /** From the server to the clients the target names; the one client is the server's player's. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        if (target.player() == null || target.player() == server().player) deliver(message, null);
    }

    private static MinecraftServer server() {
        return Minecraft.m_91087_().singleplayerServer;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, ServerPlayer sender) {
        Message<Object> out = (Message<Object>) messages.values().stream().filter(m -> m.type() == message.getClass()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unregistered message " + message.getClass().getName()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.id());
        out.encoder().accept(message, buf);
        Message<Object> in = (Message<Object>) messages.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(in.decoder().apply(buf), () -> context);
    }
}

/*
 * Defines the mod's one network channel and its three messages. A client asks for the forecast,
 * and the server answers with a list of weather types. A client can also send a replacement
 * forecast, which the server applies to the Weather state. The channel is created lazily by init
 * or getChannel. Message ids come from the shared packetId counter, so the registration order
 * fixes the id each packet type gets on both sides. Each message pairs a static encode and decode
 * with a handle method that queues its work and marks the packet handled.
 */
package net.mcreator.severnoesiyaneye;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {
    /**
     * Both version checks compare against this string with equals, so a peer reporting any other
     * value is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel CHANNEL;
    /**
     * Post-incremented once per registration, which gives ids 0, 1 and 2 in the order the messages
     * are registered below.
     */
    private static int packetId = 0;

    // Метод для получения канала с автоматической инициализацией
    public static SimpleChannel getChannel() {
        // If newSimpleChannel threw during an earlier init, CHANNEL is still null, so every call
        // here tries init again.
        if (CHANNEL == null) {
            init();
        }
        return CHANNEL;
    }

    /**
     * The lock plus the null check below turn repeated calls into no-ops once a channel exists,
     * for example the call from the mod constructor followed by the one from common setup.
     */
    public static synchronized void init() {
        // If already init, don't do it again
        if (CHANNEL != null) return;

        try {
            CHANNEL = NetworkRegistry.newSimpleChannel(
                    new ResourceLocation("severnoe_siyaneye", "main"),
                    () -> PROTOCOL_VERSION,
                    PROTOCOL_VERSION::equals,
                    PROTOCOL_VERSION::equals
            );

            // Ids are positional, so client and server must register in the same order: admin
            // forecast is 0, request is 1, sync is 2.
            CHANNEL.registerMessage(packetId++, ServerboundAdminWeatherPacket.class,
                    ServerboundAdminWeatherPacket::encode,
                    ServerboundAdminWeatherPacket::decode,
                    ServerboundAdminWeatherPacket::handle);

            CHANNEL.registerMessage(packetId++, ServerboundRequestWeatherPacket.class,
                    ServerboundRequestWeatherPacket::encode,
                    ServerboundRequestWeatherPacket::decode,
                    ServerboundRequestWeatherPacket::handle);

            CHANNEL.registerMessage(packetId++, ClientboundWeatherSyncPacket.class,
                    ClientboundWeatherSyncPacket::encode,
                    ClientboundWeatherSyncPacket::decode,
                    ClientboundWeatherSyncPacket::handle);

        } catch (Exception e) {
            // An exception ends registration where it happened. A channel created before the
            // failure stays assigned, holding only the messages registered up to that point.
            System.err.println("[SevernoeSiyaneye] Не удалось зарегистрировать канал: " + e.getMessage());
        }
    }

    public static class ServerboundAdminWeatherPacket {
        /**
         * Ordered weather types, one per minute. setCustomForecast treats element 0 as the weather
         * to apply now.
         */
        private final List<Weather.WeatherType> forecast;

        public ServerboundAdminWeatherPacket(List<Weather.WeatherType> forecast) {
            this.forecast = forecast;
        }

        public static void encode(ServerboundAdminWeatherPacket msg, FriendlyByteBuf buf) {
            // The wire format is an int count followed by each enum value in order, and decode
            // reads them back the same way. A list of 3 writes the int 3 and then three values.
            buf.writeInt(msg.forecast.size());
            for (Weather.WeatherType type : msg.forecast) {
                buf.m_130068_(type);
            }
        }

        public static ServerboundAdminWeatherPacket decode(FriendlyByteBuf buf) {
            int size = buf.readInt();
            List<Weather.WeatherType> list = new ArrayList<>();
            // The count comes from the incoming buffer. A count of 0 yields an empty list, which
            // setCustomForecast ignores.
            for (int i = 0; i < size; i++) {
                list.add(buf.m_130066_(Weather.WeatherType.class));
            }
            return new ServerboundAdminWeatherPacket(list);
        }

        @SuppressWarnings("deprecation")
        public static void handle(ServerboundAdminWeatherPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The lambda runs later on the main thread, so the sender lookup and the forecast
            // change happen there and not on the network thread.
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // The forecast is applied only when a sender exists and m_20310_(2) returns true.
                // Otherwise the packet has no effect.
                if (player != null && player.m_20310_(2)) {
                    ServerLevel level = player.m_284548_();
                    Weather.setCustomForecast(msg.forecast, level);
                }
            });
            // Marked handled at once, before the queued work has run.
            ctx.get().setPacketHandled(true);
        }
    }

    public static class ServerboundRequestWeatherPacket {
        /**
         * Carries no data; the message type alone is the request.
         */
        public static void encode(ServerboundRequestWeatherPacket msg, FriendlyByteBuf buf) {}

        public static ServerboundRequestWeatherPacket decode(FriendlyByteBuf buf) {
            return new ServerboundRequestWeatherPacket();
        }

        @SuppressWarnings("deprecation")
        public static void handle(ServerboundRequestWeatherPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null && NetworkHandler.getChannel() != null) {
                    // Asks for 21 entries: the current weather plus 20 upcoming minutes, which
                    // matches the 20 phases initForecast builds.
                    List<Weather.WeatherType> currentForecast = Weather.getForecastForMinutes(21);
                    // The reply goes only to the player who sent the request.
                    NetworkHandler.getChannel().send(PacketDistributor.PLAYER.with(() -> player),
                            new ClientboundWeatherSyncPacket(currentForecast));
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    public static class ClientboundWeatherSyncPacket {
        private final List<Weather.WeatherType> forecast;

        public ClientboundWeatherSyncPacket(List<Weather.WeatherType> forecast) {
            this.forecast = forecast;
        }

        public static void encode(ClientboundWeatherSyncPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.forecast.size());
            for (Weather.WeatherType type : msg.forecast) {
                buf.m_130068_(type);
            }
        }

        public static ClientboundWeatherSyncPacket decode(FriendlyByteBuf buf) {
            int size = buf.readInt();
            List<Weather.WeatherType> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(buf.m_130066_(Weather.WeatherType.class));
            }
            return new ClientboundWeatherSyncPacket(list);
        }

        @SuppressWarnings("deprecation")
        public static void handle(ClientboundWeatherSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // DistExecutor limits the body to the client dist, so the Minecraft client class is
            // touched only there.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // Reads element 0 as the current weather and mirrors it into the client's copy of
                // Weather.currentWeather. Every sync packet built in these files comes from
                // getForecastForMinutes(21).
                Weather.currentWeather = msg.forecast.get(0);
                // Whichever of the two screen types f_91080_ holds receives the new list. If it
                // holds neither, only currentWeather changes.
                if (Minecraft.m_91087_().f_91080_ instanceof WeatherScreen screen) {
                    screen.updateForecastFromServer(msg.forecast);
                }
                if (Minecraft.m_91087_().f_91080_ instanceof AdminWeatherScreen adminScreen) {
                    adminScreen.updateForecastFromServer(msg.forecast);
                }
            }));
            ctx.get().setPacketHandled(true);
        }
    }
}

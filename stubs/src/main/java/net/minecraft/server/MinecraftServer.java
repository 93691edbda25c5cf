// Stand-in for Minecraft's integrated server: an overworld, a nether and the one player.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(Level.f_46428_);
    public final ServerLevel nether = new ServerLevel(Level.f_46429_);
    public final ServerPlayer player = new ServerPlayer(overworld);

    public ServerLevel m_129783_() {
        return overworld;
    }
}

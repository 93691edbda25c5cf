// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * This level is fixed when the player is made; in Minecraft a player's level changes when it
     * changes dimension.
     */
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel m_284548_() {
        return level;
    }
}

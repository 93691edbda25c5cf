// Stand-in for Minecraft's player: only its permission level.
package net.minecraft.world.entity.player;

public abstract class Player {
    public int permissionLevel;

    /** Has permission level at least n. */
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }
}

// Stand-in for Minecraft's server level.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    /** Sets the vanilla weather: clear or rain for the given ticks, and whether it rains and thunders. */
    public void m_8606_(int clearTicks, int rainTicks, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }
}

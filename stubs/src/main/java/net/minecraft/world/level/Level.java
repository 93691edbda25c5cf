// Stand-in for Minecraft's level: its dimension, weather and day time.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = new ResourceKey<>(new ResourceLocation("minecraft", "the_nether"));

    private final ResourceKey<Level> dimension;
    protected boolean raining;
    protected boolean thundering;
    public float rainLevel;
    public long dayTime;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public boolean m_46471_() {
        return raining;
    }

    public boolean m_46470_() {
        return thundering;
    }

    /** Set rain level. */
    public void m_46734_(float level) {
        // The value is stored unclamped here, unlike Minecraft, which clamps it to 0 to 1 and also
        // sets the previous rain level.
        this.rainLevel = level;
    }

    public long m_46468_() {
        return dayTime;
    }
}

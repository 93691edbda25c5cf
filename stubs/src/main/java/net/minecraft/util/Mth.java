// Stand-in for Minecraft's maths helpers.
package net.minecraft.util;

public class Mth {

    /** Moves value toward target by at most step. */
    public static float m_14121_(float value, float target, float step) {
        step = Math.abs(step);
        return value < target ? m_14036_(value + step, value, target) : m_14036_(value - step, target, value);
    }

    /** Clamp. */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Lerp. */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}

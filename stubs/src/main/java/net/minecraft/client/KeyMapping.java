// Stand-in for Minecraft's key binding: counts presses of its key until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext conflictContext, InputConstants.Type type, int keyCode, String category) {
        this.keyCode = keyCode;
    }

    public void click(int keyCode) {
        if (keyCode == this.keyCode) clickCount++;
    }

    /** Consumes one press. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}

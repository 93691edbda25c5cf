// Stand-in for Minecraft's drawing context: draws no pixels, and records every string with its
// position and colour.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<Text> drawn = new ArrayList<>();

    public record Text(String text, int x, int y, int color) {
    }

    /** Fill. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** Outline. */
    public void m_280637_(int x, int y, int width, int height, int color) {
    }

    /** Centred text. */
    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }
}

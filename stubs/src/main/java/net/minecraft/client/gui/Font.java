// Stand-in for Minecraft's font: every glyph is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {

    public int m_92895_(String text) {
        return text.length() * 6;
    }
}

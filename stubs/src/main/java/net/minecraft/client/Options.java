// Stand-in for Minecraft's client options: clouds and the bound keys.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final OptionInstance<CloudStatus> cloudStatus = new OptionInstance<>(CloudStatus.FANCY);

    public OptionInstance<CloudStatus> m_232050_() {
        return cloudStatus;
    }
}

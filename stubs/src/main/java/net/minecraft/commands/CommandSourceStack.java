// Stand-in for Minecraft's command source: who runs a command, where, and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(ServerLevel level, int permissionLevel, Consumer<String> output) {
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** Has permission level. */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    /** Success reply. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }

    /** Failure reply. */
    public void m_81352_(Component message) {
        output.accept(message.getString());
    }
}

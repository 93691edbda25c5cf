// Stand-in for Forge's key conflict contexts.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}

// Stand-in for Minecraft's playing sound; the launcher plays none aloud.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}

// Stand-in for Minecraft's registry key; a dimension is named by one.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}

// Stand-in for Minecraft's Advancement: an advancement's place in the tree (its parent).
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public record Advancement(Optional<ResourceLocation> parent) {
}

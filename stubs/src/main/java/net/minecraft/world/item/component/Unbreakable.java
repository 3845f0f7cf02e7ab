// Stand-in for Minecraft's Unbreakable: marks a stack that takes no damage (and whether the tooltip says so).
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}

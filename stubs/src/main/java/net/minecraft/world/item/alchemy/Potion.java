// Stand-in for Minecraft's Potion: a potion kind.
package net.minecraft.world.item.alchemy;

public class Potion {
}

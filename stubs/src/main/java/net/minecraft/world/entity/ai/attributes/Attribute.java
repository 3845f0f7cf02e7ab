// Stand-in for Minecraft's Attribute: an entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}

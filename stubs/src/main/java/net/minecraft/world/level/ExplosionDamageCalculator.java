// Stand-in for Minecraft's ExplosionDamageCalculator: how an explosion treats blocks and entities (the default treatment).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}

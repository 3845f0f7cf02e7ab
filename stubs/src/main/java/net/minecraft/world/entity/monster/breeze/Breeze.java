// Stand-in for Minecraft's Breeze: a hostile mob whose type turns projectiles away (EntityTypeTags.DEFLECTS_PROJECTILES).
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.monster.Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Breeze extends Monster {
	public Breeze(EntityType<? extends Breeze> type, Level level) {
		super(type, level);
	}
}

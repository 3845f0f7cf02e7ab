/*
 * A harmful effect that halves movement and attack speed through attribute modifiers and deals 1
 * freeze damage on a schedule: each tick the game asks shouldApplyEffectTickThisTick and only
 * calls applyEffectTick when it returns true.
 */
package net.mcreator.servermod.potion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FrozenMobEffect extends MobEffect {
	public FrozenMobEffect() {
		super(MobEffectCategory.HARMFUL, 9427199);
		// ADD_MULTIPLIED_TOTAL multiplies the final value by 1 + amount, so -0.5 halves it; for
		// example, a speed of 0.1 becomes 0.05.
		addAttributeModifier(Attributes.MOVEMENT_SPEED, ResourceLocation.fromNamespaceAndPath("servermod", "frozen_movement_slowdown"), -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		addAttributeModifier(Attributes.ATTACK_SPEED, ResourceLocation.fromNamespaceAndPath("servermod", "frozen_attack_slowdown"), -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// Freeze damage lands every 36 ticks, or every 18 at amplifier 1 and above, so higher
		// levels hurt more often.
		int tickRate = 36;
		if (amplifier >= 1)
			tickRate = tickRate / 2;
		// For example, at amplifier 0 a remaining duration of 72 fires, but 60 does not.
		return duration % tickRate == 0;
	}

	@Override
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		entity.hurt(entity.damageSources().freeze(), 1);
		return true;
	}
}

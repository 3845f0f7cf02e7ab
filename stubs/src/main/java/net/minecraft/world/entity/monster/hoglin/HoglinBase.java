// Stand-in for Minecraft's HoglinBase: the hoglin-style attack that hurts a target and throws it up and away.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public interface HoglinBase {
	int getAttackAnimationRemainingTicks();

	/** Hurts the target by the attacker's attack damage (random 0 to 2x for adults, 1x for babies, at least 1) and throws it when hurt. */
	static boolean hurtAndThrowTarget(LivingEntity attacker, LivingEntity target) {
		float base = (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
		float damage = !attacker.isBaby() && (int) base > 0 ? base / 2.0F + attacker.level().getRandom().nextInt((int) base) : base;
		boolean hurt = target.hurt(attacker.damageSources().mobAttack(attacker), damage);
		if (hurt && !attacker.isBaby())
			throwTarget(attacker, target);
		return hurt;
	}

	/** Pushes the target away from the attacker and up, less by its knockback resistance, turned by a random -10..10 radians. */
	static void throwTarget(LivingEntity attacker, LivingEntity target) {
		double knockback = attacker.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
		double resistance = target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		double strength = knockback - resistance;
		if (strength <= 0.0)
			return;
		double dx = target.getX() - attacker.getX();
		double dz = target.getZ() - attacker.getZ();
		float turn = attacker.level().getRandom().nextInt(21) - 10;
		double push = strength * (attacker.level().getRandom().nextFloat() * 0.5F + 0.2F);
		Vec3 flat = new Vec3(dx, 0.0, dz);
		flat = flat.lengthSqr() == 0.0 ? Vec3.ZERO : flat.normalize().scale(push);
		double cos = Math.cos(turn);
		double sin = Math.sin(turn);
		double px = flat.x * cos + flat.z * sin;
		double pz = flat.z * cos - flat.x * sin;
		double up = strength * attacker.level().getRandom().nextFloat() * 0.5;
		target.push(px, up, pz);
		target.hurtMarked = true;
	}
}

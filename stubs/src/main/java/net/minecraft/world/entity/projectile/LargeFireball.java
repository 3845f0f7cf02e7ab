// Stand-in for Minecraft's LargeFireball: the ghast fireball; hurts what it hits (6) and explodes with its power.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

public class LargeFireball extends Fireball {
	private int explosionPower = 1;

	public LargeFireball(EntityType<? extends LargeFireball> type, Level level) {
		super(type, level);
	}

	public LargeFireball(Level level, LivingEntity owner, Vec3 direction, int explosionPower) {
		super(EntityType.FIREBALL, owner, direction, level);
		this.explosionPower = explosionPower;
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (level().isClientSide())
			return;
		boolean canGrief = EventHooks.canEntityGrief(level(), getOwner());
		level().explode(this, getX(), getY(), getZ(), (float) explosionPower, canGrief, Level.ExplosionInteraction.MOB);
		discard();
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (level().isClientSide())
			return;
		Entity target = result.getEntity();
		// Only the 6 damage is dealt here, while Minecraft then also applies the owner's
		// post-attack enchantment effects when the owner is a living entity.
		target.hurt(damageSources().fireball(this, getOwner()), 6.0F);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putByte("ExplosionPower", (byte) explosionPower);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("ExplosionPower"))
			explosionPower = tag.getByte("ExplosionPower");
	}
}

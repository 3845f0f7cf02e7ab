// Stand-in for Minecraft's LlamaSpit: a llama's spit; hurts what it hits (1) and is gone on any hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LlamaSpit extends Projectile {
	public LlamaSpit(EntityType<? extends LlamaSpit> type, Level level) {
		super(type, level);
	}

	/** Starts at the llama's mouth, a little ahead of it along its body rotation. */
	public LlamaSpit(Level level, Llama spitter) {
		this(EntityType.LLAMA_SPIT, level);
		setOwner(spitter);
		double rad = spitter.yBodyRot * (Math.PI / 180.0);
		setPos(spitter.getX() - (spitter.getBbWidth() + 1.0F) * 0.5 * Math.sin(rad), spitter.getEyeY() - 0.1, spitter.getZ() + (spitter.getBbWidth() + 1.0F) * 0.5 * Math.cos(rad));
	}

	@Override
	protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
	}

	/** Reports the first hit along the step, moves, slows by 0.99 and falls 0.06 a tick. */
	@Override
	public void tick() {
		super.tick();
		// This stub never removes the spit when it is in water or when none of the blocks it
		// overlaps is air, unlike Minecraft, which discards it there before moving.
		Vec3 motion = getDeltaMovement();
		HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
		if (hit.getType() != HitResult.Type.MISS)
			hitTargetOrDeflect(hit);
		if (isRemoved())
			return;
		double x = getX() + motion.x;
		double y = getY() + motion.y;
		double z = getZ() + motion.z;
		ProjectileUtil.rotateTowardsMovement(this, 0.2F);
		setDeltaMovement(motion.scale(0.99));
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -getDefaultGravity(), 0.0));
		setPos(x, y, z);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.06;
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (getOwner() instanceof LivingEntity owner) {
			Entity target = result.getEntity();
			target.hurt(damageSources().spit(this, owner), 1.0F);
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		if (!level().isClientSide())
			discard();
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (!level().isClientSide() && result.getType() == HitResult.Type.ENTITY)
			discard();
	}
}

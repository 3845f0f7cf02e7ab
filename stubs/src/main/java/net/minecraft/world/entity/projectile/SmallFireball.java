// Stand-in for Minecraft's SmallFireball: the blaze fireball; sets what it hits on fire (5 damage) and lights the block it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

/**
 * Burns a hit entity and lights the block beside a hit face, then discards itself on the server;
 * unlike Minecraft, which asks the griefing check only for a mob owner, this stub asks it for
 * every owner.
 */
public class SmallFireball extends Fireball {
	public SmallFireball(EntityType<? extends SmallFireball> type, Level level) {
		super(type, level);
	}

	public SmallFireball(Level level, LivingEntity owner, Vec3 direction) {
		super(EntityType.SMALL_FIREBALL, owner, direction, level);
	}

	public SmallFireball(Level level, double x, double y, double z, Vec3 direction) {
		super(EntityType.SMALL_FIREBALL, x, y, z, direction, level);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (level().isClientSide())
			return;
		Entity target = result.getEntity();
		if (target.fireImmune())
			return;
		int fireTicks = target.getRemainingFireTicks();
		target.igniteForSeconds(5.0F);
		if (!target.hurt(damageSources().fireball(this, getOwner()), 5.0F))
			target.setRemainingFireTicks(fireTicks);
	}

	/** Lights fire in the air block beside the face it hit, if the owner may grief. */
	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		if (level().isClientSide() || !EventHooks.canEntityGrief(level(), getOwner()))
			return;
		BlockPos firePos = result.getBlockPos().relative(result.getDirection());
		if (level().isEmptyBlock(firePos))
			level().setBlockAndUpdate(firePos, BaseFireBlock.getState(level(), firePos));
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (!level().isClientSide())
			discard();
	}
}

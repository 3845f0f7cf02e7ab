package net.mcreator.servermod.block;

import net.mcreator.servermod.procedures.VoidPowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Void made by the Void Ball. It looks and resists like a void block, but hurts whatever stands on
 * it except the player whose ball made it. VoidPowerProcedure keeps each block's owner and puts
 * the original block back after a minute.
 */
public class DamagingVoidBlockBlock extends VoidBlockBlock {
	private static final float DAMAGE = 2.0F;
	/**
	 * Damage comes at most once every 10 ticks, half a second.
	 */
	private static final int DAMAGE_INTERVAL_TICKS = 10;

	public DamagingVoidBlockBlock() {
		super();
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		super.onPlace(state, level, pos, oldState, movedByPiston);
		// Placed by any means: it is recorded unowned and restored like the ball's void. A Void Ball
		// overwrites the record with its owner right after placing.
		if (level instanceof ServerLevel serverLevel && !oldState.is(this))
			VoidPowerProcedure.trackPlacedDamagingVoid(serverLevel, pos, oldState);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!newState.is(this))
			VoidPowerProcedure.clearDamagingVoidOwner(level, pos);
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	@Override
	public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
		super.stepOn(level, pos, state, entity);
		if (level.isClientSide() || !(entity instanceof LivingEntity living) || level.getGameTime() % DAMAGE_INTERVAL_TICKS != 0)
			return;
		if (VoidPowerProcedure.isDamagingVoidOwner(level, pos, living) || SpamtonProtectionHandler.isAbilityImmune(living))
			return;
		// The owner is credited with the damage when it can be found.
		Entity owner = VoidPowerProcedure.damagingVoidOwner(level, pos);
		DamageSource source = owner == null ? level.damageSources().magic() : level.damageSources().indirectMagic(owner, owner);
		living.hurt(source, DAMAGE);
	}
}

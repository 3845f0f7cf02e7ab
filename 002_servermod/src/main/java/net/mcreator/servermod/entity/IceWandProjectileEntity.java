package net.mcreator.servermod.entity;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.event.EventHooks;

/**
 * The Ice Wand's smaller snowball: like the Ice Staff's shot but weaker. A living target takes 3
 * damage and is Frozen for 3 seconds; a block hit freezes within 1 block.
 */
public class IceWandProjectileEntity extends ThrowableItemProjectile {
	private static final float HIT_DAMAGE = 3.0F;
	/**
	 * 60 ticks. The ice-magic mark lasts as long as the effect.
	 */
	private static final int FROZEN_TICKS = 20 * 3;
	private static final int FREEZE_RADIUS = 1;
	/**
	 * At 2.08 blocks per tick the shot reaches about 125 blocks before it melts away.
	 */
	private static final int MAX_LIFE = 60;

	private int life;

	public IceWandProjectileEntity(EntityType<? extends IceWandProjectileEntity> type, Level level) {
		super(type, level);
	}

	public IceWandProjectileEntity(Level level, ServerPlayer owner) {
		super(ServermodModEntities.ICE_WAND_PROJECTILE.get(), owner, level);
	}

	@Override
	protected Item getDefaultItem() {
		return Items.SNOWBALL;
	}

	@Override
	public boolean isNoGravity() {
		return true;
	}

	@Override
	public void tick() {
		// While frozen the server skips the whole tick, so the shot neither moves nor ages.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE)
			this.discard();
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (this.level().isClientSide())
			return;
		Entity target = result.getEntity();
		// An immune target takes nothing, but onHit still ends the shot.
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return;
		Entity owner = this.getOwner();
		DamageSource source = this.damageSources().thrown(this, owner);
		target.hurt(source, HIT_DAMAGE);
		if (target instanceof LivingEntity living) {
			living.addEffect(new MobEffectInstance(ServermodModMobEffects.FROZEN, FROZEN_TICKS, 0, false, true, true), owner);
			ClassManaSystem.markIceMagicTarget(living, owner, FROZEN_TICKS);
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		// Same freezing rule as the Ice Staff's shot, over a smaller sphere.
		if (this.level() instanceof ServerLevel serverLevel)
			IceStaffProjectileEntity.freezeAround(serverLevel, result.getBlockPos(), FREEZE_RADIUS, this, EventHooks.canEntityGrief(serverLevel, this.getOwner()));
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (!this.level().isClientSide())
			this.discard();
	}
}

package net.mcreator.servermod.entity;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.race.OwnedIceSystem;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.event.EventHooks;

/**
 * The Ice Staff's snowball. It flies straight with no gravity. A living target takes 5 damage and
 * is Frozen for 5 seconds; a block hit turns the water within 2 blocks into magic ice, and, where
 * the owner may grief, the exposed ground there too. Either hit ends the shot.
 */
public class IceStaffProjectileEntity extends ThrowableItemProjectile {
	private static final float HIT_DAMAGE = 5.0F;
	/**
	 * 100 ticks. The ice-magic mark lasts as long as the effect.
	 */
	private static final int FROZEN_TICKS = 20 * 5;
	private static final int FREEZE_RADIUS = 2;
	/**
	 * At 1.6 blocks per tick the shot reaches about 130 blocks before it melts away.
	 */
	private static final int MAX_LIFE = 80;

	private int life;

	public IceStaffProjectileEntity(EntityType<? extends IceStaffProjectileEntity> type, Level level) {
		super(type, level);
	}

	public IceStaffProjectileEntity(Level level, ServerPlayer owner) {
		this(ServermodModEntities.ICE_STAFF_PROJECTILE.get(), owner, level);
	}

	protected IceStaffProjectileEntity(EntityType<? extends IceStaffProjectileEntity> type, ServerPlayer owner, Level level) {
		super(type, owner, level);
	}

	/** The shot's strength; the Ice Wand's weaker shot gives its own. */
	protected float hitDamage() {
		return HIT_DAMAGE;
	}

	protected int frozenTicks() {
		return FROZEN_TICKS;
	}

	protected int freezeRadius() {
		return FREEZE_RADIUS;
	}

	protected int maxLife() {
		return MAX_LIFE;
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
		if (!this.level().isClientSide() && ++this.life > maxLife())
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
		target.hurt(source, hitDamage());
		if (target instanceof LivingEntity living) {
			// The owner is the effect's source, so Frozen's tick damage is credited to the caster.
			living.addEffect(new MobEffectInstance(ServermodModMobEffects.FROZEN, frozenTicks(), 0, false, true, true), owner);
			ClassManaSystem.markIceMagicTarget(living, owner, frozenTicks());
		}
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		if (this.level() instanceof ServerLevel serverLevel)
			freezeAround(serverLevel, result.getBlockPos(), freezeRadius(), this, EventHooks.canEntityGrief(serverLevel, this.getOwner()));
	}

	@Override
	protected void onHit(HitResult result) {
		// onHitEntity or onHitBlock runs inside super.onHit, so the freeze lands before removal.
		super.onHit(result);
		if (!this.level().isClientSide())
			this.discard();
	}

	/**
	 * Every water block in the sphere becomes ice. With griefing allowed, so does every exposed
	 * full block (air above, no block entity, breakable). Each new ice block is recorded as magic
	 * ice owned by the caster, so standing on it freezes.
	 */
	static void freezeAround(ServerLevel level, BlockPos center, int radius, Entity caster, boolean canGrief) {
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
			if (pos.distSqr(center) > radius * radius + 1 || !level.hasChunkAt(pos) || SpamtonProtectionHandler.isBlockProtected(level, pos))
				continue;
			BlockState state = level.getBlockState(pos);
			boolean water = state.is(Blocks.WATER);
			boolean ground = canGrief && !state.isAir() && !state.is(Blocks.ICE) && !state.hasBlockEntity()
					&& state.getDestroySpeed(level, pos) >= 0.0F && state.isCollisionShapeFullBlock(level, pos)
					&& level.getBlockState(pos.above()).isAir();
			if (!water && !ground)
				continue;
			// betweenClosed reuses one mutable position, so an immutable copy is stored.
			BlockPos frozen = pos.immutable();
			level.setBlockAndUpdate(frozen, Blocks.ICE.defaultBlockState());
			OwnedIceSystem.markMagic(level, frozen, caster);
		}
	}
}

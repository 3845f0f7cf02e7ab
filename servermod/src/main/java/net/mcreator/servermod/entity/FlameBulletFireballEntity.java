package net.mcreator.servermod.entity;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

/**
 * One bullet of Flame's Fire Bullets burst. It deals 4 damage and sets the target burning for 3
 * seconds, lights the struck face when the owner may grief, and never explodes. Any hit ends it,
 * and so does running out its life.
 */
public class FlameBulletFireballEntity extends Fireball implements ItemSupplier {
	private static final float HIT_DAMAGE = 4.0F;
	private static final float BURN_SECONDS = 3.0F;
	/**
	 * A bullet that hits nothing burns out after 60 ticks instead of flying on forever.
	 */
	private static final int MAX_LIFE = 60;

	private int life;

	public FlameBulletFireballEntity(EntityType<? extends FlameBulletFireballEntity> type, Level level) {
		super(type, level);
	}

	public FlameBulletFireballEntity(Level level, LivingEntity owner, Vec3 direction) {
		super(ServermodModEntities.FLAME_BULLET_FIREBALL.get(), owner, direction, level);
	}

	@Override
	public void tick() {
		// While frozen the server skips the whole tick, so the bullet neither moves nor ages.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		if (!this.level().isClientSide() && ++this.life > MAX_LIFE)
			this.discard();
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(Items.FIRE_CHARGE);
	}

	@Override
	protected void onHitEntity(EntityHitResult result) {
		super.onHitEntity(result);
		if (!(this.level() instanceof ServerLevel serverLevel))
			return;
		Entity target = result.getEntity();
		// An immune target takes nothing, but onHit still removes the bullet.
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return;
		Entity owner = this.getOwner();
		// A fireball source from this bullet: ClassManaSystem counts it as fire magic and marks
		// the target for the owner.
		DamageSource source = this.damageSources().fireball(this, owner);
		if (target.hurt(source, HIT_DAMAGE))
			target.igniteForSeconds(BURN_SECONDS);
		EnchantmentHelper.doPostAttackEffects(serverLevel, target, source);
	}

	@Override
	protected void onHitBlock(BlockHitResult result) {
		super.onHitBlock(result);
		if (this.level().isClientSide() || !EventHooks.canEntityGrief(this.level(), this.getOwner()))
			return;
		// Fire goes in front of the struck face, only where it can be placed.
		BlockPos firePos = result.getBlockPos().relative(result.getDirection());
		if (this.level().isEmptyBlock(firePos) && !SpamtonProtectionHandler.isBlockProtected(this.level(), firePos))
			this.level().setBlockAndUpdate(firePos, BaseFireBlock.getState(this.level(), firePos));
	}

	@Override
	protected void onHit(HitResult result) {
		super.onHit(result);
		if (!this.level().isClientSide())
			this.discard();
	}
}

// Stand-in for Minecraft's EvokerFangs: fangs that wait out a warm-up, bite living entities on their spot (6), and vanish.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity implements TraceableEntity {
	/** Ticks the fangs stay after they bite. */
	private static final int LIFE_AFTER_BITE = 22;

	private int warmupDelayTicks;
	private boolean bitten;
	private int lifeTicks = LIFE_AFTER_BITE;
	private LivingEntity owner;
	private UUID ownerUUID;

	public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
		super(type, level);
	}

	public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
		this(EntityType.EVOKER_FANGS, level);
		this.warmupDelayTicks = warmupDelay;
		setOwner(owner);
		setYRot(yRot);
		setPos(x, y, z);
	}

	@Override
	protected void defineSynchedData(net.minecraft.network.syncher.SynchedEntityData.Builder builder) {
	}

	public void setOwner(LivingEntity owner) {
		this.owner = owner;
		this.ownerUUID = owner == null ? null : owner.getUUID();
	}

	@Override
	public LivingEntity getOwner() {
		if (owner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel
				&& serverLevel.getEntity(ownerUUID) instanceof LivingEntity living)
			owner = living;
		return owner;
	}

	/** Counts down the warm-up; on reaching it, bites every living entity in its box, then lives 22 more ticks. */
	@Override
	public void tick() {
		super.tick();
		// Does nothing on the client in this stub, unlike Minecraft, which counts down and shows
		// the bite animation there.
		if (level().isClientSide())
			return;
		if (--warmupDelayTicks < 0) {
			if (warmupDelayTicks == -8) {
				for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2, 0.0, 0.2)))
					dealDamageTo(living);
			}
			// Only sets the flag, unlike Minecraft, which also broadcasts an entity event here so
			// clients play the bite and its sound.
			if (!bitten) {
				bitten = true;
			}
			if (--lifeTicks < 0)
				discard();
		}
	}

	private void dealDamageTo(LivingEntity target) {
		LivingEntity caster = getOwner();
		if (!target.isAlive() || target.isInvulnerable() || target == caster)
			return;
		if (caster == null)
			target.hurt(damageSources().magic(), 6.0F);
		else if (!caster.isAlliedTo(target))
			target.hurt(damageSources().indirectMagic(this, caster), 6.0F);
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putInt("Warmup", warmupDelayTicks);
		if (ownerUUID != null)
			tag.putUUID("Owner", ownerUUID);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		warmupDelayTicks = tag.getInt("Warmup");
		if (tag.hasUUID("Owner"))
			ownerUUID = tag.getUUID("Owner");
	}
}

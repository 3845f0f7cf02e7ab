// Stand-in for Minecraft's PrimedTnt: lit TNT that falls, counts down its fuse (80 ticks) and explodes (power 4).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PrimedTnt extends net.minecraft.world.entity.Entity implements TraceableEntity {
	public static final int DEFAULT_FUSE_TIME = 80;
	private static final float EXPLOSION_POWER = 4.0F;

	private int fuse = DEFAULT_FUSE_TIME;
	private LivingEntity owner;

	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
		this(EntityType.TNT, level);
		setPos(x, y, z);
		double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
		setDeltaMovement(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
		xo = x;
		yo = y;
		zo = z;
		this.owner = owner;
	}

	/**
	 * Registers nothing, whereas Minecraft's PrimedTnt syncs its fuse to clients; here the fuse is
	 * a plain field.
	 */
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public LivingEntity getOwner() {
		return owner;
	}

	/** Falls and slides like a block, and explodes when the fuse runs out. */
	@Override
	public void tick() {
		super.tick();
		if (!isNoGravity())
			setDeltaMovement(getDeltaMovement().add(0.0, -0.04, 0.0));
		move(MoverType.SELF, getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98));
		if (onGround()) {
			Vec3 motion = getDeltaMovement();
			setDeltaMovement(motion.x * 0.7, motion.y * -0.5, motion.z * 0.7);
		}
		if (--fuse <= 0) {
			discard();
			if (!level().isClientSide())
				level().explode(this, getX(), getY(0.0625), getZ(), EXPLOSION_POWER, Level.ExplosionInteraction.TNT);
		}
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Saves only the fuse; Minecraft's PrimedTnt also writes its block_state.
		tag.putShort("fuse", (short) fuse);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		fuse = tag.getShort("fuse");
	}
}

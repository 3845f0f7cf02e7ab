/*
 * Launches a short-lived arcing shot from a player that explodes on the first living non-owner it
 * meets or when it hits a block. The player constructor sets the start position and velocity. Each
 * tick does its work only on the server: it checks age, sweeps for entities, moves, checks for
 * block collision, and then applies gravity and drag for the next tick. Owner and age are the only
 * state, and both are saved, so a reloaded shot keeps its countdown and still spares its owner.
 */
package net.mcreator.servermod.entity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BronzeStaffProjectileEntity extends Entity implements ItemSupplier, OwnableEntity {
	/**
	 * Age limit in ticks; tick discards the shot once life exceeds it, so a shot that touches
	 * nothing lives 121 ticks and vanishes without exploding.
	 */
	private static final int MAX_LIFE = 120;
	private static final double START_SPEED = 1.05;
	private static final double GRAVITY = 0.055;
	private static final float EXPLOSION_POWER = 1.6f;

	@Nullable
	private UUID ownerUuid;
	private int life;

	@Nullable
	@Override
	public UUID getOwnerUUID() {
		return this.ownerUuid;
	}

	public BronzeStaffProjectileEntity(EntityType<? extends BronzeStaffProjectileEntity> type, Level world) {
		super(type, world);
		this.noCulling = true;
	}

	public BronzeStaffProjectileEntity(Level world, Player owner) {
		this(ServermodModEntities.BRONZE_STAFF_PROJECTILE.get(), world);
		this.ownerUuid = owner.getUUID();
		Vec3 look = owner.getLookAngle();
		// A near-zero look vector cannot be normalized to a real direction, so the shot falls back
		// to +Z.
		if (look.lengthSqr() < 0.001) {
			look = new Vec3(0, 0, 1);
		}
		look = look.normalize();
		// The shot spawns 0.9 blocks along the look direction from the eyes, 0.15 below eye level.
		this.setPos(owner.getEyePosition().add(look.scale(0.9)).subtract(0, 0.15, 0));
		// The extra 0.28 upward gives the arc; with a level look the vertical speed starts at
		// 0.28, and after one tick it is (0.28 − 0.055) × 0.995 ≈ 0.224.
		this.setDeltaMovement(look.scale(START_SPEED).add(0, 0.28, 0));
	}

	@Override
	public ItemStack getItem() {
		return new ItemStack(Items.COPPER_BULB);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		// While frozen on the server, the whole tick is skipped, so age, motion and hit checks all
		// pause.
		if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
			return;
		super.tick();
		this.life++;
		if (this.level().isClientSide())
			return;
		if (this.life > MAX_LIFE) {
			this.discard();
			return;
		}

		Vec3 motion = this.getDeltaMovement();
		// Hits are swept before moving, so a target in this tick's path is caught before the shot
		// passes it; the alive check follows because a hit discards the shot.
		this.checkEntityHits(motion);
		if (!this.isAlive())
			return;
		this.move(MoverType.SELF, motion);
		if (this.horizontalCollision || this.verticalCollision) {
			this.explodeAndDiscard();
			return;
		}
		// Gravity is subtracted first, then 0.5% drag scales the whole vector; hurtMarked asks for
		// the changed motion to be sent to clients.
		this.setDeltaMovement(motion.add(0, -GRAVITY, 0).scale(0.995));
		this.hurtMarked = true;
	}

	private void checkEntityHits(Vec3 motion) {
		AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.35);
		List<Entity> targets = this.level().getEntities(this, sweep, entity -> entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator() && !this.isOwner(entity)
				&& !SpamtonProtectionHandler.isAbilityImmune(entity));
		if (targets.isEmpty())
			return;
		// The owner entity is looked up once per hit check, and only when a target exists, so it
		// can be handed to passThrough.
		Entity counterOwner = this.ownerUuid != null && this.level() instanceof ServerLevel counterLevel ? counterLevel.getEntity(this.ownerUuid) : null;
		for (Entity target : targets) {
			// Targets for which passThrough returns true are skipped; the first one that doesn't
			// explodes the shot and ends the loop, so if every target passes through, nothing
			// explodes.
			if (SpinningCounterProcedure.passThrough(target, this, counterOwner))
				continue;
			this.explodeAndDiscard();
			return;
		}
	}

	private void explodeAndDiscard() {
		if (!this.level().isClientSide())
			this.level().explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_POWER, false, Level.ExplosionInteraction.TNT);
		this.discard();
	}

	private boolean isOwner(Entity entity) {
		return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		if (tag.hasUUID("Owner"))
			this.ownerUuid = tag.getUUID("Owner");
		// A missing Life key reads as 0, which restarts the full lifetime.
		this.life = tag.getInt("Life");
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (this.ownerUuid != null)
			tag.putUUID("Owner", this.ownerUuid);
		tag.putInt("Life", this.life);
	}
}

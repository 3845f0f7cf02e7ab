// Stand-in for Minecraft's Entity: id, UUID, type, position and old position, motion, rotation, box, on-ground, tags, persistent data, attachments, synched data and removal; move() with block collisions.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.EntityInvulnerabilityCheckEvent;

public abstract class Entity extends AttachmentHolder implements CommandSource, SyncedDataHolder {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	protected final RandomSource random = RandomSource.create();
	protected final SynchedEntityData entityData;
	private Vec3 position = Vec3.ZERO;
	private BlockPos blockPosition = BlockPos.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	public float yRotO;
	public float xRotO;
	public double xo;
	public double yo;
	public double zo;
	public double xOld;
	public double yOld;
	public double zOld;
	private AABB bb;
	private EntityDimensions dimensions;
	private float eyeHeight;
	private Pose pose = Pose.STANDING;
	private boolean onGround;
	public boolean horizontalCollision;
	public boolean verticalCollision;
	public boolean hurtMarked;
	public boolean hasImpulse;
	public boolean noPhysics;
	public boolean noCulling;
	public float fallDistance;
	public int tickCount;
	public int invulnerableTime;
	protected boolean firstTick = true;
	private boolean noGravity;
	private boolean invulnerable;
	private boolean silent;
	private boolean invisible;
	private boolean sprinting;
	private boolean shiftKeyDown;
	private boolean swimming;
	private boolean customNameVisible;
	private Component customName;
	private int remainingFireTicks = -1;
	private int airSupply = 300;
	private int ticksFrozen;
	private final Set<String> tags = new LinkedHashSet<>();
	private RemovalReason removalReason;
	private CompoundTag persistentData;
	private Entity vehicle;
	private Collection<ItemEntity> capturedDrops;
	public boolean isInPowderSnow;
	public boolean wasInPowderSnow;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
		this.eyeHeight = dimensions.eyeHeight();
		this.bb = dimensions.makeBoundingBox(0, 0, 0);
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
		setPos(0.0, 0.0, 0.0);
	}

	/** The synched values of the entity; subclasses define theirs after calling super. */
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	protected void setLevel(Level level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public String getStringUUID() {
		return uuid.toString();
	}

	public RandomSource getRandom() {
		return random;
	}

	// Position, rotation and motion

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	/** x plus the box width times the scale (1 is the +x edge, -1 the -x edge). */
	public double getX(double scale) {
		return position.x + getBbWidth() * scale;
	}

	public double getY(double scale) {
		return position.y + getBbHeight() * scale;
	}

	public double getZ(double scale) {
		return position.z + getBbWidth() * scale;
	}

	public BlockPos blockPosition() {
		return blockPosition;
	}

	/** The block under the entity's feet. */
	public BlockPos getOnPos() {
		// Always 0.2 below the feet; Minecraft prefers the block the entity is found standing on
		// by collision, so near an edge the two can differ.
		return BlockPos.containing(position.x, position.y - 0.2F, position.z);
	}

	public BlockState getInBlockState() {
		return level.getBlockState(blockPosition);
	}

	public BlockState getBlockStateOn() {
		return level.getBlockState(getOnPos());
	}

	/** Sets the position without touching the box (the host's low-level setter). */
	public final void setPosRaw(double x, double y, double z) {
		if (position.x != x || position.y != y || position.z != z) {
			position = new Vec3(x, y, z);
			blockPosition = BlockPos.containing(x, y, z);
		}
	}

	public void setPos(double x, double y, double z) {
		setPosRaw(x, y, z);
		setBoundingBox(makeBoundingBox());
	}

	public final void setPos(Vec3 pos) {
		setPos(pos.x, pos.y, pos.z);
	}

	/** Places the entity and makes that its old position too, so it does not count as moved. */
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPosRaw(x, y, z);
		setOldPosAndRot();
		setYRot(yRot);
		setXRot(xRot);
		yRotO = yRot;
		xRotO = xRot;
		setOldPosAndRot();
		setBoundingBox(makeBoundingBox());
	}

	public void moveTo(double x, double y, double z) {
		moveTo(x, y, z, getYRot(), getXRot());
	}

	public void moveTo(Vec3 pos) {
		moveTo(pos.x, pos.y, pos.z);
	}

	public void moveTo(BlockPos pos, float yRot, float xRot) {
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, xRot);
	}

	public void absMoveTo(double x, double y, double z, float yRot, float xRot) {
		// Minecraft clamps x and z to within 30,000,000 and resets xo, yo and zo before placing;
		// this stub does neither.
		setPos(x, y, z);
		setYRot(yRot % 360.0F);
		setXRot(Mth.clamp(xRot, -90.0F, 90.0F) % 360.0F);
		yRotO = getYRot();
		xRotO = getXRot();
	}

	public void absMoveTo(double x, double y, double z) {
		setPos(x, y, z);
		setOldPosAndRot();
	}

	public void setOldPosAndRot() {
		xo = xOld = position.x;
		yo = yOld = position.y;
		zo = zOld = position.z;
		yRotO = yRot;
		xRotO = xRot;
	}

	public void teleportTo(double x, double y, double z) {
		if (level instanceof ServerLevel) {
			moveTo(x, y, z, getYRot(), getXRot());
			resetFallDistance();
		}
	}

	/** Moves the entity to the level at the point; into another level it is taken out of this one and put in that one. */
	public boolean teleportTo(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
		float newYRot = relative.contains(RelativeMovement.Y_ROT) ? getYRot() + yRot : yRot;
		float newXRot = relative.contains(RelativeMovement.X_ROT) ? getXRot() + xRot : xRot;
		double newX = relative.contains(RelativeMovement.X) ? getX() + x : x;
		double newY = relative.contains(RelativeMovement.Y) ? getY() + y : y;
		double newZ = relative.contains(RelativeMovement.Z) ? getZ() + z : z;
		// The same object moves; Minecraft creates a new entity of the type in the target level,
		// copies this one into it and removes this one as changed-dimension.
		if (target != level) {
			if (level != null)
				level.removeEntity(this);
			level = target;
			target.addFreshEntity(this);
		}
		moveTo(newX, newY, newZ, newYRot, Mth.clamp(newXRot, -90.0F, 90.0F));
		setYHeadRot(newYRot);
		resetFallDistance();
		return true;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public void addDeltaMovement(Vec3 motion) {
		setDeltaMovement(deltaMovement.add(motion));
	}

	public void push(double x, double y, double z) {
		setDeltaMovement(deltaMovement.add(x, y, z));
		hasImpulse = true;
	}

	public void push(Vec3 motion) {
		push(motion.x, motion.y, motion.z);
	}

	/** Two overlapping entities push each other apart, as the host does. */
	public void push(Entity other) {
		if (noPhysics || other.noPhysics)
			return;
		double dx = other.getX() - getX();
		double dz = other.getZ() - getZ();
		double max = Math.max(Math.abs(dx), Math.abs(dz));
		if (max >= 0.01) {
			max = Math.sqrt(max);
			dx /= max;
			dz /= max;
			double scale = Math.min(1.0, 1.0 / max);
			dx *= scale * 0.05;
			dz *= scale * 0.05;
			if (isPushable())
				push(-dx, 0.0, -dz);
			if (other.isPushable())
				other.push(dx, 0.0, dz);
		}
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		if (Float.isFinite(yRot))
			this.yRot = yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		if (Float.isFinite(xRot))
			this.xRot = xRot;
	}

	public float getYHeadRot() {
		return 0.0F;
	}

	public void setYHeadRot(float yHeadRot) {
	}

	public void setYBodyRot(float yBodyRot) {
	}

	/** The client's smoothing toward a position the server sent; one process here, so it is taken at once. */
	public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) {
		setPos(x, y, z);
		setYRot(yRot % 360.0F);
		setXRot(xRot % 360.0F);
	}

	public void lerpHeadTo(float yaw, int steps) {
		setYHeadRot(yaw);
	}

	public float getViewYRot(float partialTick) {
		return partialTick == 1.0F ? yRot : Mth.lerp(partialTick, yRotO, yRot);
	}

	public float getViewXRot(float partialTick) {
		return partialTick == 1.0F ? xRot : Mth.lerp(partialTick, xRotO, xRot);
	}

	/** The horizontal direction the entity faces. */
	public Direction getDirection() {
		return Direction.fromYRot(getYRot());
	}

	/** The block the entity looks at within the distance (its outline; liquids too if asked). */
	public HitResult pick(double distance, float partialTick, boolean hitFluids) {
		Vec3 from = getEyePosition(partialTick);
		Vec3 to = from.add(getViewVector(partialTick).scale(distance));
		return level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, hitFluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
	}

	/** How bright it is at the entity's eyes, from 0 to 1 (the host's light curve). */
	public float getLightLevelDependentMagicValue() {
		BlockPos eyes = BlockPos.containing(getX(), getEyeY(), getZ());
		if (!level.hasChunkAt(eyes))
			return 0.0F;
		float light = level.getMaxLocalRawBrightness(eyes) / 15.0F;
		// Minecraft then blends in the dimension's ambient light; this is the curve with none. Raw
		// light 15 gives 1, 0 gives 0, and 7 gives 0.467 / 2.6, about 0.18.
		return light / (4.0F - 3.0F * light);
	}

	public Vec3 getLookAngle() {
		return getViewVector(1.0F);
	}

	public Vec3 getViewVector(float partialTick) {
		return calculateViewVector(getViewXRot(partialTick), getViewYRot(partialTick));
	}

	protected final Vec3 calculateViewVector(float xRot, float yRot) {
		float pitch = xRot * (float) (Math.PI / 180.0);
		float yaw = -yRot * (float) (Math.PI / 180.0);
		float cosYaw = Mth.cos(yaw);
		float sinYaw = Mth.sin(yaw);
		float cosPitch = Mth.cos(pitch);
		float sinPitch = Mth.sin(pitch);
		return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
	}

	public final Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	public final Vec3 getEyePosition(float partialTick) {
		double x = Mth.lerp(partialTick, xo, getX());
		double y = Mth.lerp(partialTick, yo, getY()) + getEyeHeight();
		double z = Mth.lerp(partialTick, zo, getZ());
		return new Vec3(x, y, z);
	}

	public Vec3 getPosition(float partialTick) {
		return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
	}

	public float getEyeHeight() {
		return eyeHeight;
	}

	public final float getEyeHeight(Pose pose) {
		return getDimensions(pose).eyeHeight();
	}

	public double getEyeY() {
		return position.y + eyeHeight;
	}

	public float distanceTo(Entity entity) {
		float dx = (float) (getX() - entity.getX());
		float dy = (float) (getY() - entity.getY());
		float dz = (float) (getZ() - entity.getZ());
		return Mth.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public double distanceToSqr(double x, double y, double z) {
		double dx = getX() - x;
		double dy = getY() - y;
		double dz = getZ() - z;
		return dx * dx + dy * dy + dz * dz;
	}

	public double distanceToSqr(Entity entity) {
		return distanceToSqr(entity.position());
	}

	public double distanceToSqr(Vec3 pos) {
		return distanceToSqr(pos.x, pos.y, pos.z);
	}

	// Size and box

	public final AABB getBoundingBox() {
		return bb;
	}

	public final void setBoundingBox(AABB bb) {
		this.bb = bb;
	}

	protected AABB makeBoundingBox() {
		return dimensions.makeBoundingBox(position);
	}

	public AABB getBoundingBoxForCulling() {
		return getBoundingBox();
	}

	public boolean shouldRenderAtSqrDistance(double distance) {
		double size = getBoundingBox().getSize();
		if (Double.isNaN(size))
			size = 1.0;
		size *= 64.0;
		return distance < size * size;
	}

	public final float getBbWidth() {
		return dimensions.width();
	}

	public final float getBbHeight() {
		return dimensions.height();
	}

	public EntityDimensions getDimensions(Pose pose) {
		return getDefaultDimensions(pose);
	}

	protected EntityDimensions getDefaultDimensions(Pose pose) {
		return type.getDimensions();
	}

	public void reapplyPosition() {
		setPos(position.x, position.y, position.z);
	}

	/** Works the size out again for the pose (posting NeoForge's EntityEvent.Size) and rebuilds the box. */
	public void refreshDimensions() {
		EntityDimensions old = dimensions;
		EntityEvent.Size event = NeoForge.EVENT_BUS.post(new EntityEvent.Size(this, getPose(), old, getDimensions(getPose())));
		EntityDimensions size = event.getNewSize();
		dimensions = size;
		eyeHeight = size.eyeHeight();
		// Minecraft also shifts a server-side non-player that grew, up to 4 blocks, clear of
		// nearby blocks; here only the box is rebuilt, so growing can leave it inside blocks.
		setBoundingBox(makeBoundingBox());
	}

	public Pose getPose() {
		return pose;
	}

	public void setPose(Pose pose) {
		if (this.pose != pose) {
			this.pose = pose;
			refreshDimensions();
		}
	}

	public boolean hasPose(Pose pose) {
		return this.pose == pose;
	}

	public boolean isCrouching() {
		return hasPose(Pose.CROUCHING);
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isDescending() {
		return isShiftKeyDown();
	}

	public boolean isSprinting() {
		return sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSwimming() {
		return swimming;
	}

	// Ticking and moving

	/** The host's entity tick: keeps the old position and rotation, counts ticks and burns. */
	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xOld = xo = getX();
		yOld = yo = getY();
		zOld = zo = getZ();
		xRotO = getXRot();
		yRotO = getYRot();
		wasInPowderSnow = isInPowderSnow;
		isInPowderSnow = false;
		if (!noPhysics)
			checkInsideBlocks();
		if (invulnerableTime > 0 && !(this instanceof LivingEntity))
			invulnerableTime--;
		if (!level.isClientSide()) {
			if (remainingFireTicks > 0) {
				if (fireImmune()) {
					setRemainingFireTicks(remainingFireTicks - 4);
					if (remainingFireTicks < 0)
						clearFire();
				} else {
					// Lava does nothing more here; Minecraft's tick also sets entities in lava
					// alight, hurts them and halves their fall distance.
					if (remainingFireTicks % 20 == 0 && !isInLava())
						hurt(damageSources().onFire(), 1.0F);
					setRemainingFireTicks(remainingFireTicks - 1);
				}
			}
			if (getY() < level.getMinBuildHeight() - 64)
				onBelowWorld();
		}
		firstTick = false;
		// Counted at the end of the entity's own tick; Minecraft's level adds one before calling
		// tick, so code reading tickCount during a tick sees one less here, 0 on the first.
		tickCount++;
	}

	/** Lets each block the box is inside act on the entity (powder snow, fire). */
	protected void checkInsideBlocks() {
		AABB box = getBoundingBox();
		for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX + 1.0E-7, box.minY + 1.0E-7, box.minZ + 1.0E-7), BlockPos.containing(box.maxX - 1.0E-7, box.maxY - 1.0E-7, box.maxZ - 1.0E-7))) {
			if (isRemoved())
				return;
			level.getBlockState(pos).entityInside(level, pos, this);
		}
	}

	/** Whether this side moves the entity (the server for mobs; a player's own client for players). */
	public boolean isControlledByLocalInstance() {
		return !level.isClientSide();
	}

	protected void onBelowWorld() {
		discard();
	}

	/**
	 * Moves by the amount, stopping at blocks (axis by axis: y, then x, then z) unless noPhysics;
	 * sets the collision flags and on-ground, and counts the fall.
	 */
	public void move(MoverType moverType, Vec3 movement) {
		if (noPhysics) {
			setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
			horizontalCollision = false;
			verticalCollision = false;
			return;
		}
		AABB box = getBoundingBox();
		double dy = collideAxis(box, 0, movement.y, 0).y;
		box = box.move(0, dy, 0);
		// Always x before z, with no step-up; Minecraft moves along the larger of x and z last and
		// lets a grounded entity climb its step height.
		double dx = collideAxis(box, movement.x, 0, 0).x;
		box = box.move(dx, 0, 0);
		double dz = collideAxis(box, 0, 0, movement.z).z;
		boolean collidedX = !Mth.equal(movement.x, dx);
		boolean collidedZ = !Mth.equal(movement.z, dz);
		horizontalCollision = collidedX || collidedZ;
		verticalCollision = movement.y != dy;
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		boolean wasOnGround = onGround;
		onGround = verticalCollision && movement.y < 0.0;
		checkFallDamage(dy, onGround, getBlockStateOn(), getOnPos());
		if (horizontalCollision) {
			Vec3 motion = getDeltaMovement();
			setDeltaMovement(collidedX ? 0.0 : motion.x, motion.y, collidedZ ? 0.0 : motion.z);
		}
		if (verticalCollision) {
			Vec3 motion = getDeltaMovement();
			setDeltaMovement(motion.x, 0.0, motion.z);
		}
		if (!wasOnGround && onGround)
			resetFallDistance();
	}

	/** How far the box can go along the one non-zero axis of (x, y, z) before it meets a block. */
	private Vec3 collideAxis(AABB box, double x, double y, double z) {
		if (x == 0 && y == 0 && z == 0)
			return Vec3.ZERO;
		if (level.noCollision(this, box.move(x, y, z)))
			return new Vec3(x, y, z);
		double low = 0.0;
		double high = 1.0;
		// Twelve halvings find the free fraction to 1/4096 of the move, so the entity stops up to
		// that short of a block instead of flush as in Minecraft: a 1-block drop can halt about
		// 0.00024 above the floor.
		for (int i = 0; i < 12; i++) {
			double mid = (low + high) / 2.0;
			if (level.noCollision(this, box.move(x * mid, y * mid, z * mid)))
				low = mid;
			else
				high = mid;
		}
		if (low < 1.0E-4)
			low = 0.0;
		return new Vec3(x * low, y * low, z * low);
	}

	protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
		if (onGround) {
			if (fallDistance > 0.0F) {
				// Damage is dealt here at once; Minecraft hands the fall to the landing block's
				// fallOn, so hay, beds, slime and the like can soften or cancel it.
				causeFallDamage(fallDistance, 1.0F, damageSources().fall());
				resetFallDistance();
			}
		} else if (y < 0.0) {
			fallDistance -= (float) y;
		}
	}

	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		return false;
	}

	public void resetFallDistance() {
		fallDistance = 0.0F;
	}

	public boolean onGround() {
		return onGround;
	}

	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	protected double getDefaultGravity() {
		return 0.0;
	}

	public final double getGravity() {
		return isNoGravity() ? 0.0 : getDefaultGravity();
	}

	public boolean isInWater() {
		// Only the fluid in the feet's block counts (isInLava below works the same way); Minecraft
		// checks fluid anywhere the box reaches, so an entity wet only above its feet reads as dry
		// here.
		return level.getFluidState(blockPosition).is(net.minecraft.tags.FluidTags.WATER);
	}

	public boolean isInLava() {
		return level.getFluidState(blockPosition).is(net.minecraft.tags.FluidTags.LAVA);
	}

	public boolean isInWaterOrBubble() {
		return isInWater();
	}

	public boolean isInWaterRainOrBubble() {
		return isInWater() || level.isRainingAt(blockPosition);
	}

	public boolean isUnderWater() {
		return isEyeInFluid(net.minecraft.tags.FluidTags.WATER);
	}

	public boolean isEyeInFluid(net.minecraft.tags.TagKey<net.minecraft.world.level.material.Fluid> fluid) {
		return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(fluid);
	}

	/** Webs and berry bushes slow the entity down (the host scales the next move by the multiplier). */
	public void makeStuckInBlock(BlockState state, Vec3 multiplier) {
		resetFallDistance();
		// Minecraft only stores the multiplier, then scales the next move's distance by it and
		// zeroes the motion; this stub scales the current motion once.
		setDeltaMovement(getDeltaMovement().multiply(multiplier));
	}

	// Tags and data

	/** NeoForge's free-form data for mods; saved with the entity, not carried to a respawned player. */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	// Removal and life

	public boolean isRemoved() {
		return removalReason != null;
	}

	public void remove(RemovalReason reason) {
		setRemoved(reason);
	}

	public final void setRemoved(RemovalReason reason) {
		if (removalReason == null) {
			removalReason = reason;
			if (level != null)
				level.removeEntity(this);
		}
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public void kill() {
		remove(RemovalReason.KILLED);
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	// Damage

	public DamageSources damageSources() {
		return level.damageSources();
	}

	/** A plain entity takes no damage: it is only marked as hurt (false: nothing was dealt). */
	public boolean hurt(DamageSource source, float amount) {
		if (!isInvulnerableTo(source))
			hurtMarked = true;
		return false;
	}

	/** Told when this entity killed the victim; false would keep the victim's drops. */
	public boolean killedEntity(ServerLevel level, LivingEntity victim) {
		return true;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** Removed entities, invulnerable ones (but for creative players and /kill) and fire-immune ones against fire are spared. */
	public boolean isInvulnerableTo(DamageSource source) {
		// Fixed type lists stand in for Minecraft's damage type tags, and its fall_damage_immune
		// entity tag is not checked, so those types still take fall damage here.
		boolean vanilla = isRemoved() || invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL) && !source.isCreativePlayer()
				|| fireImmune() && isFireDamage(source);
		return NeoForge.EVENT_BUS.post(new EntityInvulnerabilityCheckEvent(this, source, vanilla)).isInvulnerable();
	}

	private static boolean isFireDamage(DamageSource source) {
		return source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA) || source.is(DamageTypes.HOT_FLOOR)
				|| source.is(DamageTypes.FIREBALL) || source.is(DamageTypes.UNATTRIBUTED_FIREBALL) || source.is(DamageTypes.LIGHTNING_BOLT);
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	public boolean isOnFire() {
		return !fireImmune() && remainingFireTicks > 0;
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void setRemainingFireTicks(int ticks) {
		this.remainingFireTicks = ticks;
	}

	public final void igniteForSeconds(float seconds) {
		igniteForTicks(Mth.floor(seconds * 20.0F));
	}

	public void igniteForTicks(int ticks) {
		if (remainingFireTicks < ticks)
			setRemainingFireTicks(ticks);
	}

	public void clearFire() {
		setRemainingFireTicks(0);
	}

	public int getAirSupply() {
		return airSupply;
	}

	public void setAirSupply(int airSupply) {
		this.airSupply = airSupply;
	}

	public int getMaxAirSupply() {
		return 300;
	}

	public int getTicksFrozen() {
		return ticksFrozen;
	}

	public boolean canFreeze() {
		return true;
	}

	public boolean ignoreExplosion(net.minecraft.world.level.Explosion explosion) {
		return false;
	}

	/** Where a projectile that hits this entity goes (NONE: it hits; types of the deflects_projectiles tag send it back). */
	public ProjectileDeflection deflection(Projectile projectile) {
		return getType().is(net.minecraft.tags.EntityTypeTags.DEFLECTS_PROJECTILES) ? ProjectileDeflection.REVERSE : ProjectileDeflection.NONE;
	}

	public void thunderHit(ServerLevel level, LightningBolt lightning) {
		setRemainingFireTicks(remainingFireTicks + 1);
		if (remainingFireTicks == 0)
			igniteForSeconds(8.0F);
		hurt(damageSources().lightningBolt(), 5.0F);
	}

	// Looks and names

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	/** A spectator sees everyone; no teams here, so otherwise the invisible flag decides. */
	public boolean isInvisibleTo(Player player) {
		return !player.isSpectator() && isInvisible();
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCustomName(Component name) {
		this.customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		this.customNameVisible = visible;
	}

	protected Component getTypeName() {
		return type.getDescription();
	}

	public Component getName() {
		return customName != null ? customName : getTypeName();
	}

	public Component getDisplayName() {
		// Minecraft also applies team formatting and adds a hover event naming the type and UUID.
		return getName();
	}

	public boolean isAlliedTo(Entity other) {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean isAttackable() {
		return true;
	}

	/** True when a player's attack on this entity should do nothing (the host skips it). */
	public boolean skipAttackInteraction(Entity attacker) {
		return false;
	}

	/** A player's box touches this entity's (items and arrows are picked up this way). */
	public void playerTouch(Player player) {
	}

	public InteractionResult interact(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public ItemStack getWeaponItem() {
		return null;
	}

	public void handleEntityEvent(byte id) {
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
	}

	public SoundSource getSoundSource() {
		return SoundSource.NEUTRAL;
	}

	/** NeoForge: while death drops are gathered, the list they go to (else null: drops go straight to the level). */
	public Collection<ItemEntity> captureDrops() {
		return capturedDrops;
	}

	/** Starts (a list) or ends (null) the gathering of drops; gives back the list that was gathering. */
	public Collection<ItemEntity> captureDrops(Collection<ItemEntity> value) {
		Collection<ItemEntity> old = capturedDrops;
		capturedDrops = value;
		return old;
	}

	public ItemEntity spawnAtLocation(ItemStack stack) {
		return spawnAtLocation(stack, 0.0F);
	}

	public ItemEntity spawnAtLocation(ItemLike item) {
		return spawnAtLocation(new ItemStack(item), 0.0F);
	}

	/** Drops the stack as an item entity at the entity's feet (plus the offset). */
	public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
		if (stack.isEmpty() || level.isClientSide())
			return null;
		ItemEntity item = new ItemEntity(level, getX(), getY() + yOffset, getZ(), stack);
		item.setDefaultPickUpDelay();
		if (capturedDrops != null)
			capturedDrops.add(item);
		else
			level.addFreshEntity(item);
		return item;
	}

	// Riding

	public boolean isVehicle() {
		return !getPassengers().isEmpty();
	}

	public boolean isPassenger() {
		return vehicle != null;
	}

	public List<Entity> getPassengers() {
		// Never holds passengers, so isVehicle is always false; in Minecraft the list fills as
		// entities start riding.
		return Collections.emptyList();
	}

	public void stopRiding() {
		vehicle = null;
	}

	// Server and commands

	public MinecraftServer getServer() {
		return level == null ? null : level.getServer();
	}

	public RegistryAccess registryAccess() {
		return level == null ? RegistryAccess.BUILTIN : level.registryAccess();
	}

	protected int getPermissionLevel() {
		return 0;
	}

	public boolean hasPermissions(int level) {
		return getPermissionLevel() >= level;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, position, level instanceof ServerLevel serverLevel ? serverLevel : null, getPermissionLevel(), getName().getString(), getDisplayName(), getServer(), this);
	}

	@Override
	public void sendSystemMessage(Component message) {
	}

	// Saving

	public boolean save(CompoundTag tag) {
		if (isRemoved() && !removalReason.shouldSave())
			return false;
		ResourceLocation typeId = EntityType.getKey(type);
		// An unregistered type still saves, without an id; Minecraft returns false and saves
		// nothing when the type has no id or cannot be serialized.
		if (typeId != null)
			tag.putString("id", typeId.toString());
		saveWithoutId(tag);
		return true;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Minecraft writes position, motion and rotation as the lists Pos, Motion and Rotation,
		// not these separate keys, so tags do not carry between the two.
		tag.putDouble("X", getX());
		tag.putDouble("Y", getY());
		tag.putDouble("Z", getZ());
		tag.putDouble("MotionX", deltaMovement.x);
		tag.putDouble("MotionY", deltaMovement.y);
		tag.putDouble("MotionZ", deltaMovement.z);
		tag.putFloat("Yaw", getYRot());
		tag.putFloat("Pitch", getXRot());
		tag.putFloat("FallDistance", fallDistance);
		tag.putShort("Fire", (short) remainingFireTicks);
		tag.putShort("Air", (short) airSupply);
		tag.putBoolean("OnGround", onGround);
		tag.putBoolean("Invulnerable", invulnerable);
		tag.putUUID("UUID", uuid);
		if (customName != null)
			tag.putString("CustomName", customName.getString());
		if (customNameVisible)
			tag.putBoolean("CustomNameVisible", true);
		if (silent)
			tag.putBoolean("Silent", true);
		if (noGravity)
			tag.putBoolean("NoGravity", true);
		if (ticksFrozen > 0)
			tag.putInt("TicksFrozen", ticksFrozen);
		if (!tags.isEmpty()) {
			ListTag list = new ListTag();
			for (String name : tags)
				list.add(StringTag.valueOf(name));
			tag.put("Tags", list);
		}
		if (persistentData != null)
			tag.put("NeoForgeData", persistentData.copy());
		CompoundTag attachments = serializeAttachments(registryAccess());
		if (!attachments.isEmpty())
			tag.put("neoforge:attachments", attachments);
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
		setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
		setYRot(tag.getFloat("Yaw"));
		setXRot(tag.getFloat("Pitch"));
		setOldPosAndRot();
		fallDistance = tag.getFloat("FallDistance");
		if (tag.contains("Fire"))
			remainingFireTicks = tag.getShort("Fire");
		if (tag.contains("Air"))
			airSupply = tag.getShort("Air");
		onGround = tag.getBoolean("OnGround");
		invulnerable = tag.getBoolean("Invulnerable");
		if (tag.hasUUID("UUID"))
			uuid = tag.getUUID("UUID");
		if (tag.contains("CustomName"))
			customName = Component.literal(tag.getString("CustomName"));
		customNameVisible = tag.getBoolean("CustomNameVisible");
		silent = tag.getBoolean("Silent");
		noGravity = tag.getBoolean("NoGravity");
		ticksFrozen = tag.getInt("TicksFrozen");
		if (tag.contains("Tags")) {
			tags.clear();
			ListTag list = tag.getList("Tags", Tag.TAG_STRING);
			for (int i = 0; i < list.size(); i++)
				tags.add(list.getString(i));
		}
		if (tag.contains("NeoForgeData"))
			persistentData = tag.getCompound("NeoForgeData").copy();
		deserializeAttachments(registryAccess(), tag.getCompound("neoforge:attachments"));
		readAdditionalSaveData(tag);
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + ", x=" + getX() + ", y=" + getY() + ", z=" + getZ() + "]";
	}

	public enum RemovalReason {
		KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

		private final boolean destroy;
		private final boolean save;

		RemovalReason(boolean destroy, boolean save) {
			this.destroy = destroy;
			this.save = save;
		}

		public boolean shouldSave() {
			return save;
		}
	}
}

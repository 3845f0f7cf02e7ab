// Stand-in for Minecraft's Level: a dimension with its block states by position, block entities, entities, time, weather, ticks and explosions.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.attachment.AttachmentHolder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level extends AttachmentHolder implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
	public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	private final ResourceKey<Level> dimension;
	private final DimensionType dimensionType;
	private final Holder<Biome> biome;
	protected final List<Entity> entities = new ArrayList<>();
	/** Block states by packed position; a missing entry is air. */
	private final Map<Long, BlockState> blocks = new HashMap<>();
	private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
	private final Set<Long> randomTickers = new HashSet<>();
	private final Map<Long, Integer> lightEmitters = new HashMap<>();
	private final PriorityQueue<ScheduledTick> scheduledTicks = new PriorityQueue<>();
	private final WorldBorder worldBorder = new WorldBorder();
	private long tickSequence;
	private long gameTime;
	private long dayTime;
	private boolean raining;
	private boolean thundering;
	private DamageSources damageSources;
	private GameRules gameRules;
	/**
	 * Difficulty stays NORMAL in this stub, as nothing sets it; Minecraft reads it from the level
	 * data.
	 */
	private Difficulty difficulty = Difficulty.NORMAL;

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.dimension = dimension;
		this.isClientSide = isClientSide;
		if (dimension == NETHER) {
			this.dimensionType = DimensionType.NETHER;
			this.biome = Biomes.holder(Biomes.NETHER_WASTES);
		} else if (dimension == END) {
			this.dimensionType = DimensionType.END;
			this.biome = Biomes.holder(Biomes.THE_END);
		} else {
			this.dimensionType = DimensionType.OVERWORLD;
			this.biome = Biomes.holder(Biomes.PLAINS);
		}
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public DimensionType dimensionType() {
		return dimensionType;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	@Override
	public abstract MinecraftServer getServer();

	@Override
	public RegistryAccess registryAccess() {
		return RegistryAccess.BUILTIN;
	}

	public DamageSources damageSources() {
		if (damageSources == null)
			damageSources = new DamageSources(registryAccess());
		return damageSources;
	}

	@Override
	public RandomSource getRandom() {
		return random;
	}

	public RecipeManager getRecipeManager() {
		return getServer().getRecipeManager();
	}

	/** The server's brewing recipes. */
	public net.minecraft.world.item.alchemy.PotionBrewing potionBrewing() {
		return getServer().potionBrewing();
	}

	/** The world's rules; a server's levels share one set (see ServerLevel). */
	public GameRules getGameRules() {
		if (gameRules == null)
			gameRules = new GameRules();
		return gameRules;
	}

	@Override
	public Difficulty getDifficulty() {
		return difficulty;
	}

	@Override
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		// The chunk's inhabited time is 0 here, where Minecraft takes it from the chunk at the
		// position, so the regional difficulty follows only the day time and the moon.
		return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, getMoonBrightness());
	}

	@Override
	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	// Time and weather.

	@Override
	public long getGameTime() {
		return gameTime;
	}

	public void setGameTime(long gameTime) {
		this.gameTime = gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	@Override
	public long dayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	/** The sun's place in its daily turn (0.0 at noon, 0.5 at midnight); fixed in the nether and end. */
	public float getTimeOfDay(float partialTick) {
		long time = dimensionType.fixedTime().orElse(dayTime);
		double fraction = Math.floorMod(time, 24000L) / 24000.0 - 0.25;
		fraction -= Math.floor(fraction);
		double smooth = 0.5 - Math.cos(fraction * Math.PI) / 2.0;
		return (float) ((fraction * 2.0 + smooth) / 3.0);
	}

	public int getMoonPhase() {
		return (int) (Math.floorDiv(dayTime, 24000L) % 8L + 8L) % 8;
	}

	public float getMoonBrightness() {
		float[] sizes = { 1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F };
		return sizes[getMoonPhase()];
	}

	/** How much the sky darkens (0 by day .. 11 at night; more in rain and thunder). */
	@Override
	public int getSkyDarken() {
		if (!dimensionType.hasSkyLight())
			return 0;
		double light = 1.0 - (Math.cos(getTimeOfDay(1.0F) * Math.PI * 2) * 2.0 + 0.5);
		light = Math.max(0.0, Math.min(1.0, light));
		light = 1.0 - light;
		// Rain and thunder are on or off here, and thunder darkens the sky even without rain;
		// Minecraft fades both through levels and scales thunder by the rain level. At noon with
		// both on: 1 × 11/16 × 11/16 ≈ 0.473, so the darkening is (int) (0.527 × 11) = 5.
		light *= 1.0 - (raining ? 5.0 / 16.0 : 0.0);
		light *= 1.0 - (thundering ? 5.0 / 16.0 : 0.0);
		return (int) ((1.0 - light) * 11.0);
	}

	public boolean isDay() {
		return !dimensionType.hasFixedTime() && getSkyDarken() < 4;
	}

	public boolean isNight() {
		return !dimensionType.hasFixedTime() && !isDay();
	}

	public boolean isRaining() {
		return raining;
	}

	public boolean isThundering() {
		return raining && thundering;
	}

	public void setRaining(boolean raining) {
		this.raining = raining;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	/** Rain falls here: it rains, the sky is open above, and the biome rains rather than snows. */
	public boolean isRainingAt(BlockPos pos) {
		if (!isRaining() || !canSeeSky(pos))
			return false;
		return getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
	}

	// Height, light, sky and biomes.

	@Override
	public int getMinBuildHeight() {
		return dimensionType.minY();
	}

	@Override
	public int getHeight() {
		return dimensionType.height();
	}

	public boolean isLoaded(BlockPos pos) {
		// Only the build height counts here; Minecraft also asks whether the chunk at the position
		// is loaded.
		return !isOutsideBuildHeight(pos);
	}

	/** Nothing above the position, up to the build limit, that stops sky light. */
	@Override
	public boolean canSeeSky(BlockPos pos) {
		if (!dimensionType.hasSkyLight())
			return false;
		for (Map.Entry<Long, BlockState> entry : blocks.entrySet()) {
			long packed = entry.getKey();
			if (BlockPos.getX(packed) != pos.getX() || BlockPos.getZ(packed) != pos.getZ() || BlockPos.getY(packed) <= pos.getY())
				continue;
			BlockPos above = BlockPos.of(packed);
			BlockState state = entry.getValue();
			if (!state.propagatesSkylightDown(this, above) || state.getLightBlock(this, above) > 0)
				return false;
		}
		return true;
	}

	/** Sky light: 15 under open sky (0 without a sky). Block light: the brightest emitter, less one per block of distance. */
	@Override
	public int getBrightness(LightLayer layer, BlockPos pos) {
		// Sky light is 15 or 0 here, and block light passes through everything; Minecraft spreads
		// both through its light engine, so walls shade block light and sky light reaches under
		// overhangs.
		if (layer == LightLayer.SKY)
			return canSeeSky(pos) ? 15 : 0;
		int best = 0;
		for (Map.Entry<Long, Integer> entry : lightEmitters.entrySet()) {
			long packed = entry.getKey();
			int distance = Math.abs(BlockPos.getX(packed) - pos.getX()) + Math.abs(BlockPos.getY(packed) - pos.getY()) + Math.abs(BlockPos.getZ(packed) - pos.getZ());
			best = Math.max(best, entry.getValue() - distance);
		}
		return Math.max(0, best);
	}

	@Override
	public int getRawBrightness(BlockPos pos, int skyDarken) {
		return Math.max(getBrightness(LightLayer.SKY, pos) - skyDarken, getBrightness(LightLayer.BLOCK, pos));
	}

	public int getMaxLocalRawBrightness(BlockPos pos, int skyDarken) {
		return getRawBrightness(pos, skyDarken);
	}

	@Override
	public int getHeight(Heightmap.Types type, int x, int z) {
		int top = getMinBuildHeight();
		for (Map.Entry<Long, BlockState> entry : blocks.entrySet()) {
			long packed = entry.getKey();
			if (BlockPos.getX(packed) == x && BlockPos.getZ(packed) == z && type.isOpaque(entry.getValue()))
				top = Math.max(top, BlockPos.getY(packed) + 1);
		}
		return top;
	}

	@Override
	public Holder<Biome> getBiome(BlockPos pos) {
		// One biome per dimension here (plains, nether wastes or the end); Minecraft looks the
		// biome up by position.
		return biome;
	}

	// Blocks.

	@Override
	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos.asLong());
		return state == null ? Blocks.AIR.defaultBlockState() : state;
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		return setBlock(pos, state, flags, Block.UPDATE_LIMIT);
	}

	/**
	 * Stores the state (air removes the entry). The old block is told it was removed and the new
	 * one that it was placed; a block entity is made for an entity block; with UPDATE_NEIGHBORS
	 * the six neighbours hear of the change.
	 */
	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
		if (isOutsideBuildHeight(pos))
			return false;
		BlockPos at = pos.immutable();
		long key = at.asLong();
		BlockState old = getBlockState(at);
		if (old == state)
			return false;
		if (state.isAir())
			blocks.remove(key);
		else
			blocks.put(key, state);
		if (state.isRandomlyTicking())
			randomTickers.add(key);
		else
			randomTickers.remove(key);
		int emission = state.getLightEmission();
		if (emission > 0)
			lightEmitters.put(key, emission);
		else
			lightEmitters.remove(key);
		boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
		if (!isClientSide)
			old.onRemove(this, at, state, moved);
		if (state.hasBlockEntity()) {
			BlockEntity existing = blockEntities.get(key);
			if (existing != null && existing.getType().isValid(state) && !existing.isRemoved()) {
				existing.setBlockState(state);
			} else {
				BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(at, state);
				if (created != null)
					setBlockEntity(created);
			}
		}
		if (!isClientSide)
			state.onPlace(this, at, old, moved);
		// Neighbours' shapes are never updated here (fences do not reconnect), and recursionLeft
		// is ignored; Minecraft runs those shape updates unless UPDATE_KNOWN_SHAPE is set.
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
			blockUpdated(at, old.getBlock());
		}
		return true;
	}

	@Override
	public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
		FluidState fluid = getFluidState(pos);
		return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL | (movedByPiston ? Block.UPDATE_MOVE_BY_PISTON : 0));
	}

	/** Breaks the block (dropping its items if asked) and leaves its fluid or air behind. */
	@Override
	public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft) {
		BlockState state = getBlockState(pos);
		if (state.isAir())
			return false;
		FluidState fluid = getFluidState(pos);
		levelEvent(net.minecraft.world.level.block.LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(state));
		if (dropBlock) {
			BlockEntity blockEntity = state.hasBlockEntity() ? getBlockEntity(pos) : null;
			Block.dropResources(state, this, pos, blockEntity, entity, net.minecraft.world.item.ItemStack.EMPTY);
		}
		return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
	}

	/** Tells the six neighbours that the block at the position changed. */
	@Override
	public void updateNeighborsAt(BlockPos pos, Block block) {
		// NeoForge's level posts a NeighborNotifyEvent first and skips the updates when it is
		// cancelled; this stub posts no event.
		for (Direction direction : new Direction[] { Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH })
			neighborChanged(pos.relative(direction), block, pos);
	}

	public void neighborChanged(BlockPos pos, Block block, BlockPos fromPos) {
		if (!isClientSide)
			getBlockState(pos).handleNeighborChanged(this, pos, block, fromPos, false);
	}

	@Override
	public void blockUpdated(BlockPos pos, Block block) {
		updateNeighborsAt(pos, block);
	}

	/** Sends a block change to clients; the stand-in's clients read the level directly. */
	public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction direction : Direction.values())
			if (getSignal(pos.relative(direction), direction) > 0)
				return true;
		return false;
	}

	public int getSignal(BlockPos pos, Direction direction) {
		// Minecraft also counts the strong power a solid block conducts from its own neighbours;
		// here only the block's own signal is read.
		return getBlockState(pos).getSignal(this, pos, direction);
	}

	// Block entities.

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		BlockEntity blockEntity = blockEntities.get(pos.asLong());
		return blockEntity == null || blockEntity.isRemoved() ? null : blockEntity;
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		long key = blockEntity.getBlockPos().asLong();
		// Minecraft takes the block entity only when the block at its position has one; this stub
		// stores it whatever stands there.
		BlockEntity old = blockEntities.put(key, blockEntity);
		if (old != null && old != blockEntity)
			old.setRemoved();
		blockEntity.setLevel(this);
		blockEntity.clearRemoved();
		blockEntity.onLoad();
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos.asLong());
		if (removed != null)
			removed.setRemoved();
	}

	/**
	 * What the world folder keeps of the level: its non-air block states ("Blocks": Pos, State),
	 * its block entities ("BlockEntities": Pos, Data), its scheduled block ticks ("Ticks": Pos,
	 * Block, Delay) and its game and day time.
	 */
	protected CompoundTag saveBlocks() {
		CompoundTag tag = new CompoundTag();
		ListTag states = new ListTag();
		for (Map.Entry<Long, BlockState> entry : blocks.entrySet()) {
			CompoundTag block = new CompoundTag();
			block.putLong("Pos", entry.getKey());
			block.put("State", NbtUtils.writeBlockState(entry.getValue()));
			states.add(block);
		}
		tag.put("Blocks", states);
		ListTag entities = new ListTag();
		for (Map.Entry<Long, BlockEntity> entry : blockEntities.entrySet()) {
			if (entry.getValue().isRemoved())
				continue;
			CompoundTag blockEntity = new CompoundTag();
			blockEntity.putLong("Pos", entry.getKey());
			blockEntity.put("Data", entry.getValue().saveWithoutMetadata(registryAccess()));
			entities.add(blockEntity);
		}
		tag.put("BlockEntities", entities);
		ListTag ticks = new ListTag();
		for (ScheduledTick scheduled : scheduledTicks) {
			CompoundTag tick = new CompoundTag();
			tick.putLong("Pos", scheduled.pos().asLong());
			tick.putString("Block", String.valueOf(BuiltInRegistries.BLOCK.getKey(scheduled.block())));
			tick.putLong("Delay", scheduled.dueTime() - gameTime);
			ticks.add(tick);
		}
		tag.put("Ticks", ticks);
		tag.putLong("GameTime", gameTime);
		tag.putLong("DayTime", dayTime);
		return tag;
	}

	/** Puts back what saveBlocks kept, as a loaded chunk holds it (no block is told it was placed). */
	protected void loadBlocks(CompoundTag tag) {
		ListTag states = tag.getList("Blocks", Tag.TAG_COMPOUND);
		for (int i = 0; i < states.size(); i++) {
			long key = states.getCompound(i).getLong("Pos");
			BlockState state = NbtUtils.readBlockState(holderLookup(Registries.BLOCK), states.getCompound(i).getCompound("State"));
			if (state.isAir())
				continue;
			blocks.put(key, state);
			if (state.isRandomlyTicking())
				randomTickers.add(key);
			if (state.getLightEmission() > 0)
				lightEmitters.put(key, state.getLightEmission());
		}
		ListTag entities = tag.getList("BlockEntities", Tag.TAG_COMPOUND);
		for (int i = 0; i < entities.size(); i++) {
			BlockPos pos = BlockPos.of(entities.getCompound(i).getLong("Pos"));
			BlockState state = getBlockState(pos);
			if (!(state.getBlock() instanceof EntityBlock entityBlock))
				continue;
			BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
			if (blockEntity == null)
				continue;
			blockEntity.loadWithComponents(entities.getCompound(i).getCompound("Data"), registryAccess());
			setBlockEntity(blockEntity);
		}
		gameTime = tag.getLong("GameTime");
		dayTime = tag.getLong("DayTime");
		ListTag ticks = tag.getList("Ticks", Tag.TAG_COMPOUND);
		for (int i = 0; i < ticks.size(); i++) {
			Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(ticks.getCompound(i).getString("Block")));
			if (block != null)
				scheduleTick(BlockPos.of(ticks.getCompound(i).getLong("Pos")), block, (int) ticks.getCompound(i).getLong("Delay"));
		}
	}

	// Scheduled and random ticks.

	/** The block's tick runs that many game ticks from now, if the block is still there then. */
	@Override
	public void scheduleTick(BlockPos pos, Block block, int delay) {
		// Minecraft keeps one pending tick per position and block and drops a second; here each
		// call adds another, and ticks due together run in call order with no priority.
		scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + Math.max(0, delay), tickSequence++));
	}

	/**
	 * Fluid ticks are dropped in this stub; Minecraft schedules and runs them as it does block
	 * ticks.
	 */
	public void scheduleTick(BlockPos pos, net.minecraft.world.level.material.Fluid fluid, int delay) {
	}

	private void runScheduledTicks() {
		if (!(this instanceof net.minecraft.server.level.ServerLevel serverLevel))
			return;
		List<ScheduledTick> due = new ArrayList<>();
		while (!scheduledTicks.isEmpty() && scheduledTicks.peek().dueTime <= gameTime)
			due.add(scheduledTicks.poll());
		for (ScheduledTick tick : due) {
			BlockState state = getBlockState(tick.pos);
			if (state.is(tick.block))
				state.tick(serverLevel, tick.pos, random);
		}
	}

	/** Each randomly ticking block has randomTickSpeed chances in 4096 per tick, as in a chunk section. */
	private void runRandomTicks() {
		if (!(this instanceof net.minecraft.server.level.ServerLevel serverLevel) || randomTickers.isEmpty())
			return;
		int speed = getGameRules().getInt(GameRules.RULE_RANDOMTICKING);
		if (speed <= 0)
			return;
		for (Long key : List.copyOf(randomTickers)) {
			for (int i = 0; i < speed; i++) {
				if (random.nextInt(4096) == 0) {
					BlockPos pos = BlockPos.of(key);
					BlockState state = getBlockState(pos);
					if (state.isRandomlyTicking())
						state.randomTick(serverLevel, pos, random);
				}
			}
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void tickBlockEntities() {
		for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
			if (blockEntity.isRemoved())
				continue;
			BlockState state = getBlockState(blockEntity.getBlockPos());
			BlockEntityTicker ticker = state.getTicker(this, blockEntity.getType());
			if (ticker != null)
				ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
		}
	}

	private record ScheduledTick(BlockPos pos, Block block, long dueTime, long sequence) implements Comparable<ScheduledTick> {
		@Override
		public int compareTo(ScheduledTick other) {
			return dueTime != other.dueTime ? Long.compare(dueTime, other.dueTime) : Long.compare(sequence, other.sequence);
		}
	}

	// Entities.

	public List<? extends Player> players() {
		List<Player> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof Player player)
				players.add(player);
		return players;
	}

	/** Adds the entity; EntityJoinLevelEvent is posted first, and cancelling it keeps the entity out. */
	@Override
	public boolean addFreshEntity(Entity entity) {
		if (entities.contains(entity))
			return false;
		if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled())
			return false;
		entities.add(entity);
		return true;
	}

	/** Called by Entity.remove: the level forgets the entity. */
	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public Entity getEntity(int id) {
		for (Entity entity : entities)
			if (entity.getId() == id)
				return entity;
		return null;
	}

	@Override
	public Player getPlayerByUUID(UUID uuid) {
		for (Entity entity : entities)
			if (entity instanceof Player player && player.getUUID().equals(uuid))
				return player;
		return null;
	}

	/** The entities (but the excepted one) whose boxes touch the box and that the predicate accepts. */
	@Override
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : List.copyOf(entities))
			if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(entity))
				found.add(entity);
		return found;
	}

	public <T extends Entity> List<T> getEntities(net.minecraft.world.level.entity.EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : List.copyOf(entities)) {
			T cast = test.tryCast(entity);
			if (cast != null && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(cast))
				found.add(cast);
		}
		return found;
	}

	@Override
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : List.copyOf(entities))
			if (clazz.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(clazz.cast(entity)))
				found.add(clazz.cast(entity));
		return found;
	}

	@Override
	public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate) {
		Player nearest = null;
		double best = -1.0;
		for (Player player : players()) {
			if (predicate != null && !predicate.test(player))
				continue;
			double d = player.distanceToSqr(x, y, z);
			if ((distance < 0.0 || d < distance * distance) && (best == -1.0 || d < best)) {
				best = d;
				nearest = player;
			}
		}
		return nearest;
	}

	// Collisions.

	/** The collision shapes (moved to world coordinates) of the blocks whose cells the box touches. */
	@Override
	public List<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
		List<VoxelShape> shapes = new ArrayList<>();
		CollisionContext context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
		BlockPos min = BlockPos.containing(box.minX - 1.0E-7, box.minY - 1.0E-7, box.minZ - 1.0E-7);
		BlockPos max = BlockPos.containing(box.maxX + 1.0E-7, box.maxY + 1.0E-7, box.maxZ + 1.0E-7);
		for (Map.Entry<Long, BlockState> entry : List.copyOf(blocks.entrySet())) {
			long packed = entry.getKey();
			int x = BlockPos.getX(packed), y = BlockPos.getY(packed), z = BlockPos.getZ(packed);
			if (x < min.getX() || x > max.getX() || y < min.getY() || y > max.getY() || z < min.getZ() || z > max.getZ())
				continue;
			BlockPos pos = new BlockPos(x, y, z);
			VoxelShape shape = entry.getValue().getCollisionShape(this, pos, context);
			if (shape.isEmpty())
				continue;
			VoxelShape moved = shape.move(x, y, z);
			for (AABB part : moved.toAabbs())
				if (part.intersects(box)) {
					shapes.add(moved);
					break;
				}
		}
		return shapes;
	}

	@Override
	public boolean noCollision(Entity entity, AABB box) {
		// Minecraft also counts the collision boxes of entities such as boats and shulkers; this
		// stub checks only blocks and the world border.
		return getBlockCollisions(entity, box).isEmpty() && worldBorder.isWithinBounds(box);
	}

	// Effects: sounds, particles and level events are sent to clients, which draw and play nothing here.

	@Override
	public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	public void addParticle(ParticleOptions particle, boolean force, double x, double y, double z, double dx, double dy, double dz) {
	}

	@Override
	public void levelEvent(Player player, int type, BlockPos pos, int data) {
	}

	// Explosions.

	public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, false, interaction);
	}

	public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, fire, interaction);
	}

	public Explosion explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, net.minecraft.world.phys.Vec3 pos, float radius, boolean fire,
			ExplosionInteraction interaction) {
		return explode(source, damageSource, calculator, pos.x, pos.y, pos.z, radius, fire, interaction);
	}

	/**
	 * An explosion: ExplosionEvent.Start is posted first (cancelling it stops everything); then
	 * the blocks and entities in the radius are found, Detonate is posted, entities are hurt and
	 * pushed, and (unless the interaction keeps blocks) the blocks are removed.
	 */
	public Explosion explode(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z, float radius, boolean fire,
			ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, damageSource, x, y, z, radius, fire, blockInteraction(interaction, source));
		if (NeoForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion)).isCanceled())
			return explosion;
		if (!isClientSide) {
			explosion.explode();
			explosion.finalizeExplosion(false);
		}
		return explosion;
	}

	private Explosion.BlockInteraction blockInteraction(ExplosionInteraction interaction, Entity source) {
		GameRules rules = getGameRules();
		return switch (interaction) {
			case NONE -> Explosion.BlockInteraction.KEEP;
			case BLOCK -> decay(rules.getBoolean(GameRules.RULE_BLOCK_EXPLOSION_DROP_DECAY));
			case MOB -> net.neoforged.neoforge.event.EventHooks.canEntityGrief(this, source) ? decay(rules.getBoolean(GameRules.RULE_MOB_EXPLOSION_DROP_DECAY))
					: Explosion.BlockInteraction.KEEP;
			case TNT -> decay(rules.getBoolean(GameRules.RULE_TNT_EXPLOSION_DROP_DECAY));
			case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
		};
	}

	private static Explosion.BlockInteraction decay(boolean decay) {
		return decay ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.DESTROY;
	}

	public enum ExplosionInteraction {
		NONE,
		BLOCK,
		MOB,
		TNT,
		TRIGGER
	}

	// The tick.

	/**
	 * One game tick: time (and, with doDaylightCycle, the day) advances; due scheduled block ticks,
	 * random ticks and block entity tickers run; then every entity ticks, between EntityTickEvent.Pre
	 * (cancelling it skips the tick) and Post.
	 */
	public void tick() {
		// Weather never changes on its own here, and block entities tick before entities, where
		// Minecraft's server level runs the weather cycle and ticks block entities after the
		// entities.
		gameTime++;
		if (getGameRules().getBoolean(GameRules.RULE_DAYLIGHT))
			dayTime++;
		runScheduledTicks();
		runRandomTicks();
		tickBlockEntities();
		for (Entity entity : List.copyOf(entities)) {
			if (entity.isRemoved())
				continue;
			if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled())
				continue;
			entity.tick();
			NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
		}
	}
}

// Stand-in for Minecraft's LevelAccessor: reading and writing a level: blocks, entities, ticks, sounds and events.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

/**
 * Declares the level read-and-write calls; its default methods fill in omitted arguments and pass
 * them on to the abstract overloads.
 */
public interface LevelAccessor extends LevelReader {
	boolean setBlock(BlockPos pos, BlockState state, int flags);

	boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);

	boolean removeBlock(BlockPos pos, boolean movedByPiston);

	boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity, int recursionLeft);

	default boolean destroyBlock(BlockPos pos, boolean dropBlock) {
		return destroyBlock(pos, dropBlock, null);
	}

	default boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity entity) {
		return destroyBlock(pos, dropBlock, entity, 512);
	}

	boolean addFreshEntity(Entity entity);

	List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate);

	default List<Entity> getEntities(Entity except, AABB box) {
		// Passes a predicate that accepts every entity, so spectators are included; Minecraft's
		// version filters out spectators here.
		return getEntities(except, box, entity -> true);
	}

	<T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> predicate);

	default <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
		// Accepts every entity of the class, spectators included; Minecraft's version filters out
		// spectators here.
		return getEntitiesOfClass(clazz, box, entity -> true);
	}

	List<? extends Player> players();

	Player getPlayerByUUID(UUID uuid);

	Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> predicate);

	default Player getNearestPlayer(double x, double y, double z, double distance, boolean creativePlayers) {
		return getNearestPlayer(x, y, z, distance, creativePlayers ? entity -> !entity.isSpectator() : entity -> !entity.isSpectator() && !(entity instanceof Player player && player.isCreative()));
	}

	default Player getNearestPlayer(Entity entity, double distance) {
		return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
	}

	MinecraftServer getServer();

	RandomSource getRandom();

	long getGameTime();

	long dayTime();

	Difficulty getDifficulty();

	DifficultyInstance getCurrentDifficultyAt(BlockPos pos);

	WorldBorder getWorldBorder();

	void scheduleTick(BlockPos pos, Block block, int delay);

	void updateNeighborsAt(BlockPos pos, Block block);

	void blockUpdated(BlockPos pos, Block block);

	void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

	void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);

	void levelEvent(Player player, int type, BlockPos pos, int data);

	default void levelEvent(int type, BlockPos pos, int data) {
		levelEvent(null, type, pos, data);
	}
}

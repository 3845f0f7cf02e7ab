// Stand-in for Minecraft's LevelReader: reading a level: heights, loaded areas, light, sky, biomes and collisions.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Declares level queries; its default methods derive build-height bounds, emptiness, liquid checks
 * and collision shortcuts from the abstract calls.
 */
public interface LevelReader extends BlockGetter {
	boolean isClientSide();

	int getMinBuildHeight();

	int getHeight();

	default int getMaxBuildHeight() {
		return getMinBuildHeight() + getHeight();
	}

	default boolean isOutsideBuildHeight(BlockPos pos) {
		return isOutsideBuildHeight(pos.getY());
	}

	default boolean isOutsideBuildHeight(int y) {
		return y < getMinBuildHeight() || y >= getMaxBuildHeight();
	}

	/** Every chunk of the stand-in's levels is loaded. */
	default boolean hasChunkAt(BlockPos pos) {
		return true;
	}

	/**
	 * Always returns true, unlike Minecraft, which checks whether the chunk is loaded.
	 */
	default boolean hasChunkAt(int x, int z) {
		return true;
	}

	default boolean isEmptyBlock(BlockPos pos) {
		return getBlockState(pos).isAir();
	}

	int getBrightness(LightLayer layer, BlockPos pos);

	int getRawBrightness(BlockPos pos, int skyDarken);

	default int getMaxLocalRawBrightness(BlockPos pos) {
		return getRawBrightness(pos, getSkyDarken());
	}

	int getSkyDarken();

	boolean canSeeSky(BlockPos pos);

	int getHeight(net.minecraft.world.level.levelgen.Heightmap.Types type, int x, int z);

	Holder<Biome> getBiome(BlockPos pos);

	DimensionType dimensionType();

	RegistryAccess registryAccess();

	default <T> net.minecraft.core.HolderLookup<T> holderLookup(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) {
		return registryAccess().lookupOrThrow(key);
	}

	default boolean containsAnyLiquid(AABB box) {
		for (BlockPos pos : BlockPos.betweenClosed(box))
			if (!getFluidState(pos).isEmpty())
				return true;
		return false;
	}

	boolean noCollision(Entity entity, AABB box);

	default boolean noCollision(AABB box) {
		return noCollision(null, box);
	}

	default boolean noCollision(Entity entity) {
		return noCollision(entity, entity.getBoundingBox());
	}

	List<VoxelShape> getBlockCollisions(Entity entity, AABB box);
}

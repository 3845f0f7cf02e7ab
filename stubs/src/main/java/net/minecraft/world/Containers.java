// Stand-in for Minecraft's Containers: drops a container's stacks into the world as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {
	}

	public static void dropContents(Level level, BlockPos pos, Container container) {
		dropContents(level, pos.getX(), pos.getY(), pos.getZ(), container);
	}

	public static void dropContents(Level level, Entity entity, Container container) {
		dropContents(level, entity.getX(), entity.getY(), entity.getZ(), container);
	}

	public static void dropContents(Level level, BlockPos pos, NonNullList<ItemStack> stacks) {
		for (ItemStack stack : stacks)
			dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack);
	}

	private static void dropContents(Level level, double x, double y, double z, Container container) {
		for (int i = 0; i < container.getContainerSize(); i++)
			dropItemStack(level, x, y, z, container.getItem(i));
	}

	/** Spawns the whole stack as one item entity at the centre of the block and empties the stack. */
	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		if (stack.isEmpty() || level.isClientSide())
			return;
		ItemEntity entity = new ItemEntity(level, x + 0.5D, y + 0.5D, z + 0.5D, stack.copyAndClear());
		level.addFreshEntity(entity);
	}
}

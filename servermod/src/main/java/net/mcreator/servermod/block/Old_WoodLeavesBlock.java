/*
 * Declares a leaves block as a mod element. It queues suppliers for the block and for a block item
 * that looks the block up through the injected field.
 */
package net.mcreator.servermod.block;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class Old_WoodLeavesBlock extends ServermodModElements.ModElement {
	/**
	 * Forge fills this with the block registered under this name; before that it is null.
	 */
	@ObjectHolder("servermod:old_wood_leaves")
	public static final Block block = null;

	public Old_WoodLeavesBlock(ServermodModElements instance) {
		super(instance, 23);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		// The item supplier must run after the block is registered and injected, or block is null
		// and getRegistryName throws.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c)).setRegistryName(block.getRegistryName()));
	}
	/**
	 * Leaves subclass without its own drop fallback, so its drops come from the parent alone.
	 */
	public static class CustomBlock extends LeavesBlock {
		public CustomBlock() {
			super(AbstractBlock.Properties.func_200945_a(Material.field_151584_j).func_200947_a(SoundType.field_185850_c).func_200948_a(0.2f, 0.2f).func_235838_a_(s -> 0)
					.func_226896_b_());
			setRegistryName("old_wood_leaves");
		}

		@Override
		public int func_200011_d(BlockState state, IBlockReader worldIn, BlockPos pos) {
			return 1;
		}

		/**
		 * Flammability 30, six times the 5 that every other wood block in this document returns.
		 */
		@Override
		public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			return 30;
		}
	}
}

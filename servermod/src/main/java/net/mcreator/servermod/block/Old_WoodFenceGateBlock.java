/*
 * Declares a wood fence gate as a mod element. initElements queues one supplier for the block and
 * one for its item, and the item supplier reads the block back through the Forge-injected field.
 * The nested block keeps the parent fence gate behaviour and adds a fixed flammability and a
 * fallback drop of itself.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.FenceGateBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class Old_WoodFenceGateBlock extends ServermodModElements.ModElement {
	/**
	 * Forge injects the block registered under this name. The field stays null until then, so
	 * nothing may read it before block registration has run.
	 */
	@ObjectHolder("servermod:old_wood_fence_gate")
	public static final Block block = null;

	public Old_WoodFenceGateBlock(ServermodModElements instance) {
		super(instance, 27);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		// This lambda runs only when the supplier is invoked. If block is still null at that
		// point, the getRegistryName call throws.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78028_d)).setRegistryName(block.getRegistryName()));
	}
	public static class CustomBlock extends FenceGateBlock {
		public CustomBlock() {
			super(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200947_a(SoundType.field_185848_a).func_200948_a(2f, 3f)
					.func_235838_a_(s -> 0));
			setRegistryName("old_wood_fence_gate");
		}

		/**
		 * Flammability is 5 for every face and every state.
		 */
		@Override
		public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			return 5;
		}

		/**
		 * Whatever the parent computes is used as it stands. Only an empty list is replaced, by a
		 * single gate, so an empty result still yields one item.
		 */
		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this, (int) (1)));
		}
	}
}

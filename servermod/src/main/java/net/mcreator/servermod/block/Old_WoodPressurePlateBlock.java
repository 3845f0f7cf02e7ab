/*
 * Declares a wood pressure plate as a mod element, queuing a block supplier and an item supplier
 * that depends on the injected block field. The block is a parent pressure plate with EVERYTHING
 * sensitivity, a fixed flammability and a one-item drop fallback.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.PressurePlateBlock;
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
public class Old_WoodPressurePlateBlock extends ServermodModElements.ModElement {
	/**
	 * Injected by Forge after registration and read by the item supplier.
	 */
	@ObjectHolder("servermod:old_wood_pressure_plate")
	public static final Block block = null;

	public Old_WoodPressurePlateBlock(ServermodModElements instance) {
		super(instance, 28);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78028_d)).setRegistryName(block.getRegistryName()));
	}
	public static class CustomBlock extends PressurePlateBlock {
		public CustomBlock() {
			// Passes sensitivity EVERYTHING, not MOBS, to the parent, which uses it to decide
			// which entities on the plate press it.
			super(PressurePlateBlock.Sensitivity.EVERYTHING, AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200947_a(SoundType.field_185848_a)
					.func_200948_a(2f, 3f).func_235838_a_(s -> 0));
			setRegistryName("old_wood_pressure_plate");
		}

		@Override
		public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			return 5;
		}

		/**
		 * Falls back to one plate only when the parent returns an empty list.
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

/*
 * Defines a block element: initElements queues one factory that builds CustomBlock and one that
 * builds a BlockItem wrapping the registered block, and Forge fills the static holder once the
 * block is registered under server_mod:fake_erde. CustomBlock fixes all its properties in the
 * constructor and, when its normal loot list comes back empty, drops one stack of
 * Blocks.field_196658_i instead.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.servermod.ServerModModElements;
import net.mcreator.servermod.itemgroup.ModItemGroup;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class FakeErdeBlock extends ServerModModElements.ModElement {
	/**
	 * Starts null and is filled by Forge after the block named fake_erde is registered, so the
	 * item factory below must not run before then or block is still null.
	 */
	@ObjectHolder("server_mod:fake_erde")
	public static final Block block = null;

	public FakeErdeBlock(ServerModModElements instance) {
		super(instance, 43);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> (Block) new CustomBlock());
		// The factory reads the holder field and its registry name, so the BlockItem gets the same
		// name as the block it wraps.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ModItemGroup.tab)).setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(AbstractBlock.Properties.func_200945_a(Material.field_151577_b).func_200947_a(SoundType.field_185849_b).func_200948_a(1f, 10f).func_235838_a_(s -> 0)
					.func_200942_a());
			setRegistryName("fake_erde");
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// Keeps the normal loot whenever there is any; only an empty list reaches the
			// fallback, which returns a one-element immutable list holding a stack of count 1.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(Blocks.field_196658_i, (int) (1)));
		}
	}
}

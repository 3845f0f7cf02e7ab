// Stand-in for Minecraft's DropExperienceBlock, used for the ores: their vanilla loot table's rule, in code (Silk Touch drops the ore, otherwise the raw item with Fortune's ore bonus).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class DropExperienceBlock extends Block {
	private final Supplier<ItemLike> rawDrop;
	private final int minCount;
	private final int maxCount;

	public DropExperienceBlock(Supplier<ItemLike> rawDrop, BlockBehaviour.Properties properties) {
		this(rawDrop, 1, 1, properties);
	}

	/** An ore whose raw drop comes minCount to maxCount at a time (copper's 2 to 5). */
	public DropExperienceBlock(Supplier<ItemLike> rawDrop, int minCount, int maxCount, BlockBehaviour.Properties properties) {
		super(properties);
		this.rawDrop = rawDrop;
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = new ArrayList<>();
		ServerLevel level = params.getLevel();
		ItemStack tool = params.getOptionalParameter(LootContextParams.TOOL);
		if (tool == null)
			tool = ItemStack.EMPTY;
		var enchantments = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
		if (EnchantmentHelper.getItemEnchantmentLevel(enchantments.getOrThrow(Enchantments.SILK_TOUCH), tool) > 0) {
			drops.add(new ItemStack(this));
			return drops;
		}
		// ApplyBonusCount's ore drops: Fortune n multiplies the count by 1 + max(0, random(n + 2) - 1).
		int fortune = EnchantmentHelper.getItemEnchantmentLevel(enchantments.getOrThrow(Enchantments.FORTUNE), tool);
		int count = minCount == maxCount ? minCount : minCount + level.getRandom().nextInt(maxCount - minCount + 1);
		if (fortune > 0)
			count *= 1 + Math.max(0, level.getRandom().nextInt(fortune + 2) - 1);
		drops.add(new ItemStack(rawDrop.get(), count));
		return drops;
	}
}

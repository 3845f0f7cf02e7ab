package net.mcreator.servermod.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class XanderiteHoeItem extends HoeItem {
	public XanderiteHoeItem() {
		// The tier is an anonymous class used only by this hoe, so other tools cannot reuse it.
		// Changing these values affects nothing else.
		this(new Tier() {
			public int getUses() {
				return 100;
			}

			public float getSpeed() {
				return 100000f;
			}

			public float getAttackDamageBonus() {
				return 2f;
			}

			// Mining level 100000 is above netherite, so no block is too hard for it.
			public TagKey<Block> getIncorrectBlocksForDrops() {
				return BlockTags.INCORRECT_FOR_NETHERITE_TOOL;
			}

			public int getEnchantmentValue() {
				return 2;
			}

			public Ingredient getRepairIngredient() {
				return Ingredient.of();
			}
		});
	}

	private XanderiteHoeItem(Tier tier) {
		// 0 attack damage and -3 attack speed on top of the tier.
		super(tier, new Item.Properties().attributes(DiggerItem.createAttributes(tier, 0, -3f)));
	}
}

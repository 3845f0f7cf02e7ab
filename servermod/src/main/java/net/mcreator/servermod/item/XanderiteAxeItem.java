package net.mcreator.servermod.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Built like XanderiteHoeItem: its own anonymous tier with the hoe's values.
 */
public class XanderiteAxeItem extends AxeItem {
	public XanderiteAxeItem() {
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

	private XanderiteAxeItem(Tier tier) {
		// 6 attack damage and -3 attack speed on top of the tier: slower and harder-hitting than the sword.
		super(tier, new Item.Properties().attributes(DiggerItem.createAttributes(tier, 6, -3f)));
	}
}

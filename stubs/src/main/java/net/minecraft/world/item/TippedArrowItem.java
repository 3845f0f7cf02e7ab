// Stand-in for Minecraft's TippedArrowItem: an arrow carrying potion contents.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;

public class TippedArrowItem extends ArrowItem {
	public TippedArrowItem(Properties properties) {
		super(properties);
	}

	@Override
	public ItemStack getDefaultInstance() {
		ItemStack stack = super.getDefaultInstance();
		// Empty contents here; Minecraft's default tipped arrow carries poison.
		stack.set(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		return stack;
	}

	@Override
	public String getDescriptionId(ItemStack stack) {
		return Potion.getName(stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion(), getDescriptionId() + ".effect.");
	}
}

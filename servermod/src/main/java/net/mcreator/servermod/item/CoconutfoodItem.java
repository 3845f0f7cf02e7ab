/*
 * Defines a coconut food item element. Its factory, queued in initElements, builds FoodItemCustom,
 * and Forge fills block with the registered instance.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class CoconutfoodItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:coconutfood")
	public static final Item block = null;

	public CoconutfoodItem(ServermodModElements instance) {
		super(instance, 217);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Uses a smaller stack of 16, with hunger 4 and a saturation modifier of 0.3.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(16).func_208103_a(Rarity.COMMON).func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(0.3f).func_221453_d()));
			setRegistryName("coconutfood");
		}

		@Override
		public int func_77626_a(ItemStack stack) {
			return 40;
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}
	}
}

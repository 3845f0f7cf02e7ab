/*
 * Registers an edible item named cheese through a deferred factory; the constructor places it in
 * ModItemGroup.tab and sets its food values through a Food.Builder chain, and Forge fills the
 * block holder after registration. Both overrides ignore their stack argument, returning 5 from
 * func_77626_a and the EAT use action for every stack.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServerModModElements;
import net.mcreator.servermod.itemgroup.ModItemGroup;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class CheeseItem extends ServerModModElements.ModElement {
	@ObjectHolder("server_mod:cheese")
	public static final Item block = null;

	public CheeseItem(ServerModModElements instance) {
		super(instance, 33);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Food values 10 and 0.5f are half of the burger's 20 and 1f.
			super(new Item.Properties().func_200916_a(ModItemGroup.tab).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a((new Food.Builder()).func_221456_a(10).func_221454_a(0.5f).func_221453_d()));
			setRegistryName("cheese");
		}

		@Override
		public int func_77626_a(ItemStack stack) {
			return 5;
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}
	}
}

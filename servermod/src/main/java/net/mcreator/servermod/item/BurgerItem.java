/*
 * Registers an edible item named burger: initElements queues a factory for FoodItemCustom, whose
 * constructor sets its item group, rarity and food values through one properties chain, and Forge
 * fills the block holder with the registered item. The overrides ignore the stack passed in, so
 * every stack reports the EAT use action and returns 1 from func_77626_a.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServerModModElements;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class BurgerItem extends ServerModModElements.ModElement {
	@ObjectHolder("server_mod:burger")
	public static final Item block = null;

	public BurgerItem(ServerModModElements instance) {
		super(instance, 34);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Uses the vanilla ItemGroup.field_78039_h rather than the mod's own tab, and food
			// values 20 and 1f.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a((new Food.Builder()).func_221456_a(20).func_221454_a(1f).func_221453_d()));
			setRegistryName("burger");
		}

		@Override
		public int func_77626_a(ItemStack stack) {
			return 1;
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}
	}
}

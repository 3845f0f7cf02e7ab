/*
 * Registers a food item named salat through a deferred factory; its constructor sets item group,
 * rarity and food values 3 and 0.2f through a properties chain, and Forge fills the block holder
 * once the item is registered. Unlike the burger and cheese items it does not override
 * func_77626_a, so the superclass value applies; only the EAT use action is overridden, for every
 * stack.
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
public class SalatItem extends ServerModModElements.ModElement {
	@ObjectHolder("server_mod:salat")
	public static final Item block = null;

	public SalatItem(ServerModModElements instance) {
		super(instance, 40);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a((new Food.Builder()).func_221456_a(3).func_221454_a(0.2f).func_221453_d()));
			setRegistryName("salat");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}
	}
}

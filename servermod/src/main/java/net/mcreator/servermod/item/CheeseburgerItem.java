/*
 * Defines a cheeseburger food item as a mod element. The constructor hands the element to the
 * shared element list, and initElements queues a factory for FoodItemCustom. Forge later injects
 * the item registered as servermod:cheeseburger into block.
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
public class CheeseburgerItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:cheeseburger")
	public static final Item block = null;

	public CheeseburgerItem(ServermodModElements instance) {
		super(instance, 108);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Stacks to 64. The food gives hunger 4 and a saturation modifier of 1.2, and two
			// extra builder flags are set before build.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(1.2f).func_221455_b().func_221451_a().func_221453_d()));
			setRegistryName("cheeseburger");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}
	}
}

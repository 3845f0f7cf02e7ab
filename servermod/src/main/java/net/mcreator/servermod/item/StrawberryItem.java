/*
 * Registers one edible item named strawberry. initElements queues a supplier for FoodItemCustom,
 * whose properties carry a Food built with 4 and 0.3, a stack size of 64 and COMMON rarity; Forge
 * later injects the registered item into the static holder.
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
public class StrawberryItem extends ServermodModElements.ModElement {
	/**
	 * Null until Forge injects the item registered as servermod:strawberry.
	 */
	@ObjectHolder("servermod:strawberry")
	public static final Item block = null;

	public StrawberryItem(ServermodModElements instance) {
		super(instance, 78);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a((new Food.Builder()).func_221456_a(4).func_221454_a(0.30000000000f).func_221453_d()));
			setRegistryName("strawberry");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			// EAT is returned for every stack.
			return UseAction.EAT;
		}
	}
}

/*
 * Registers an edible item and, when an entity finishes eating it, passes that entity to
 * WarpedFruitFoodEatenProcedure. initElements queues a supplier that builds FoodItemCustom, and
 * Forge later fills the static `block` field with the registered item.
 */
package net.mcreator.servermod.item;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.procedures.WarpedFruitFoodEatenProcedure;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class WarpedFruitItem extends ServermodModElements.ModElement {
	/**
	 * Forge injects the registered item here by matching this name, so the field stays null until
	 * registration has run and must not be read before then.
	 */
	@ObjectHolder("servermod:warped_fruit")
	public static final Item block = null;

	public WarpedFruitItem(ServermodModElements instance) {
		super(instance, 92);
	}

	@Override
	public void initElements() {
		// The supplier delays construction until the element list is processed, so the Item is
		// created during registration rather than when this element is constructed.
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON)
					.func_221540_a((new Food.Builder()).func_221456_a(4).func_221454_a(0.3f).func_221453_d()));
			// This name must match the path in the ObjectHolder above, or the `block` field is
			// never filled.
			setRegistryName("warped_fruit");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}

		@Override
		public ItemStack func_77654_b(ItemStack itemstack, World world, LivingEntity entity) {
			// The base call runs first so the normal consume handling happens, and its returned
			// stack is what the caller receives.
			ItemStack retval = super.func_77654_b(itemstack, world, entity);
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			{
				// The procedure reads its inputs from a map by name; only "entity" is supplied, so
				// the procedure cannot look up any other key here.
				Map<String, Object> $_dependencies = new HashMap<>();
				$_dependencies.put("entity", entity);
				WarpedFruitFoodEatenProcedure.executeProcedure($_dependencies);
			}
			return retval;
		}
	}
}

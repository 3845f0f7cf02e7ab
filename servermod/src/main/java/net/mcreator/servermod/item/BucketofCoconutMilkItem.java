/*
 * FoodItemCustom is a drink-style food with a Food of 0 and 0f plus func_221455_b(); its
 * finish-use override decides where the Items.field_151133_ar stack ends up after drinking.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class BucketofCoconutMilkItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:bucketof_coconut_milk")
	public static final Item block = null;
	public BucketofCoconutMilkItem(ServermodModElements instance) {
		super(instance, 225);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}
	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON).func_221540_a(
					new Food.Builder().func_221456_a(0).func_221454_a(0f).func_221455_b().func_221453_d()));
			setRegistryName("bucketof_coconut_milk");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.DRINK;
		}

		@Override
		public SoundEvent func_225519_S__() {
			return SoundEvents.field_187664_bz;
		}

		@Override
		public ItemStack func_77654_b(ItemStack itemstack, World world, LivingEntity entity) {
			// Hands back an empty bucket once the milk is drunk
			ItemStack retval = new ItemStack(Items.field_151133_ar);
			super.func_77654_b(itemstack, world, entity);
			// When super leaves the stack empty, the bucket replaces it: drinking from a stack of
			// one returns the bucket as the new held stack.
			if (itemstack.func_190926_b()) {
				return retval;
			} else {
				// Otherwise the remaining stack is kept and only players get a bucket; drinking
				// once from a stack of three leaves two, returned here, with the bucket sent to
				// the inventory. Non-player entities get no bucket.
				if (entity instanceof PlayerEntity) {
					PlayerEntity player = (PlayerEntity) entity;
					// No bucket is given when func_184812_l_() is true; if the inventory add
					// returns false, the bucket goes to func_71019_a instead.
					if (!player.func_184812_l_() && !player.field_71071_by.func_70441_a(retval))
						player.func_71019_a(retval, false);
				}
				return itemstack;
			}
		}
	}
}

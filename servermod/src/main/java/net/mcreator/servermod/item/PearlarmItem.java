/*
 * Defines the pearl armor material and registers one armor piece from it, the chestplate. The
 * anonymous material supplies durability, protection and repair data by slot. A texture override
 * picks which model layer to render.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class PearlarmItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:pearlarm_helmet")
	public static final Item helmet = null;
	@ObjectHolder("servermod:pearlarm_chestplate")
	public static final Item body = null;
	@ObjectHolder("servermod:pearlarm_leggings")
	public static final Item legs = null;
	@ObjectHolder("servermod:pearlarm_boots")
	public static final Item boots = null;

	public PearlarmItem(ServermodModElements instance) {
		super(instance, 168);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			@Override
			public int func_200896_a(EquipmentSlotType slot) {
				// Slot indexes run boots 0, leggings 1, chestplate 2, helmet 3. Durability is the
				// base value times 10, so the chestplate gets 16 × 10 = 160.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 10;
			}

			@Override
			public int func_200902_b(EquipmentSlotType slot) {
				// Protection points per slot follow the same order: boots 2, leggings 5,
				// chestplate 1, helmet 2.
				return new int[]{2, 5, 1, 2}[slot.func_188454_b()];
			}

			@Override
			public int func_200900_a() {
				// An enchantability of 0 gives this armor no bonus on the enchanting table.
				return 0;
			}

			@Override
			public SoundEvent func_200899_b() {
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
			}

			@Override
			public Ingredient func_200898_c() {
				// Pearls repair this armor in an anvil.
				return Ingredient.func_193369_a(new ItemStack(PearlItem.block));
			}

			@OnlyIn(Dist.CLIENT)
			@Override
			public String func_200897_d() {
				return "pearlarm";
			}

			@Override
			public float func_200901_e() {
				// Toughness here and knockback resistance in the next method are both 0.
				return 0f;
			}

			@Override
			public float func_230304_f_() {
				return 0f;
			}
		};
		// The chestplate is the only piece built from this material, and its factory is queued
		// like the other elements.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// Leggings render layer 2 and every other slot renders layer 1, so the chestplate
				// always uses pearl_arm__layer_1.
				return "servermod:textures/models/armor/pearl_arm__layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("pearlarm_chestplate"));
	}
}

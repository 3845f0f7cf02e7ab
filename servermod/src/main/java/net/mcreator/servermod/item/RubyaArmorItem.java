/*
 * Defines the ruby armor material and four armor pieces that share it. initElements builds one
 * anonymous IArmorMaterial, then queues one factory per slot: helmet, chestplate, leggings and
 * boots. Each piece is an ArmorItem with the same texture override. Forge injects the registered
 * pieces into the four static fields by registry name.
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
public class RubyaArmorItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:rubya_armor_helmet")
	public static final Item helmet = null;
	@ObjectHolder("servermod:rubya_armor_chestplate")
	public static final Item body = null;
	@ObjectHolder("servermod:rubya_armor_leggings")
	public static final Item legs = null;
	@ObjectHolder("servermod:rubya_armor_boots")
	public static final Item boots = null;

	public RubyaArmorItem(ServermodModElements instance) {
		super(instance, 148);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			@Override
			public int func_200896_a(EquipmentSlotType slot) {
				// Slot indexes run boots 0, leggings 1, chestplate 2, helmet 3. Multiplying by 23
				// gives durability of 299 for boots, 345 for leggings, 368 for the chestplate and
				// 253 for the helmet.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 23;
			}

			@Override
			public int func_200902_b(EquipmentSlotType slot) {
				// Protection points are boots 3, leggings 9, chestplate 8 and helmet 3, for 23 in
				// a full set.
				return new int[]{3, 9, 8, 3}[slot.func_188454_b()];
			}

			@Override
			public int func_200900_a() {
				// Enchantability is 14, and higher values favour stronger enchantments on the
				// enchanting table.
				return 14;
			}

			@Override
			public SoundEvent func_200899_b() {
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
			}

			@Override
			public Ingredient func_200898_c() {
				// Rubies repair any of the four pieces in an anvil.
				return Ingredient.func_193369_a(new ItemStack(RubyItem.block));
			}

			@OnlyIn(Dist.CLIENT)
			@Override
			public String func_200897_d() {
				// This name is read only on the client.
				return "rubya_armor";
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
		// The helmet, like each piece below, is queued as a supplier, so no item is constructed
		// inside initElements. The registry name set here is the one the helmet field resolves.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// Only the leggings piece takes layer 2 of the texture; the helmet, chestplate and
				// boots render rubya_layer_1.
				return "servermod:textures/models/armor/rubya_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rubya_armor_helmet"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/rubya_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rubya_armor_chestplate"));
		// The leggings are the only piece whose override returns layer 2, because their slot is
		// LEGS.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.LEGS, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/rubya_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rubya_armor_leggings"));
		// The boots share the same material, so they get 299 durability and 3 protection points.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.FEET, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/rubya_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rubya_armor_boots"));
	}
}

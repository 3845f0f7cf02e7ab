/*
 * Registers four armor items, one each for the HEAD, CHEST, LEGS and FEET slots, all sharing one
 * anonymous IArmorMaterial built in initElements. Each item is queued as a supplier, so every
 * supplier call constructs a new ArmorItem, but all four capture the same material object. The
 * four @ObjectHolder fields receive the registered items by name. Each item overrides
 * getArmorTexture to choose between two texture layers.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.Blocks;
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
public class UnbreakableArmorItem extends ServermodModElements.ModElement {
	/**
	 * This holder and the three below stay null until Forge injects the items registered under the
	 * matching names.
	 */
	@ObjectHolder("servermod:unbreakable_armor_helmet")
	public static final Item helmet = null;
	@ObjectHolder("servermod:unbreakable_armor_chestplate")
	public static final Item body = null;
	@ObjectHolder("servermod:unbreakable_armor_leggings")
	public static final Item legs = null;
	@ObjectHolder("servermod:unbreakable_armor_boots")
	public static final Item boots = null;

	public UnbreakableArmorItem(ServermodModElements instance) {
		super(instance, 52);
	}

	@Override
	public void initElements() {
		// Created once per initElements call and captured by all four suppliers below.
		IArmorMaterial armormaterial = new IArmorMaterial() {
			@Override
			public int func_200896_a(EquipmentSlotType slot) {
				// The slot index from func_188454_b picks an entry, which is then multiplied by
				// 150: index 0 gives 1950, 1 gives 2250, 2 gives 2400 and 3 gives 1650. Any index
				// outside 0 to 3 throws ArrayIndexOutOfBoundsException.
				return new int[] { 13, 15, 16, 11 }[slot.func_188454_b()] * 150;
			}

			@Override
			public int func_200902_b(EquipmentSlotType slot) {
				// Uses the same slot indexing without scaling; for example, index 1 gives 60.
				return new int[] { 20, 60, 50, 20 }[slot.func_188454_b()];
			}

			@Override
			public int func_200900_a() {
				return 90;
			}

			@Override
			public SoundEvent func_200899_b() {
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
			}

			@Override
			public Ingredient func_200898_c() {
				// The ingredient is built from a single Blocks.field_150357_h stack.
				return Ingredient.func_193369_a(new ItemStack(Blocks.field_150357_h));
			}

			// Client-only, and it returns the plain string unbreakable_armor.
			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "unbreakable_armor";
			}

			@Override
			public float func_200901_e() {
				return 0;
			}

			@Override
			public float func_230304_f_() {
				return 0;
			}
		};
		// All four items use ItemGroup.field_78037_j and func_234689_a_ on their properties; only
		// the slot and registry name differ between them.
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// The layer follows the slot argument, not this item's own slot: LEGS gives
				// unbreakable_layer_2.png and every other slot gives unbreakable_layer_1.png. The
				// other three items repeat this rule.
				return "servermod:textures/models/armor/unbreakable_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("unbreakable_armor_helmet"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/unbreakable_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("unbreakable_armor_chestplate"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.LEGS, new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/unbreakable_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("unbreakable_armor_leggings"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.FEET, new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/unbreakable_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("unbreakable_armor_boots"));
	}
}

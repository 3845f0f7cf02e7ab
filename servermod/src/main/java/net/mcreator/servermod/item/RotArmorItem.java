/*
 * Builds one shared armour material and four ArmorItem pieces from it, for HEAD, CHEST, LEGS and
 * FEET, registered as rot_armor_helmet, rot_armor_chestplate, rot_armor_leggings and
 * rot_armor_boots. The material is created once per initElements call and captured by all four
 * factories, so every piece reads the same per-slot tables and repair ingredient. Each piece
 * overrides getArmorTexture with the same rule, and the four static holders receive the registered
 * items after registration.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServerModModElements;
import net.mcreator.servermod.itemgroup.ModItemGroup;
import net.minecraft.entity.Entity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class RotArmorItem extends ServerModModElements.ModElement {
	public RotArmorItem(ServerModModElements instance) {
		super(instance, 17);
	}

	@Override
	public void initElements() {
		IArmorMaterial armormaterial = new IArmorMaterial() {
			public int func_200896_a(EquipmentSlotType slot) {
				// Indexes a four-entry table by slot.func_188454_b() and multiplies by 150, e.g.
				// index 0 gives 13 * 150 = 1950 and index 3 gives 11 * 150 = 1650; an index
				// outside 0 to 3 throws ArrayIndexOutOfBoundsException.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 150;
			}

			public int func_200902_b(EquipmentSlotType slot) {
				// Same four-entry indexing without scaling, e.g. index 1 gives 80 and index 2
				// gives 70.
				return new int[]{50, 80, 70, 50}[slot.func_188454_b()];
			}

			public int func_200900_a() {
				return 90;
			}

			public SoundEvent func_200899_b() {
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
			}

			public Ingredient func_200898_c() {
				// Built on every call from a one-item stack of RotIngotItem.block, so that holder
				// must be filled before this is asked for.
				return Ingredient.func_193369_a(new ItemStack(RotIngotItem.block, (int) (1)));
			}

			// Marked client-only, so this method is absent on a dedicated server and nothing
			// server-side may call it.
			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "rot_armor";
			}

			public float func_200901_e() {
				return 0;
			}

			public float func_230304_f_() {
				return 0;
			}
		};
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD, new Item.Properties().func_200916_a(ModItemGroup.tab)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// Picks rot_layer_2.png only when the slot being rendered is LEGS and
				// rot_layer_1.png otherwise, so leggings use layer 2 while helmet, chestplate and
				// boots use layer 1; the same rule is repeated in all four pieces.
				return "server_mod:textures/models/armor/rot_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rot_armor_helmet"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST, new Item.Properties().func_200916_a(ModItemGroup.tab)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "server_mod:textures/models/armor/rot_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rot_armor_chestplate"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.LEGS, new Item.Properties().func_200916_a(ModItemGroup.tab)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "server_mod:textures/models/armor/rot_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rot_armor_leggings"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.FEET, new Item.Properties().func_200916_a(ModItemGroup.tab)) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "server_mod:textures/models/armor/rot_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("rot_armor_boots"));
	}

	/**
	 * Each holder name is server_mod: plus one registry name set above; if the two differ the
	 * field stays null.
	 */
	@ObjectHolder("server_mod:rot_armor_helmet")
	public static final Item helmet = null;
	@ObjectHolder("server_mod:rot_armor_chestplate")
	public static final Item body = null;
	@ObjectHolder("server_mod:rot_armor_leggings")
	public static final Item legs = null;
	@ObjectHolder("server_mod:rot_armor_boots")
	public static final Item boots = null;
}

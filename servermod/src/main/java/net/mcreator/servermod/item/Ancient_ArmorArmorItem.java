/*
 * Defines four ancient armor items that share one anonymous IArmorMaterial: initElements builds
 * the material once, then queues one supplier per slot (HEAD, CHEST, LEGS, FEET), each creating an
 * ArmorItem with that material and a fixed registry name. All four pieces override getArmorTexture
 * the same way, and Forge fills the four static holders once those names are registered.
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
public class Ancient_ArmorArmorItem extends ServermodModElements.ModElement {
	/**
	 * Each holder key must match a registry name set in initElements; all four fields are null
	 * until Forge injects them.
	 */
	@ObjectHolder("servermod:ancient_armor_armor_helmet")
	public static final Item helmet = null;
	@ObjectHolder("servermod:ancient_armor_armor_chestplate")
	public static final Item body = null;
	@ObjectHolder("servermod:ancient_armor_armor_leggings")
	public static final Item legs = null;
	@ObjectHolder("servermod:ancient_armor_armor_boots")
	public static final Item boots = null;
	public Ancient_ArmorArmorItem(ServermodModElements instance) {
		super(instance, 4);
	}

	@Override
	public void initElements() {
		// One material instance is captured by all four suppliers, so changing a value here
		// changes every piece.
		IArmorMaterial armormaterial = new IArmorMaterial() {
			// Marked client-only, so this method is stripped from dedicated-server builds and must
			// not be called there.
			@OnlyIn(Dist.CLIENT)
			public String func_200897_d() {
				return "ancient_armor_armor";
			}

			public int func_200902_b(EquipmentSlotType slot) {
				// A fresh four-entry array is indexed by the slot's func_188454_b() value; any
				// value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
				return new int[]{15, 20, 20, 15}[slot.func_188454_b()];
			}

			public int func_200896_a(EquipmentSlotType slot) {
				// Each entry is scaled by 45, giving 585, 675, 720 and 495 for indexes 0 to 3; for
				// example 13 × 45 = 585.
				return new int[]{13, 15, 16, 11}[slot.func_188454_b()] * 45;
			}

			public float func_200901_e() {
				return 5f;
			}

			public float func_230304_f_() {
				return 0.5f;
			}

			public int func_200900_a() {
				return 27;
			}

			public SoundEvent func_200899_b() {
				// The sound is fetched from Forge's sound registry by name on every call rather
				// than cached.
				return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("item.armor.equip_netherite"));
			}

			public Ingredient func_200898_c() {
				// Unlike the ancient tools, which repair with the gem, this material repairs with
				// AncientArtifactItem.block.
				return Ingredient.func_193369_a(new ItemStack(AncientArtifactItem.block));
			}
		};
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.HEAD,
				new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// The texture depends on the slot being rendered: LEGS yields
				// ancient_armor_layer_2.png, while HEAD, CHEST and FEET yield
				// ancient_armor_layer_1.png.
				return "servermod:textures/models/armor/ancient_armor_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("ancient_armor_armor_helmet"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.CHEST,
				new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/ancient_armor_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("ancient_armor_armor_chestplate"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.LEGS,
				new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				// Same override as the helmet; only rendering in the LEGS slot switches to the
				// second layer file.
				return "servermod:textures/models/armor/ancient_armor_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("ancient_armor_armor_leggings"));
		elements.items.add(() -> new ArmorItem(armormaterial, EquipmentSlotType.FEET,
				new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_234689_a_()) {
			@Override
			public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
				return "servermod:textures/models/armor/ancient_armor_layer_" + (slot == EquipmentSlotType.LEGS ? "2" : "1") + ".png";
			}
		}.setRegistryName("ancient_armor_armor_boots"));
	}
}

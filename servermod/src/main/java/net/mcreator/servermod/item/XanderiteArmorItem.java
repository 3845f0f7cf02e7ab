package net.mcreator.servermod.item;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The xanderite armour set: one material, four pieces. The material is looked up through its
 * holder only when a piece is used, so the items can be built before the material registry fills.
 */
public abstract class XanderiteArmorItem extends ArmorItem {
	/**
	 * Entries exist only after this register is attached to the mod event bus.
	 */
	public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS = DeferredRegister.create(Registries.ARMOR_MATERIAL, "servermod");
	/**
	 * Netherite's protection: 3, 6, 8 and 3 points from boots to helmet, toughness 3 and a tenth
	 * of knockback resisted. The ingot repairs it.
	 */
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> MATERIAL = ARMOR_MATERIALS.register("xanderite", () -> new ArmorMaterial(defense(), 15,
			SoundEvents.ARMOR_EQUIP_NETHERITE, () -> Ingredient.of(ServermodModItems.XANDERITE_INGOT.get()),
			List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("servermod", "xanderite"))), 3.0F, 0.1F));
	/**
	 * Multiplied by each piece's base durability (13, 15, 16, 11), as netherite's 37 is.
	 */
	private static final int DURABILITY_FACTOR = 37;

	private static Map<ArmorItem.Type, Integer> defense() {
		Map<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
		defense.put(ArmorItem.Type.BOOTS, 3);
		defense.put(ArmorItem.Type.LEGGINGS, 6);
		defense.put(ArmorItem.Type.CHESTPLATE, 8);
		defense.put(ArmorItem.Type.HELMET, 3);
		defense.put(ArmorItem.Type.BODY, 11);
		return defense;
	}

	private XanderiteArmorItem(ArmorItem.Type type) {
		super(MATERIAL, type, new Item.Properties().durability(type.getDurability(DURABILITY_FACTOR)));
	}

	public static class Helmet extends XanderiteArmorItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET);
		}
	}

	public static class Chestplate extends XanderiteArmorItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE);
		}
	}

	public static class Leggings extends XanderiteArmorItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS);
		}
	}

	public static class Boots extends XanderiteArmorItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS);
		}
	}
}

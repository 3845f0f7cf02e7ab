// Stand-in for Minecraft's DataComponents: the item component types the project and the host use; the saved ones say how.
package net.minecraft.core.component;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = DataComponentType.persistent("custom_data",
			data -> data.copyTag(), (tag, provider) -> tag instanceof CompoundTag compound ? CustomData.of(compound) : CustomData.EMPTY);
	/**
	 * Integer components are written as a compound holding the number under "value", while
	 * Minecraft writes a bare int, so this saved form differs from the game's.
	 */
	public static final DataComponentType<Integer> MAX_STACK_SIZE = intType("max_stack_size");
	public static final DataComponentType<Integer> MAX_DAMAGE = intType("max_damage");
	public static final DataComponentType<Integer> DAMAGE = intType("damage");
	public static final DataComponentType<Unbreakable> UNBREAKABLE = DataComponentType.persistent("unbreakable",
			value -> {
				CompoundTag tag = new CompoundTag();
				tag.putBoolean("show_in_tooltip", value.showInTooltip());
				return tag;
			}, (tag, provider) -> new Unbreakable(((CompoundTag) tag).getBoolean("show_in_tooltip")));
	/**
	 * Names are saved as plain text and read back as literals, so styling and translation keys are
	 * lost; Minecraft keeps the full component.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = componentType("custom_name");
	public static final DataComponentType<Component> ITEM_NAME = componentType("item_name");
	public static final DataComponentType<Rarity> RARITY = DataComponentType.persistent("rarity",
			value -> StringTag.valueOf(value.name()), (tag, provider) -> Rarity.valueOf(tag.getAsString()));
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = enchantmentsType("enchantments");
	public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = enchantmentsType("stored_enchantments");
	public static final DataComponentType<Integer> REPAIR_COST = intType("repair_cost");
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = DataComponentType.persistent("enchantment_glint_override",
			value -> StringTag.valueOf(value.toString()), (tag, provider) -> Boolean.valueOf(tag.getAsString()));
	/**
	 * These five types are never saved here, so a written stack drops them; Minecraft saves each
	 * one.
	 */
	public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = DataComponentType.transientType("attribute_modifiers");
	public static final DataComponentType<FoodProperties> FOOD = DataComponentType.transientType("food");
	public static final DataComponentType<Boolean> FIRE_RESISTANT = DataComponentType.transientType("fire_resistant");
	public static final DataComponentType<JukeboxPlayable> JUKEBOX_PLAYABLE = DataComponentType.transientType("jukebox_playable");
	public static final DataComponentType<ChargedProjectiles> CHARGED_PROJECTILES = DataComponentType.transientType("charged_projectiles");
	public static final DataComponentType<PotionContents> POTION_CONTENTS = DataComponentType.persistent("potion_contents",
			DataComponents::savePotion, DataComponents::loadPotion);

	private DataComponents() {
	}

	private static DataComponentType<Integer> intType(String name) {
		return DataComponentType.persistent(name, value -> {
			CompoundTag tag = new CompoundTag();
			tag.putInt("value", value);
			return tag;
		}, (tag, provider) -> ((CompoundTag) tag).getInt("value"));
	}

	private static DataComponentType<Component> componentType(String name) {
		return DataComponentType.persistent(name, value -> StringTag.valueOf(value.getString()),
				(tag, provider) -> Component.literal(tag.getAsString()));
	}

	private static DataComponentType<ItemEnchantments> enchantmentsType(String name) {
		return DataComponentType.persistent(name, ItemEnchantments::save, ItemEnchantments::load);
	}

	private static Tag savePotion(PotionContents contents) {
		CompoundTag tag = new CompoundTag();
		contents.potion().flatMap(Holder::unwrapKey).ifPresent(key -> tag.putString("potion", key.location().toString()));
		contents.customColor().ifPresent(color -> tag.putInt("custom_color", color));
		return tag;
	}

	private static PotionContents loadPotion(Tag tag, HolderLookup.Provider provider) {
		CompoundTag compound = (CompoundTag) tag;
		Optional<Holder<Potion>> potion = Optional.empty();
		if (compound.contains("potion")) {
			ResourceKey<Potion> key = ResourceKey.create(Registries.POTION, ResourceLocation.parse(compound.getString("potion")));
			potion = provider.lookupOrThrow(Registries.POTION).get(key).map(holder -> (Holder<Potion>) holder);
		}
		Optional<Integer> color = compound.contains("custom_color") ? Optional.of(compound.getInt("custom_color")) : Optional.empty();
		// Custom effects are never saved, so they always load empty; Minecraft keeps them.
		return new PotionContents(potion, color, java.util.List.of());
	}
}

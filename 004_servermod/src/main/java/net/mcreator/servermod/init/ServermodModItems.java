package net.mcreator.servermod.init;

import net.mcreator.servermod.item.SadXanderiteIngotItem;
import net.mcreator.servermod.item.XanderiteArmorItem;
import net.mcreator.servermod.item.XanderiteAxeItem;
import net.mcreator.servermod.item.XanderiteHoeItem;
import net.mcreator.servermod.item.XanderiteIngotItem;
import net.mcreator.servermod.item.XanderitePickaxeItem;
import net.mcreator.servermod.item.XanderiteShovelItem;
import net.mcreator.servermod.item.XanderiteSwordItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ServermodModItems {
	/**
	 * Item registry for "servermod". Every item field below depends on this register being
	 * attached to the mod bus.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "servermod");
	public static final RegistryObject<Item> XANDERITE_PICKAXE = REGISTRY.register("xanderite_pickaxe", XanderitePickaxeItem::new);
	public static final RegistryObject<Item> XANDERITE_SWORD = REGISTRY.register("xanderite_sword", XanderiteSwordItem::new);
	public static final RegistryObject<Item> XANDERITE_INGOT = REGISTRY.register("xanderite_ingot", XanderiteIngotItem::new);
	public static final RegistryObject<Item> XANDERITE_AXE = REGISTRY.register("xanderite_axe", XanderiteAxeItem::new);
	public static final RegistryObject<Item> XANDERITE_SHOVEL = REGISTRY.register("xanderite_shovel", XanderiteShovelItem::new);
	public static final RegistryObject<Item> XANDERITE_HOE = REGISTRY.register("xanderite_hoe", XanderiteHoeItem::new);
	public static final RegistryObject<Item> SAD_XANDERITE_INGOT = REGISTRY.register("sad_xanderite_ingot", SadXanderiteIngotItem::new);
	/**
	 * Must stay after ServermodModBlocks is loaded. It only reads the block's id now and defers
	 * the block itself.
	 */
	public static final RegistryObject<Item> XANDERITE_BLOCK = block(ServermodModBlocks.XANDERITE_BLOCK);
	public static final RegistryObject<Item> XANDERITE_ARMOR_HELMET = REGISTRY.register("xanderite_armor_helmet", XanderiteArmorItem.Helmet::new);
	public static final RegistryObject<Item> XANDERITE_ARMOR_CHESTPLATE = REGISTRY.register("xanderite_armor_chestplate", XanderiteArmorItem.Chestplate::new);
	public static final RegistryObject<Item> XANDERITE_ARMOR_LEGGINGS = REGISTRY.register("xanderite_armor_leggings", XanderiteArmorItem.Leggings::new);
	public static final RegistryObject<Item> XANDERITE_ARMOR_BOOTS = REGISTRY.register("xanderite_armor_boots", XanderiteArmorItem.Boots::new);
	/**
	 * The egg takes the RegistryObject rather than the type because the entity type may not exist
	 * yet when items are constructed.
	 */
	public static final RegistryObject<Item> BOB_SPAWN_EGG = REGISTRY.register("bob_spawn_egg", () -> new ForgeSpawnEggItem(ServermodModEntities.BOB, -1, -1, new Item.Properties()));
	/**
	 * The item name comes from the block's registry id, so block and item stay paired. block.get()
	 * sits inside the supplier because calling it during class init would fail before blocks are
	 * registered.
	 */
	private static RegistryObject<Item> block(RegistryObject<Block> block) {
		return REGISTRY.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
	}
}

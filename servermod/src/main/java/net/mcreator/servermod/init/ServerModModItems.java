/*
 * Declares the server_mod items, which are the ability and utility items built by their own
 * classes plus one BlockItem for each block in ServerModModBlocks. Both helpers give each item
 * fresh default Properties, and block items take their name from the block holder, so block and
 * item ids stay identical. Nothing is constructed here; the items are created when the item
 * registry fires.
 */
package net.mcreator.servermod.init;

import java.util.function.Function;

import net.mcreator.servermod.item.Durability2Item;
import net.mcreator.servermod.item.ExplosiveItem;
import net.mcreator.servermod.item.FireItem;
import net.mcreator.servermod.item.FlightItem;
import net.mcreator.servermod.item.InvisibilityItem;
import net.mcreator.servermod.item.JarofexperienceItem;
import net.mcreator.servermod.item.PlantItem;
import net.mcreator.servermod.item.RespawnfeatureItem;
import net.mcreator.servermod.item.ShrinkingItem;
import net.mcreator.servermod.item.SpeedItem;
import net.mcreator.servermod.item.SpiderItem;
import net.mcreator.servermod.item.StrengthRingItem;
import net.mcreator.servermod.item.TimefreezeItem;
import net.mcreator.servermod.item.WaterItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServerModModItems {
	public static final DeferredRegister.Items REGISTRY = DeferredRegister.createItems("server_mod");

	/**
	 * The id comes from the string "strength", not from the class name StrengthRingItem.
	 */
	public static final DeferredItem<Item> STRENGTH = register("strength", StrengthRingItem::new);
	public static final DeferredItem<Item> SPEED = register("speed", SpeedItem::new);
	public static final DeferredItem<Item> FLIGHT = register("flight", FlightItem::new);
	public static final DeferredItem<Item> FIRE = register("fire", FireItem::new);
	public static final DeferredItem<Item> WATER = register("water", WaterItem::new);
	public static final DeferredItem<Item> SHRINKING = register("shrinking", ShrinkingItem::new);
	public static final DeferredItem<Item> SPIDER = register("spider", SpiderItem::new);
	public static final DeferredItem<Item> INVISIBILITY = register("invisibility", InvisibilityItem::new);
	/**
	 * Likewise, the id here is "shockwave" while the instance is an ExplosiveItem.
	 */
	public static final DeferredItem<Item> SHOCKWAVE = register("shockwave", ExplosiveItem::new);
	public static final DeferredItem<Item> TIMEFREEZE = register("timefreeze", TimefreezeItem::new);
	public static final DeferredItem<Item> JAROFEXPERIENCE = register("jarofexperience", JarofexperienceItem::new);
	public static final DeferredItem<Item> DURABILITY_2 = register("durability_2", Durability2Item::new);
	public static final DeferredItem<Item> PLANT = register("plant", PlantItem::new);
	/**
	 * Reading ServerModModBlocks here forces that class to initialise, so its holders exist before
	 * these fields use them.
	 */
	public static final DeferredItem<Item> WAYPOINT = block(ServerModModBlocks.WAYPOINT);
	public static final DeferredItem<Item> AFRICAWAYPOINT = block(ServerModModBlocks.AFRICAWAYPOINT);
	public static final DeferredItem<Item> NORTHAMERICA_WA_YPOINT = block(ServerModModBlocks.NORTHAMERICA_WA_YPOINT);
	public static final DeferredItem<Item> EUROPEWAYPOINT = block(ServerModModBlocks.EUROPEWAYPOINT);
	public static final DeferredItem<Item> AUSTRALIAWAYPOINT = block(ServerModModBlocks.AUSTRALIAWAYPOINT);
	public static final DeferredItem<Item> SOUTHAMERICAWAYPOINT = block(ServerModModBlocks.SOUTHAMERICAWAYPOINT);
	public static final DeferredItem<Item> TPPOINT = block(ServerModModBlocks.TPPOINT);
	public static final DeferredItem<Item> FREEZE = block(ServerModModBlocks.FREEZE);
	public static final DeferredItem<Item> WAYPOINTB = block(ServerModModBlocks.WAYPOINTB);
	/**
	 * Declared last, yet ServerModModTabs still lists it among the tool items.
	 */
	public static final DeferredItem<Item> RESPAWNFEATURE = register("respawnfeature", RespawnfeatureItem::new);

	/**
	 * registerItem hands the Properties to the constructor reference, so every item built here
	 * starts from default properties.
	 */
	private static <I extends Item> DeferredItem<I> register(String name, Function<Item.Properties, ? extends I> supplier) {
		return REGISTRY.registerItem(name, supplier, new Item.Properties());
	}

	/**
	 * Shorthand for block items that need no custom properties.
	 */
	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block) {
		return block(block, new Item.Properties());
	}

	private static DeferredItem<Item> block(DeferredHolder<Block, Block> block, Item.Properties properties) {
		// For example, WAYPOINT's id server_mod:waypoint gives the path "waypoint", so the item is
		// named waypoint too. block.get() sits inside the lambda, so the block is looked up only
		// when the item is built, not while this field initialises.
		return REGISTRY.registerItem(block.getId().getPath(), prop -> new BlockItem(block.get(), prop), properties);
	}
}

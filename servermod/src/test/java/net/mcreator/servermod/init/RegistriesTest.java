/*
 * Checks on a running test server that the mod's registration reached the game: ids in the item,
 * block, effect, sound, menu, particle, entity and attachment registries under both the servermod
 * and server_mod namespaces, creative tab contents and order, block and tool values, and the fake
 * command. Each test reads registries or the world through the fixture's server and dev player,
 * and only the last two tests tick or run commands.
 */
package net.mcreator.servermod.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Extends ServerTest, so server, dev, tick and run come from that fixture.
 */
class RegistriesTest extends ServerTest {
	/**
	 * Takes a full "namespace:path" string, so each check names its namespace explicitly.
	 */
	private static ResourceLocation id(String id) {
		return ResourceLocation.parse(id);
	}

	private static List<Item> tab(ResourceKey<CreativeModeTab> key) {
		// Reads the tab's current display items and keeps their order, which the ordered list
		// comparison below depends on.
		return BuiltInRegistries.CREATIVE_MODE_TAB.get(key.location()).getDisplayItems().stream().map(ItemStack::getItem).toList();
	}

	@Test
	void everyRegistryIsFilledUnderBothIds() {
		assertTrue(BuiltInRegistries.ITEM.containsKey(id("servermod:kromer")));
		assertTrue(BuiltInRegistries.ITEM.containsKey(id("servermod:xanderite_sword")));
		// Ids under server_mod are checked beside servermod ones; a missing registration under
		// either namespace fails the test.
		assertTrue(BuiltInRegistries.ITEM.containsKey(id("server_mod:strength")));
		assertTrue(BuiltInRegistries.BLOCK.containsKey(id("servermod:roulette_table")));
		assertTrue(BuiltInRegistries.BLOCK.containsKey(id("server_mod:waypoint")));
		// Block entity types are only checked to have at least one id in the servermod namespace,
		// not a particular id.
		assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet().stream().anyMatch(key -> key.getNamespace().equals("servermod")));
		assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(id("servermod:infected")));
		assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("servermod:spamton")));
		assertTrue(BuiltInRegistries.MENU.containsKey(id("servermod:endermail")));
		assertTrue(BuiltInRegistries.PARTICLE_TYPE.containsKey(id("server_mod:lazer")));
		// Attachment types are looked up in the NeoForge registry, not in the built-in ones.
		assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(id("servermod:player_variables")));
		// Entities come with their attributes: Bob spawns with the health its createAttributes gives.
		var bob = ServermodModEntities.BOB.get().create(server.overworld());
		assertNotNull(bob);
		assertEquals(bob.getAttributeValue(Attributes.MAX_HEALTH), bob.getHealth());
		assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id("servermod:web")));
	}

	@Test
	void creativeTabsListTheItemsInOrder() {
		// Only the server_mod items in the tools tab are compared, as an exact ordered list, so
		// adding, dropping or reordering one of them fails here while servermod items in the same
		// tab are ignored.
		assertEquals(List.of(ServerModModItems.STRENGTH.get(), ServerModModItems.SPEED.get(), ServerModModItems.FLIGHT.get(), ServerModModItems.FIRE.get(), ServerModModItems.WATER.get(),
				ServerModModItems.SHRINKING.get(), ServerModModItems.SPIDER.get(), ServerModModItems.INVISIBILITY.get(), ServerModModItems.SHOCKWAVE.get(), ServerModModItems.TIMEFREEZE.get(),
				ServerModModItems.RESPAWNFEATURE.get()), tab(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().filter(item -> BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("server_mod")).toList());
		// The remaining tab checks use contains or containsAll, so order and extra entries do not
		// matter.
		assertTrue(tab(CreativeModeTabs.COMBAT).containsAll(List.of(ServermodModItems.XANDERITE_SWORD.get(), ServermodModItems.XANDERITE_ARMOR_HELMET.get(), ServermodModItems.XANDERITE_ARMOR_BOOTS.get())));
		assertTrue(tab(CreativeModeTabs.SPAWN_EGGS).contains(ServermodModItems.BOB_SPAWN_EGG.get()));
		assertTrue(tab(CreativeModeTabs.INGREDIENTS).contains(ServermodModItems.XANDERITE_INGOT.get()));
		assertTrue(tab(CreativeModeTabs.TOOLS_AND_UTILITIES).containsAll(List.of(ServermodModItems.XANDERITE_PICKAXE.get(), ServermodModItems.XANDERITE_HOE.get(), ServermodModItems.SAD_XANDERITE_INGOT.get())));
		assertTrue(tab(CreativeModeTabs.BUILDING_BLOCKS).contains(ServermodModItems.XANDERITE_BLOCK.get()));
	}

	@Test
	void blocksAndToolsCarryTheirValues() {
		Block waypoint = ServerModModBlocks.WAYPOINT.get();
		// A destroy time of -1 makes the waypoint unbreakable by mining, while the Australia
		// waypoint below breaks normally.
		assertEquals(-1, waypoint.defaultDestroyTime());
		assertEquals(3600000, waypoint.getExplosionResistance());
		assertEquals(0xFFFFFFFF, waypoint.getBeaconColorMultiplier(waypoint.defaultBlockState(), server.overworld(), BlockPos.ZERO, BlockPos.ZERO));
		Block australia = ServerModModBlocks.AUSTRALIAWAYPOINT.get();
		assertEquals(1, australia.defaultDestroyTime());
		assertEquals(10, australia.getExplosionResistance());
		// The block item registered under server_mod:australiawaypoint must place this same block
		// instance.
		assertEquals(australia, ((net.minecraft.world.item.BlockItem) BuiltInRegistries.ITEM.get(id("server_mod:australiawaypoint"))).getBlock());
		// Max damage is read from a fresh stack, so it reflects the item's registered durability
		// with no wear.
		assertEquals(100, new ItemStack(ServermodModItems.XANDERITE_HOE.get()).getMaxDamage());
		dev.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ServermodModItems.XANDERITE_SWORD.get()));
		// Equipment changes only become attribute modifiers when the player ticks, so the attack
		// damage is read after one tick.
		tick(1);
		// Base 1, the sword's 3 and the tier's bonus of 2.
		assertEquals(6, dev.getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	@Test
	void fakeRunsWithOrWithoutArguments() {
		assertNotNull(server.getCommands().getDispatcher().getRoot().getChild("fake"));
		// An empty reply list means the command ran without sending the player any message, with
		// or without the two arguments.
		assertEquals(List.of(), run(dev, "/fake a b"));
		assertEquals(List.of(), run(dev, "/fake"));
	}
}

/*
 * Checks the mod's Kromer drops and its two roll items on a running test server. Chest loot is
 * sampled by rolling a loot table 200 times with chest parameters, so no chest block is needed.
 * Mob drops come from spawning mobs far from the origin and killing each with one player hit, then
 * summing the Kromer item entities near it. The roll tests use an item held by the dev player
 * through the game-mode handler, then inspect inventory slots and dropped entities.
 */
package net.mcreator.servermod.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class KromerLootAndRollsTest extends ShopTestBase {
	/** The Kromer counts of 200 rolls of the table, as a chest with that loot table gives them. */
	private List<Integer> chestKromer(String table) {
		ServerLevel level = server.overworld();
		// ORIGIN is the one parameter the CHEST set requires, and the same params serve all 200
		// rolls.
		LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
		var loot = server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(table)));
		List<Integer> counts = new ArrayList<>();
		for (int i = 0; i < 200; i++)
			counts.add(loot.getRandomItems(params).stream().filter(s -> s.is(ServermodModItems.KROMER.get())).mapToInt(ItemStack::getCount).sum());
		return counts;
	}

	/**
	 * Grows across calls so each mob gets its own x, first 1000, then 1003, 1006, keeping one
	 * mob's drops out of the next mob's search box.
	 */
	private int spot;

	/** Kills count mobs of the type (with the max health given) by a player's hits; the Kromer they drop. */
	private List<Integer> killedDrops(EntityType<? extends Mob> type, double maxHealth, int count) {
		ServerLevel level = server.overworld();
		List<Integer> drops = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			Mob mob = type.create(level);
			mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
			mob.moveTo(1000 + 3 * spot++, 0, 0, 0, 0);
			level.addFreshEntity(mob);
			// 1000 damage from a player-attack source outweighs the health set here, so one hit
			// kills and the death is a player's.
			mob.hurt(level.damageSources().playerAttack(dev), 1000);
			// Drops are read at once, within one block of the mob's box, and only Kromer stacks
			// are summed.
			drops.add(level.getEntitiesOfClass(ItemEntity.class, mob.getBoundingBox().inflate(1)).stream().filter(e -> e.getItem().is(ServermodModItems.KROMER.get()))
					.mapToInt(e -> e.getItem().getCount()).sum());
		}
		return drops;
	}

	@Test
	void vanillaChestsAndMonstersGiveKromer() {
		List<Integer> dungeon = chestKromer("minecraft:chests/simple_dungeon");
		// A dungeon roll has either no Kromer or 4 to 7; 60 to 140 of the 200 rolls, 30% to 70%,
		// must hold some.
		assertTrue(dungeon.stream().allMatch(n -> n == 0 || n >= 4 && n <= 7));
		long filled = dungeon.stream().filter(n -> n > 0).count();
		assertTrue(filled > 60 && filled < 140, "filled " + filled);
		// Other tables than vanilla chests get nothing.
		assertTrue(chestKromer("minecraft:entities/zombie").stream().allMatch(n -> n == 0));
		assertTrue(chestKromer("servermod:chests/vault").stream().allMatch(n -> n == 0));
		// A 100-HP monster always drops 5-15; a 20-HP one sometimes 1-3; a cow never.
		assertTrue(killedDrops(EntityType.ZOMBIE, 100, 5).stream().allMatch(n -> n >= 5 && n <= 15));
		// Sixty weak zombies make at least one drop very likely, while no drop may exceed 3.
		List<Integer> zombies = killedDrops(EntityType.ZOMBIE, 20, 60);
		assertTrue(zombies.stream().allMatch(n -> n <= 3) && zombies.stream().anyMatch(n -> n > 0));
		assertTrue(killedDrops(EntityType.COW, 100, 5).stream().allMatch(n -> n == 0));
	}

	@Test
	void itemRollGivesOneRandomItemForOneRoll() {
		ServerLevel level = server.overworld();
		dev.setGameMode(GameType.SURVIVAL);
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.QUESTION_MARK_ITEM.get(), 2));
		assertTrue(dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND).consumesAction());
		List<ItemStack> got = new ArrayList<>();
		// The scan starts past slot 0, where the rolls are held, so it finds only what the roll
		// gave.
		for (int i = 1; i < dev.getInventory().getContainerSize(); i++)
			if (!dev.getInventory().getItem(i).isEmpty())
				got.add(dev.getInventory().getItem(i));
		// One roll used leaves 1 in hand, unless the reward was itself an Item Roll that merged
		// back, leaving 2.
		assertEquals(got.isEmpty() ? 2 : 1, dev.getMainHandItem().getCount());
		if (got.isEmpty())
			got.add(dev.getMainHandItem().copyWithCount(1)); // the reward was another Item Roll, stacked on the held one
		assertEquals(1, got.size());
		assertFalse(got.get(0).isEmpty());
		// The last roll with a full inventory: the hand empties and the reward falls at the player's feet.
		for (int i = 1; i < 36; i++)
			dev.getInventory().setItem(i, new ItemStack(Items.OBSIDIAN, 64));
		dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		List<ItemEntity> dropped = level.getEntitiesOfClass(ItemEntity.class, new AABB(dev.blockPosition()).inflate(3));
		// Exactly one holds: the reward fell as an entity and the hand emptied, or nothing fell
		// and the hand still holds a stacked roll.
		assertTrue(dropped.size() + (dev.getMainHandItem().isEmpty() ? 0 : 1) == 1);
	}

	@Test
	void bookRollIsUsedUpForOneEnchantedBook() {
		ServerLevel level = server.overworld();
		for (GameType mode : new GameType[] { GameType.SURVIVAL, GameType.CREATIVE }) {
			dev.getInventory().clearContent();
			dev.setGameMode(mode);
			// The book goes to the first free slot, which is not the hand's.
			dev.getInventory().selected = 1;
			dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.ENCHANTMENT_BOOK_ROLL.get()));
			dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND);
			// The host gives a creative player the used stack's count back.
			assertEquals(mode == GameType.CREATIVE ? 1 : 0, count(dev, ServermodModItems.ENCHANTMENT_BOOK_ROLL.get()), mode.toString());
			assertEquals(1, count(dev, Items.ENCHANTED_BOOK));
			ItemStack book = ItemStack.EMPTY;
			// Keeps the last enchanted book in the 36 main slots; the count check above ensures
			// there is only one.
			for (int i = 0; i < 36; i++)
				if (dev.getInventory().getItem(i).is(Items.ENCHANTED_BOOK))
					book = dev.getInventory().getItem(i);
			ItemEnchantments stored = book.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY);
			assertEquals(1, stored.size());
			var entry = stored.entrySet().iterator().next();
			// The level must lie from 1 to the enchantment's max level, that max taken as at least
			// 1.
			assertTrue(entry.getValue() >= 1 && entry.getValue() <= Math.max(1, entry.getKey().value().getMaxLevel()));
		}
	}
}

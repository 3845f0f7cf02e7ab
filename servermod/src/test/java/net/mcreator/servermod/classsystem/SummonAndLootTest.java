/*
 * Checks summon items, loot boxes, injected loot pools and the admin no-cooldown switch against a
 * running server, with dev as the acting player. Each test gives dev an item through the
 * base-class helpers, then inspects what followed: entities in the level, dev's item cooldowns and
 * the action-bar lines recorded after a mark. Order matters within a test: the first use of the
 * bone toy summons and a repeat use recalls, so each assertion depends on the calls before it.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.HealingBotEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootTable;

/** Summon items, class boxes, accessory loot and the no-cooldown switch. */
class SummonAndLootTest extends ClassTestBase {
	@Test
	void boneToySummonsRecallsAndCoolsDown() {
		// Taking the mark first means since(mark) returns only the lines sent by the uses below.
		int mark = mark();
		// CONSUME means the summon went through, and the wolf it spawns is already tamed.
		assertEquals(InteractionResult.CONSUME, use(stack(ServermodModItems.BONE_TOY)));
		List<Wolf> wolves = all(Wolf.class);
		assertEquals(1, wolves.size());
		assertTrue(wolves.get(0).isTame());
		// At the limit another kind of summon is refused.
		dev.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, stack(ServermodModItems.GLOWING_GEAR));
		// The gear is used from the off hand through gameMode directly, so the bone toy stays in
		// the main hand; FAIL means one summon is the limit without a charm.
		assertEquals(InteractionResult.FAIL, dev.gameMode.useItem(dev, level, dev.getOffhandItem(), net.minecraft.world.InteractionHand.OFF_HAND));
		// Using the bone toy again while its wolf lives recalls the wolf instead of summoning, and
		// this is what starts the cooldown.
		use();
		// Both lines must appear in this order: first the refusal, then the recall.
		assertEquals(List.of("[action bar] You already have the maximum number of summons.", "[action bar] Summon recalled."), since(mark));
		assertTrue(all(Wolf.class).isEmpty());
		assertTrue(dev.getCooldowns().isOnCooldown(ServermodModItems.BONE_TOY.get()));
		// The host does not use an item on cooldown at all.
		assertEquals(InteractionResult.PASS, use());
		assertTrue(all(Wolf.class).isEmpty());
	}

	@Test
	void petCharmAllowsASecondSummonAndDeathStartsTheCooldown() {
		// With the charm in the amulet slot the limit is two, so the bone toy and the gear both
		// summon.
		vars().AccessoryAmuletSlot = stack(ServermodModItems.PET_CHARM);
		use(stack(ServermodModItems.BONE_TOY));
		assertEquals(InteractionResult.CONSUME, use(stack(ServermodModItems.GLOWING_GEAR)));
		assertEquals(1, all(Wolf.class).size());
		assertEquals(1, all(HealingBotEntity.class).size());
		// Without the charm the extra summon is sent back within a second.
		vars().AccessoryAmuletSlot = ItemStack.EMPTY;
		// Twenty ticks make one second. Afterwards one summon is left, and it is the wolf, so the
		// later summon is the one sent back.
		tick(20);
		assertEquals(1, all(HealingBotEntity.class).size() + all(Wolf.class).size());
		assertEquals(1, all(Wolf.class).size());
		// The 1000 damage kills the wolf, and its death alone must put the bone toy on cooldown,
		// with no recall.
		all(Wolf.class).get(0).hurt(dev.damageSources().generic(), 1000);
		assertTrue(dev.getCooldowns().isOnCooldown(ServermodModItems.BONE_TOY.get()));
	}

	@Test
	void noCooldownSwitchSurvivesRespawn() {
		assertEquals(List.of("Dev now has no move cooldowns."), run(dev, "/admin"));
		// Respawning creates a new player object. Reassigning dev makes the later helpers act on
		// it, which shows the switch carried over.
		var respawned = server.getPlayerList().respawn(dev, false, Entity.RemovalReason.KILLED);
		dev = respawned;
		use(stack(ServermodModItems.BONE_TOY));
		// This summon and recall would normally start the cooldown; with the switch on it must
		// not.
		use();
		assertFalse(dev.getCooldowns().isOnCooldown(ServermodModItems.BONE_TOY.get()));
		// After /unadmin the same summon and recall pair must set the cooldown again.
		run(dev, "/unadmin");
		use();
		use();
		assertTrue(dev.getCooldowns().isOnCooldown(ServermodModItems.BONE_TOY.get()));
	}

	@Test
	void summonerBoxOpensAndCreativeKeepsIt() {
		// A stack of two shows that opening uses up exactly one box, leaving a count of 1.
		ItemStack box = new ItemStack(ServermodModItems.GOLD_SUMMONER_BOX.get(), 2);
		int mark = mark();
		use(box);
		assertEquals(List.of("[action bar] Opened Gold Summoner Box."), since(mark));
		assertEquals(1, dev.getMainHandItem().getCount());
		int items = 0;
		// The count starts at slot 1 and runs to slot 35; at least one filled slot means the box's
		// loot reached the inventory.
		for (int i = 1; i < 36; i++)
			items += dev.getInventory().getItem(i).isEmpty() ? 0 : 1;
		assertTrue(items >= 1);
		// In creative, opening the box again still leaves the count at 1.
		dev.setGameMode(GameType.CREATIVE);
		use();
		assertEquals(1, dev.getMainHandItem().getCount());
		use(new ItemStack(ServermodModItems.BRONZE_MAGE_BOX.get()));
		// Adding 2 to the mark skips the two Gold box lines, so only the Bronze box line is
		// checked.
		assertEquals(List.of("[action bar] Opened Bronze Mage Box."), since(mark + 2));
	}

	/**
	 * Loot tables are looked up by id in the server's reloadable registries;
	 * ResourceLocation.parse throws on a malformed id.
	 */
	private LootTable table(String id) {
		return server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(id)));
	}

	@Test
	void lootPoolsGoOnlyToTheNamedTables() {
		LootTable mineshaft = table("minecraft:chests/abandoned_mineshaft");
		// Every listed pool must be present in the mineshaft table, and the pool name is passed as
		// the failure message.
		for (String pool : List.of("servermod_gold_ranger_box_chest_bonus", "servermod_bronze_mage_box_chest_bonus", "servermod_band_of_swiftness_chest_bonus",
				"servermod_earth_wand_underground_bonus", "servermod_auto_smelt_skill_book_underground_bonus", "servermod_fire_wand_mineshaft_bonus"))
			assertNotNull(mineshaft.getPool(pool), pool);
		// The ancient-city pool and the cold-biome pool must stay out of the mineshaft table.
		assertNull(mineshaft.getPool("servermod_drill_remote_ancient_city_bonus"));
		assertNull(mineshaft.getPool("servermod_ice_wand_cold_bonus"));
		assertNotNull(table("minecraft:chests/ancient_city").getPool("servermod_drill_remote_ancient_city_bonus"));
		assertNotNull(table("minecraft:chests/village/village_snowy_house").getPool("servermod_ring_of_spellpower_village_bonus"));
		assertNotNull(table("minecraft:chests/igloo_chest").getPool("servermod_icecasters_band_cold_bonus"));
		// Other mods' chests get the boxes only; entity tables get nothing.
		LootTable modded = table("othermod:chests/tower");
		// The exact count of nine fails if any extra pool is injected into a foreign mod's chest.
		assertEquals(9, modded.getPoolCount());
		assertEquals(0, table("minecraft:entities/zombie").getPoolCount());
	}

	@Test
	void cloudBandDropsOnlyHighUp() {
		int bands = 0;
		// Thirty pairs are killed by a player attack, so the player-kill drops are rolled often
		// enough that at least one band is very likely to drop.
		for (int i = 0; i < 30; i++) {
			Zombie low = spawn(EntityType.ZOMBIE, 0.5, 1, 5.5);
			Zombie high = spawn(EntityType.ZOMBIE, 0.5, 200, 5.5);
			low.hurt(dev.damageSources().playerAttack(dev), 100);
			high.hurt(dev.damageSources().playerAttack(dev), 100);
		}
		for (ItemEntity drop : all(ItemEntity.class)) {
			if (drop.getItem().is(ServermodModItems.CLOUD_BAND.get())) {
				// Each band found must lie above y 192, so only the zombies at y 200 may drop one.
				assertTrue(drop.getY() > 192);
				bands++;
			}
		}
		assertTrue(bands > 0);
	}
}

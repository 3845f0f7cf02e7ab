/*
 * Learns skills by using skill books, removes them with the payload that the inventory skill slots
 * send, and tries each skill on mining, staffs, jumps, melee and a wand shot. Skills are read back
 * through SkillBookSystem and the action-bar messages Dev receives. A message index is taken
 * before each step, so only that step's replies are compared.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.IceWandProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.DoubleJumpMessage;
import net.mcreator.servermod.network.SkillSlotClickMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

/** Skill books learnt by use, removed by the inventory screen's payload, and each skill at work. */
class SkillTest extends ClassTestBase {
	/**
	 * Records how many messages Dev has, uses one book from the main hand, and returns only the
	 * messages that use produced.
	 */
	private List<String> learn(net.neoforged.neoforge.registries.DeferredItem<?> book) {
		int mark = mark();
		use(stack(book::get));
		return since(mark);
	}

	@Test
	void learnDuplicateFullAndRemove() {
		assertEquals(List.of("[action bar] Learned skill: Auto Smelt"), learn(ServermodModItems.AUTO_SMELT_SKILL_BOOK));
		// A learnt book is used up; a duplicate is refused and stays in the hand.
		assertTrue(dev.getMainHandItem().isEmpty());
		assertEquals(List.of("[action bar] You already know Auto Smelt."), learn(ServermodModItems.AUTO_SMELT_SKILL_BOOK));
		assertEquals(1, dev.getMainHandItem().getCount());
		learn(ServermodModItems.DOUBLE_JUMP_SKILL_BOOK);
		learn(ServermodModItems.RICOCHET_SKILL_BOOK);
		// Auto Smelt, Double Jump and Ricochet fill the table, so the fourth book is refused with
		// a hint.
		assertEquals(List.of("[action bar] Your skill table is full. Click a skill in your inventory to remove it."), learn(ServermodModItems.DUAL_WIELD_SKILL_BOOK));
		int mark = mark();
		dev.connection.handleCustomPayload(new SkillSlotClickMessage(5)); // no such slot
		assertEquals(List.of(), since(mark));
		// Slot 1 holds Double Jump, the second skill learnt, and freeing it lets Dual Wield go
		// into that same slot.
		dev.connection.handleCustomPayload(new SkillSlotClickMessage(1));
		assertEquals(List.of("[action bar] Removed skill: Double Jump"), since(mark));
		assertEquals(List.of("[action bar] Learned skill: Dual Wield"), learn(ServermodModItems.DUAL_WIELD_SKILL_BOOK));
		assertEquals(SkillBookSystem.DUAL_WIELD, SkillBookSystem.getSkill(dev, 1));
		// Skills survive death.
		var respawned = server.getPlayerList().respawn(dev, false, net.minecraft.world.entity.Entity.RemovalReason.KILLED);
		// Respawning returns a new player object, so the skill is read from that object and not
		// from dev.
		assertTrue(SkillBookSystem.hasSkill(respawned, SkillBookSystem.RICOCHET));
	}

	@Test
	void doubleSpellCastsTwiceOnlyWithManaForTwo() {
		learn(ServermodModItems.DOUBLE_SPELL_SKILL_BOOK);
		use(stack(ServermodModItems.FIRE_STAFF));
		assertEquals(2, all(LargeFireball.class).size());
		// Two fireballs from one use leave 6 of the 10 mana.
		assertEquals(10 - 3 - 1, vars().Mana, 0.01);
		// With 5 mana the next use fires only one fireball, taking the count from 2 to 3, and
		// spends a single cast's 3, leaving 2.
		vars().Mana = 5;
		use();
		assertEquals(3, all(LargeFireball.class).size());
		assertEquals(2, vars().Mana, 0.01);
	}

	@Test
	void autoSmeltSmeltsOresButNotWithSilkTouch() {
		learn(ServermodModItems.AUTO_SMELT_SKILL_BOOK);
		ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);
		dev.setItemInHand(InteractionHand.MAIN_HAND, pickaxe);
		level.setBlockAndUpdate(new BlockPos(2, 1, 2), Blocks.IRON_ORE.defaultBlockState());
		level.setBlockAndUpdate(new BlockPos(3, 1, 2), Blocks.STONE.defaultBlockState());
		dev.gameMode.destroyBlock(new BlockPos(2, 1, 2));
		dev.gameMode.destroyBlock(new BlockPos(3, 1, 2));
		List<ItemEntity> drops = all(ItemEntity.class);
		assertTrue(drops.stream().anyMatch(drop -> drop.getItem().is(Items.IRON_INGOT)));
		assertTrue(drops.stream().anyMatch(drop -> drop.getItem().is(Blocks.STONE.asItem())));
		// Discarding the first drops means the silk-touch check sees only the new ones.
		drops.forEach(ItemEntity::discard);
		pickaxe.enchant(dev.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH), 1);
		level.setBlockAndUpdate(new BlockPos(2, 1, 2), Blocks.IRON_ORE.defaultBlockState());
		dev.gameMode.destroyBlock(new BlockPos(2, 1, 2));
		drops = all(ItemEntity.class);
		assertFalse(drops.isEmpty());
		// With silk touch every drop is the ore block itself, so no smelting happens.
		assertTrue(drops.stream().allMatch(drop -> drop.getItem().is(Blocks.IRON_ORE.asItem())));
	}

	@Test
	void doubleJumpOnlyInTheAirAndOncePerSkill() {
		dev.connection.handleCustomPayload(new DoubleJumpMessage());
		// Without the skill the payload does nothing and Dev's vertical speed stays 0.
		assertEquals(0, dev.getDeltaMovement().y, 0.001);
		learn(ServermodModItems.DOUBLE_JUMP_SKILL_BOOK);
		dev.connection.teleport(0.5, 6, 0.5, 0, 0);
		dev.setOnGround(false);
		dev.connection.handleCustomPayload(new DoubleJumpMessage());
		// Dev is lifted to y 6 and marked as off the ground, so the jump sets vertical speed to
		// 0.42.
		assertEquals(0.42, dev.getDeltaMovement().y, 0.001);
		dev.setDeltaMovement(0, -0.2, 0);
		// A second jump in the same flight leaves the falling speed of -0.2 untouched, because the
		// one jump is spent.
		dev.connection.handleCustomPayload(new DoubleJumpMessage());
		assertEquals(-0.2, dev.getDeltaMovement().y, 0.001);
		// A Cloud Band gives one more.
		vars().AccessoryBraceletSlot = stack(ServermodModItems.CLOUD_BAND);
		// The band was placed straight into the bracelet slot variable rather than through the
		// click payload, and it still grants the extra jump.
		dev.connection.handleCustomPayload(new DoubleJumpMessage());
		assertEquals(0.42, dev.getDeltaMovement().y, 0.001);
	}

	@Test
	void dualWieldSwapsHandsAfterAHit() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 2.5);
		zombie.setNoAi(true);
		dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.DIAMOND_SWORD));
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
		dev.attack(zombie);
		tick(2);
		// Before the skill is learnt, the hands stay as they were after a hit.
		assertTrue(dev.getMainHandItem().is(Items.IRON_SWORD));
		learn(ServermodModItems.DUAL_WIELD_SKILL_BOOK);
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
		dev.attack(zombie);
		tick(2);
		assertTrue(dev.getMainHandItem().is(Items.DIAMOND_SWORD));
		assertTrue(dev.getOffhandItem().is(Items.IRON_SWORD));
	}

	@Test
	void ricochetBouncesAShotOffAWallOnce() {
		// Builds a stone wall across z 4, from x -2 to 6 and four blocks high, in the shot's path.
		for (int y = 1; y <= 4; y++)
			for (int x = -2; x <= 6; x++)
				level.setBlockAndUpdate(new BlockPos(x, y, 4), Blocks.STONE.defaultBlockState());
		// Aimed at the wall at a slant, so the bounce misses the shooter.
		dev.connection.teleport(0.5, 1, 0.5, -30, 0);
		use(stack(ServermodModItems.ICE_WAND));
		tick(5);
		// Without Ricochet the shot is gone within 5 ticks of hitting the wall.
		assertTrue(all(IceWandProjectileEntity.class).isEmpty());
		learn(ServermodModItems.RICOCHET_SKILL_BOOK);
		use(stack(ServermodModItems.ICE_WAND));
		tick(5);
		List<IceWandProjectileEntity> shots = all(IceWandProjectileEntity.class);
		assertEquals(1, shots.size());
		// The remaining shot now moves toward -Z but keeps its +X drift, so it bounced off the
		// wall's face.
		assertTrue(shots.get(0).getDeltaMovement().z < 0);
		assertTrue(shots.get(0).getDeltaMovement().x > 0);
	}
}

/*
 * Casts each staff and wand at a zombie with AI off that stands ahead of Dev on the base class's
 * floor. Each case then checks the mana left, the projectiles spawned and the effect on the target
 * after some ticks. Mana is read and set through Dev's player variables.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.EarthStaffProjectileEntity;
import net.mcreator.servermod.entity.HydraStaffProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

/** Each staff and wand spends its mana and its projectile does its work on a zombie ahead. */
class StaffTest extends ClassTestBase {
	/**
	 * Spawns the target at z 7.5, straight ahead of Dev, with AI off so it stays in the line of
	 * fire.
	 */
	private Zombie target() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0.5, 1, 7.5);
		zombie.setNoAi(true);
		return zombie;
	}

	@Test
	void fireStaffCostsThreeManaAndNeedsIt() {
		run(dev, "/class mage");
		Zombie zombie = target();
		// A successful cast returns CONSUME and takes 3 of the mage's 10 mana.
		assertEquals(InteractionResult.CONSUME, use(stack(ServermodModItems.FIRE_STAFF)));
		assertEquals(7, vars().Mana, 0.01);
		assertEquals(1, all(LargeFireball.class).size());
		tick(30);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		vars().Mana = 2;
		int mark = mark();
		// With 2 mana, below the cost of 3, the use fails and Dev gets an action-bar message.
		assertEquals(InteractionResult.FAIL, use());
		assertEquals(List.of("[action bar] Not enough mana."), since(mark));
		// Creative casts are free.
		dev.setGameMode(GameType.CREATIVE);
		vars().Mana = 0;
		assertEquals(InteractionResult.CONSUME, use());
		// In creative mode the cast succeeds with 0 mana and leaves it at 0.
		assertEquals(0, vars().Mana, 0.01);
	}

	@Test
	void iceStaffAndWandFreeze() {
		Zombie zombie = target();
		use(stack(ServermodModItems.ICE_STAFF));
		assertEquals(7, vars().Mana, 0.01);
		tick(20);
		assertTrue(zombie.hasEffect(ServermodModMobEffects.FROZEN));
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		// The second zombie stands 3 blocks to the side; the first is removed and Dev is moved in
		// front of the new one, so the wand's shot meets only it.
		Zombie second = spawn(EntityType.ZOMBIE, 3.5, 1, 7.5);
		second.setNoAi(true);
		zombie.discard();
		dev.connection.teleport(3.5, 1, 0.5, 0, 0);
		use(stack(ServermodModItems.ICE_WAND));
		// The wand leaves about 5 of the 7 mana, checked with a 0.2 margin.
		assertEquals(5, vars().Mana, 0.2);
		tick(20);
		assertTrue(second.hasEffect(ServermodModMobEffects.FROZEN));
		// A stronger Frozen hurts more often than the base level, not less: four hits in 72 ticks.
		Pig third = spawn(EntityType.PIG, -6.5, 1, 12.5);
		// Frozen at amplifier 1 for 73 ticks covers the 72 ticks waited; the pig going from 10 to
		// 6 means four hits of 1.
		third.addEffect(new MobEffectInstance(ServermodModMobEffects.FROZEN, 73, 1));
		tick(72);
		assertEquals(6, third.getHealth(), 0.01);
	}

	@Test
	void earthStaffPullsAFloorBlockButNotBedrock() {
		Zombie zombie = target();
		use(stack(ServermodModItems.EARTH_STAFF));
		assertEquals(1, all(EarthStaffProjectileEntity.class).size());
		int holes = 0;
		// Exactly one of the five floor blocks under and beside Dev turns to air, which is the
		// block the staff pulled up.
		for (BlockPos pos : List.of(new BlockPos(0, 0, 0), new BlockPos(1, 0, 0), new BlockPos(-1, 0, 0), new BlockPos(0, 0, 1), new BlockPos(0, 0, -1)))
			if (level.getBlockState(pos).isAir())
				holes++;
		assertEquals(1, holes);
		tick(40);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		// On bedrock the wand hurls a dirt boulder and leaves the world as it was.
		for (int x = 5; x <= 7; x++)
			for (int z = -1; z <= 1; z++)
				level.setBlockAndUpdate(new BlockPos(x, 0, z), Blocks.BEDROCK.defaultBlockState());
		// Dev now stands in the middle of a 3 by 3 bedrock patch, so no nearby floor block can be
		// pulled.
		dev.connection.teleport(6.5, 1, 0.5, 0, 0);
		int before = all(EarthStaffProjectileEntity.class).size();
		use(stack(ServermodModItems.EARTH_WAND));
		// The wand still spawns one projectile even though no block was taken.
		assertEquals(before + 1, all(EarthStaffProjectileEntity.class).size());
		for (int x = 5; x <= 7; x++)
			for (int z = -1; z <= 1; z++)
				assertTrue(level.getBlockState(new BlockPos(x, 0, z)).is(Blocks.BEDROCK));
	}

	@Test
	void hellStaffIgnitesAndHydraStaffPoisons() {
		Zombie zombie = target();
		use(stack(ServermodModItems.HELL_STAFF));
		assertEquals(5, vars().Mana, 0.01);
		tick(40);
		assertTrue(zombie.isOnFire());
		zombie.discard();
		Zombie second = target();
		// Mana is refilled so that the hydra staff's cast does not depend on what the hell staff
		// left.
		vars().Mana = 10;
		use(stack(ServermodModItems.HYDRA_STAFF));
		// One cast of the hydra staff spawns three projectiles.
		assertEquals(3, all(HydraStaffProjectileEntity.class).size());
		tick(40);
		assertTrue(second.hasEffect(MobEffects.POISON));
	}

	@Test
	void bronzeSilverAndGoldStaffsExplode() {
		// The Ring of Spellpower raises the cap to 20, enough for the Gold Staff's 11.
		vars().AccessoryRingSlot = stack(ServermodModItems.RING_OF_SPELLPOWER);
		// The costs follow the order of the staffs below; each cast starts from 20, so the amount
		// left shows one staff's cost.
		int[] costs = {4, 6, 11};
		int i = 0;
		for (var staff : List.of(ServermodModItems.BRONZE_STAFF, ServermodModItems.SILVER_STAFF, ServermodModItems.GOLD_STAFF)) {
			Zombie zombie = target();
			vars().Mana = 20;
			use(stack(staff));
			assertEquals(20 - costs[i++], vars().Mana, 0.01);
			tick(60);
			// An explosion may kill the zombie outright, so a dead target also passes; the staff
			// id names the failing case.
			assertTrue(zombie.getHealth() < zombie.getMaxHealth() || !zombie.isAlive(), staff.getId().toString());
			zombie.discard();
		}
	}

	@Test
	void fireWandBurnsForTwoMana() {
		Zombie zombie = target();
		use(stack(ServermodModItems.FIRE_WAND));
		assertEquals(8, vars().Mana, 0.01);
		tick(20);
		assertTrue(zombie.isOnFire());
		assertFalse(zombie.getHealth() == zombie.getMaxHealth());
	}
}

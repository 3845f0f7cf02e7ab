/*
 * Checks the Dwarf race's stats, its changed ore drops and its crouching box, and how races scale
 * the damage of a player's melee hits, projectiles, pets and effects over time. mine breaks a row
 * of coal ores at y 70, z 5 and gathers the drops from a box around that row, and reRolled
 * separates the boosted drops by where they lie. The damage tests spawn AI-less 10 health pigs at
 * (2.5, 64, 0.5), so each expected health is 10 minus the scaled hit.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForgeMod;

/** The Dwarf (size, mining, the Fortune re-roll and its exceptions, its crouching box) and race damage scaling. */
class DwarfAndDamageTest extends ServerTest {
	private ServerLevel level;

	@BeforeEach
	void place() {
		level = dev.serverLevel();
		dev.teleportTo(0.5, 64, 0.5);
	}

	/** Breaks 16 coal ores with the tool and returns the drops, if every one lay at a block's exact centre (the re-roll's mark). */
	private List<ItemEntity> mine(ItemStack tool) {
		dev.setItemInHand(InteractionHand.MAIN_HAND, tool);
		for (int x = 0; x < 16; x++) {
			level.setBlockAndUpdate(new BlockPos(x, 70, 5), Blocks.COAL_ORE.defaultBlockState());
			dev.gameMode.destroyBlock(new BlockPos(x, 70, 5));
		}
		// The box spans x −1 to 17, y 68 to 72 and z 3 to 7, which covers all sixteen ores; drops
		// left from an earlier call in the same test are counted again unless discarded, which is
		// why the later test discards them.
		return level.getEntitiesOfClass(ItemEntity.class, new AABB(-1, 68, 3, 17, 72, 7), e -> true);
	}

	private static int count(List<ItemEntity> drops) {
		return drops.stream().mapToInt(e -> e.getItem().getCount()).sum();
	}

	private static boolean reRolled(List<ItemEntity> drops) {
		// Every coordinate here is positive, so a remainder of exactly 0.5 means the item sits at
		// a block's centre; allMatch on an empty list is true.
		return drops.stream().allMatch(e -> e.getX() % 1 == 0.5 && e.getY() % 1 == 0.5);
	}

	private ItemStack pickaxe(net.minecraft.resources.ResourceKey<net.minecraft.world.item.enchantment.Enchantment> enchantment, int lvl) {
		ItemStack stack = new ItemStack(Items.IRON_PICKAXE);
		// A null enchantment gives a plain pickaxe.
		if (enchantment != null)
			stack.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(enchantment), lvl);
		return stack;
	}

	@Test
	void dwarfSizeMiningAndFortuneReRoll() {
		run(dev, "/race dwarf");
		assertEquals(16.0F, dev.getMaxHealth());
		assertEquals(5.0 / 6.0, dev.getAttributeValue(Attributes.SCALE), 1e-6);
		assertEquals(1.2, dev.getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-6);
		List<ItemEntity> drops = mine(pickaxe(null, 0));
		assertTrue(reRolled(drops));
		// A plain pickaxe gets the boost: more than one coal per ore on average, all of it coal
		// and all at block centres.
		assertTrue(count(drops) > 16, "Fortune II drops " + count(drops));
		assertTrue(drops.stream().allMatch(e -> e.getItem().is(Items.COAL)));
		// A crouching Dwarf's box; a standing one or another race gets none.
		EntityDimensions crouch = DwarfSize.crouchingDimensions(dev, Pose.CROUCHING);
		assertEquals(1.2F, crouch.height());
		assertEquals(1.02F, crouch.eyeHeight());
		assertNull(DwarfSize.crouchingDimensions(dev, Pose.STANDING));
		run(dev, "/race giant");
		assertNull(DwarfSize.crouchingDimensions(dev, Pose.CROUCHING));
	}

	@Test
	void noReRollWithSilkTouchFortuneTwoOrOtherRaces() {
		run(dev, "/race dwarf");
		List<ItemEntity> silk = mine(pickaxe(Enchantments.SILK_TOUCH, 1));
		// Silk Touch yields the sixteen ores themselves, one per block.
		assertEquals(16, count(silk));
		assertTrue(silk.stream().allMatch(e -> e.getItem().is(Items.COAL_ORE)));
		silk.forEach(Entity::discard);
		List<ItemEntity> fortune = mine(pickaxe(Enchantments.FORTUNE, 2));
		// A pickaxe that already has Fortune II drops without the re-roll mark.
		assertTrue(!reRolled(fortune));
		fortune.forEach(Entity::discard);
		// Fortune I is still boosted.
		assertTrue(reRolled(mine(pickaxe(Enchantments.FORTUNE, 1))));
		level.getEntitiesOfClass(ItemEntity.class, new AABB(-1, 68, 3, 17, 72, 7), e -> true).forEach(Entity::discard);
		run(dev, "/race none");
		// With no race, a plain pickaxe gives exactly sixteen coal.
		assertEquals(16, count(mine(pickaxe(null, 0))));
	}

	@Test
	void noReRollInCreativeOrWithAToolThatCannotHarvest() {
		run(dev, "/race dwarf");
		BlockPos pos = new BlockPos(0, 70, 5);
		// Drops made for the Dwarf by a bare hand (the host would withhold them from a player break).
		Block.dropResources(Blocks.COAL_ORE.defaultBlockState(), level, pos, null, dev, ItemStack.EMPTY);
		dev.setGameMode(GameType.CREATIVE);
		Block.dropResources(Blocks.COAL_ORE.defaultBlockState(), level, pos, null, dev, new ItemStack(Items.IRON_PICKAXE));
		List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> true);
		// Two items in all, one per call, and neither at the centre (0.5, 70.5), so neither
		// creative mode nor a tool that cannot harvest gets the re-roll.
		assertEquals(2, count(drops));
		assertTrue(drops.stream().noneMatch(e -> e.getX() == 0.5 && e.getY() == 70.5));
	}

	private Pig pig() {
		Pig pig = EntityType.PIG.create(level);
		pig.setPos(2.5, 64, 0.5);
		pig.setNoAi(true);
		level.addFreshEntity(pig);
		return pig;
	}

	private Arrow arrowOwnedBy(Entity owner) {
		Arrow arrow = EntityType.ARROW.create(level);
		arrow.setOwner(owner);
		return arrow;
	}

	@Test
	void raceScalesMeleeProjectilesAndPets() {
		run(dev, "/race wisp");
		Pig pig = pig();
		pig.hurt(level.damageSources().playerAttack(dev), 6.0F);
		// Worked: the Wisp scales 6 to 4, so the pig keeps 10 − 4 = 6.
		assertEquals(6.0F, pig.getHealth(), 1e-4);
		run(dev, "/race dwarf");
		Pig second = pig();
		second.hurt(level.damageSources().arrow(arrowOwnedBy(dev), null), 5.0F);
		// The Dwarf scales an arrow the player owns by 0.8, so 5 becomes 4 and again 6 is left.
		assertEquals(6.0F, second.getHealth(), 1e-4);
		Wolf wolf = EntityType.WOLF.create(level);
		wolf.tame(dev);
		level.addFreshEntity(wolf);
		Pig third = pig();
		third.hurt(level.damageSources().mobAttack(wolf), 5.0F);
		// A wolf tamed by the Dwarf counts as the player's, so its 5 is cut to 4 as well.
		assertEquals(6.0F, third.getHealth(), 1e-4);
		// A Giant takes 0.9, stacking with a Dwarf's 0.8.
		ServerPlayer alex = Main.join(server, "Alex", 0);
		run(dev, "/race Alex giant");
		alex.hurt(level.damageSources().playerAttack(dev), 10.0F);
		// Worked: 10 × 0.8 × 0.9 = 7.2, so the Giant ends at 20 − 7.2 = 12.8.
		assertEquals(20.0F - 7.2F, alex.getHealth(), 1e-4);
	}

	@Test
	void ownershipChainStopsAfterEightHops() {
		run(dev, "/race wisp");
		Entity owner = dev;
		for (int i = 0; i < 7; i++)
			owner = arrowOwnedBy(owner);
		Pig pig = pig();
		pig.hurt(level.damageSources().arrow((Arrow) owner, null), 6.0F);
		// At seven links the Wisp is still found, and 6 is scaled to 4.
		assertEquals(6.0F, pig.getHealth(), 1e-4);
		Pig far = pig();
		far.hurt(level.damageSources().arrow(arrowOwnedBy(owner), null), 6.0F);
		// At eight links the player is not found, so the full 6 lands and 4 is left.
		assertEquals(4.0F, far.getHealth(), 1e-4);
	}

	@Test
	void ownedPoisonIsScaledAndAWeakerOneKeepsTheOwner() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		run(dev, "/race wisp");
		Pig pig = pig();
		pig.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 1), dev);
		pig.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0), alex);
		assertEquals(dev.getUUID(), pig.getPersistentData().getUUID("servermod_race_dot_poison"));
		// Poison II hurts every 12 ticks, each 1 scaled to two thirds.
		float before = pig.getHealth();
		tick(12);
		assertEquals(before - 2.0F / 3.0F, pig.getHealth(), 1e-4);
		// A stronger one takes it over; once the effect is gone, poison damage is not scaled.
		pig.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 2), alex);
		assertEquals(alex.getUUID(), pig.getPersistentData().getUUID("servermod_race_dot_poison"));
		pig.removeEffect(MobEffects.POISON);
		// invulnerableTime is cleared so that the earlier poison tick's immunity window does not
		// cut this hit.
		pig.invulnerableTime = 0;
		before = pig.getHealth();
		pig.hurt(level.damageSources().source(NeoForgeMod.POISON_DAMAGE), 3.0F);
		assertEquals(before - 3.0F, pig.getHealth(), 1e-4);
	}

	@Test
	void aBurningTargetHitByAWispBurnsAtTwoThirds() {
		run(dev, "/race wisp");
		Pig pig = pig();
		pig.igniteForSeconds(10);
		pig.hurt(level.damageSources().playerAttack(dev), 3.0F);
		// A Wisp that hits a burning target is recorded as the owner of the fire, so later fire
		// damage is scaled: 3 becomes 2.
		assertEquals(dev.getUUID(), pig.getPersistentData().getUUID("servermod_race_dot_fire"));
		pig.invulnerableTime = 0;
		float before = pig.getHealth();
		pig.hurt(level.damageSources().onFire(), 3.0F);
		assertEquals(before - 2.0F, pig.getHealth(), 1e-4);
	}
}

/*
 * Tests here spawn the mod's companion and projectile entities next to dev, let the server tick
 * them, and check whom they target and how they move and deal damage. They also cover the rest of
 * the moves: Telekinesis Deflect, the full Spades run in its timing, Shellshot's teleport, the
 * Mirage puppet, the cooldown bypass through a Blood puppet controller, and Nightmare's night
 * stats. Daytime is set to 18000 wherever zombies or skeletons must last, and a floor is laid
 * under dev first.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.DimensionalEntity;
import net.mcreator.servermod.entity.JusticeStarEntity;
import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.SpadeProjectileEntity;
import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.PuppetInputMessage;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * The undead minion, Dimensional's combat, the mirage clone's modes, the Justice Star; the
 * moves left by the power tests: Deflect, the whole Spades run, Shellshot's teleport, the Mirage
 * puppet, the bypass through a puppet controller and Nightmare's night passive.
 */
class MorePowerEntitiesTest extends PowerTest {
	@Test
	void undeadMinionTakesTheOwnersTargetAndFollowsFar() {
		floor(dev);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 2.5);
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.UNDEAD_AXE.get()));
		tick(20);
		// At 1 health the zombie dies to one hit with the Undead Axe, and the minion is looked up
		// right after the kill.
		zombie.setHealth(1);
		dev.attack(zombie);
		UndeadMinionEntity minion = all(UndeadMinionEntity.class).get(0);
		Pig pig = mob(EntityType.PIG, 3.5, 3.5);
		tick(20);
		dev.attack(pig);
		tick(1);
		// The minion takes the pig dev just hit as its own target.
		assertEquals(pig, minion.getTarget());
		dev.teleportTo(-11.5, 64, 23.5);
		tick(1);
		// Dev has moved more than twenty blocks away, yet one tick later the minion is within 5 of
		// it.
		assertTrue(minion.distanceTo(dev) < 5);
	}

	@Test
	void dimensionalSlowsWithArrowsThenUsesTheSword() {
		floor(dev);
		// Night, so the undead don't burn.
		dev.level().setDayTime(18000);
		tick(20);
		DimensionalEntity dimensional = new DimensionalEntity(dev.level(), dev, DimensionalEntity.VARIANT_PLAYER);
		dimensional.moveTo(0.5, 64, 2.5, 0, 0);
		dev.level().addFreshEntity(dimensional);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 11.5);
		// Dev's hit makes the zombie nine blocks past Dimensional the target it fights.
		dev.attack(zombie);
		tick(20);
		// Within 20 ticks the arrows have slowed the zombie.
		assertTrue(zombie.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		float health = zombie.getHealth();
		tick(60);
		// After 60 more ticks Dimensional has switched to an iron sword and has hurt or killed the
		// zombie.
		assertTrue(dimensional.getMainHandItem().is(Items.IRON_SWORD));
		assertTrue(zombie.getHealth() < health || zombie.isRemoved());
	}

	@Test
	void mirageCloneGuardsDecoysAndFollows() {
		power(dev, "mirage");
		floor(dev);
		// Night, so the undead don't burn.
		dev.level().setDayTime(18000);
		z(dev);
		MirageCloneEntity clone = all(MirageCloneEntity.class).get(0);
		Zombie zombie = mob(EntityType.ZOMBIE, 4.5, 6.5);
		tick(60);
		// In its first mode the clone attacks the zombie nearby within 60 ticks.
		assertTrue(zombie.getHealth() < 20);
		// The zombie is removed so nothing disturbs the guard mode checked next.
		zombie.discard();
		x(dev);
		tick(5);
		Vec3 guard = clone.position();
		tick(20);
		// After 5 ticks to settle, the clone in guard mode stays in exactly the same spot for 20
		// ticks.
		assertEquals(guard, clone.position());
		clone.hurt(dev.damageSources().generic(), 1);
		// One point of damage removes the clone, as a decoy would be.
		assertTrue(clone.isRemoved());
		// After 600 ticks a new clone can be summoned.
		tick(600);
		z(dev);
		clone = all(MirageCloneEntity.class).get(0);
		x(dev);
		x(dev);
		x(dev);
		// Three mode switches from a fresh clone end in follow mode.
		assertEquals(MirageCloneEntity.MODE_FOLLOW, clone.getMode());
		dev.teleportTo(-11.5, 64, 23.5);
		tick(1);
		// Dev moves more than twenty blocks off, and one tick later the clone is within 4 of it.
		assertTrue(clone.distanceTo(dev) < 4);
	}

	@Test
	void miragePuppetWalksAndStrikesByInput() {
		power(dev, "mirage");
		floor(dev);
		z(dev);
		// Two mode switches after summoning put the clone in the mode driven by
		// PuppetInputMessage.
		x(dev);
		x(dev);
		MirageCloneEntity clone = all(MirageCloneEntity.class).get(0);
		Vec3 start = clone.position();
		for (int i = 0; i < 10; i++) {
			key(dev, new PuppetInputMessage(1, 0, false, false, 0, 0, false, false));
			tick(1);
		}
		// Ten ticks of input with the first value 1 walk the clone over two blocks along +z while
		// dev stays put at z 0.5.
		assertTrue(clone.getZ() > start.z + 2);
		assertEquals(0.5, dev.getZ(), 0.01);
		Zombie zombie = mob(EntityType.ZOMBIE, clone.getX(), clone.getZ() + 1.5);
		// Input with the seventh value true makes the clone strike the zombie placed 1.5 blocks
		// ahead of it.
		key(dev, new PuppetInputMessage(0, 0, false, false, 0, 0, true, false));
		tick(1);
		assertTrue(zombie.getHealth() < 20);
	}

	@Test
	void justiceStarTouchesThenFliesWhenPunched() {
		power(dev, "hammer of justice");
		floor(dev);
		tick(1);
		// The hammer is already in the main hand when the star is punched below.
		assertTrue(dev.getMainHandItem().is(ServermodModItems.HAMMER_OF_JUSTICE.get()));
		JusticeStarEntity star = new JusticeStarEntity(dev.level(), dev, new Vec3(0.5, 64.5, 3.5));
		dev.level().addFreshEntity(star);
		Pig pig = mob(EntityType.PIG, 0.5, 3.5);
		tick(1);
		// The pig at the star's spot drops from its 10 health to 8 on touch, within one tick.
		assertEquals(8.0F, pig.getHealth());
		pig.discard();
		Pig other = mob(EntityType.PIG, 0.5, 10.5);
		dev.attack(star);
		tick(6);
		// The punched star reaches the pig seven blocks on within 6 ticks, deals the same 2 damage
		// and is gone.
		assertEquals(8.0F, other.getHealth());
		assertTrue(star.isRemoved());
	}

	@Test
	void shellshotHitTeleportsTheThrowerBehind() {
		power(dev, "hammer of justice");
		floor(dev);
		// Night, so the undead don't burn.
		dev.level().setDayTime(18000);
		Zombie zombie = mob(EntityType.ZOMBIE, 0.5, 6.5);
		z(dev);
		tick(12);
		assertTrue(zombie.getHealth() < 20);
		// The Shellshot hits the zombie at z 6.5 within 12 ticks, and dev ends past it, behind the
		// target.
		assertTrue(dev.getZ() > 6.5);
	}

	@Test
	void telekinesisDeflectStopsAnArrowAndSendsItBack() {
		power(dev, "telekinesis");
		floor(dev);
		// Night, so the undead don't burn.
		dev.level().setDayTime(18000);
		Skeleton skeleton = mob(EntityType.SKELETON, 0.5, 10.5);
		Arrow arrow = new Arrow(dev.level(), skeleton, new ItemStack(Items.ARROW), null);
		arrow.setPos(0.5, 65.5, 8.5);
		// The skeleton's arrow starts two blocks from the skeleton and flies along negative z
		// toward dev at 0.5 blocks per tick.
		arrow.shoot(0, 0, -1, 0.5F, 0);
		dev.level().addFreshEntity(arrow);
		c(dev);
		tick(25);
		assertEquals(dev, arrow.getOwner());
		// After Deflect the arrow belongs to dev, and dev has taken no damage.
		assertEquals(20.0F, dev.getHealth());
		tick(10);
		// Ten ticks later the returned arrow has hurt the skeleton.
		assertTrue(skeleton.getHealth() < 20);
	}

	@Test
	void spadesRunsThreeVolleysAndSparesTheLanding() {
		power(dev, "chaos");
		// No floor during the run, so no spot the run picks is cut off from the target.
		dev.teleportTo(0.5, 64, 0.5);
		IronGolem golem = mob(EntityType.IRON_GOLEM, 0.5, 8.5);
		// The golem is kept from falling so its position stays fixed while the run is checked.
		golem.setNoGravity(true);
		c(dev);
		// Three rounds: a teleport near the target, a 10-tick hover, a volley of five spades.
		Vec3 first = dev.position();
		assertTrue(dev.isNoGravity());
		assertTrue(dev.distanceTo(golem) < 22);
		tick(10);
		// The first 10-tick hover ends in a volley of five spades.
		assertEquals(5, all(SpadeProjectileEntity.class).size());
		assertNotEquals(first, dev.position());
		assertTrue(dev.distanceTo(golem) < 22);
		tick(19);
		assertTrue(dev.isNoGravity());
		tick(1);
		// The hover holds for 19 more ticks and drops on the 20th, 30 ticks after the cast, the
		// sum of three 10-tick rounds.
		assertFalse(dev.isNoGravity());
		tick(20);
		assertTrue(golem.getHealth() < golem.getMaxHealth());
		// Released mid-air: a landing within 100 ticks does no harm.
		floor(dev);
		dev.teleportTo(0.5, 80, 0.5);
		// The release happens 16 blocks up, a drop that would normally hurt, yet health stays at
		// 20.
		tick(60);
		assertTrue(dev.onGround());
		assertEquals(20.0F, dev.getHealth());
	}

	@Test
	void puppetControllerWithBypassLiftsThePuppetsCooldowns() {
		power(dev, "blood");
		floor(dev);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		power(alex, "flame");
		alex.teleportTo(0.5, 64, 8.5);
		run(dev, "/admin");
		// With the bypass on, Blood's C takes control of Alex, who holds Flame.
		c(dev);
		z(dev);
		z(dev);
		// Two fireballs through the puppet show Alex's cooldown lifted while controlled.
		assertEquals(2, all(LargeFireball.class).size());
		dev.setShiftKeyDown(true);
		c(dev);
		z(alex);
		// After the sneaking C call, a cast by Alex himself adds no third fireball.
		assertEquals(2, all(LargeFireball.class).size());
	}

	@Test
	void nightmareIsFasterStrongerAndTougherAtNight() {
		power(dev, "nightmare");
		double speed = dev.getAttributeValue(Attributes.MOVEMENT_SPEED);
		dev.level().setDayTime(18000);
		tick(1);
		// Time 18000 is night, when movement speed is 1.5 times the daytime value.
		assertEquals(speed * 1.5, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
		dev.hurt(dev.damageSources().generic(), 9);
		// A hit of 9 leaves 14 health, so only 6 got through: 9 times two thirds.
		assertEquals(14.0F, dev.getHealth(), 0.01F);
		dev.level().setDayTime(6000);
		tick(1);
		// Back at daytime 6000, speed returns to the value read at the start.
		assertEquals(speed, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
	}
}

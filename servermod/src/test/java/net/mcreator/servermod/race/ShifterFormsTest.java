/*
 * Checks the Shifter's per-form passives: each test takes the Shifter race at night with half a
 * food bar, then takes a form through become(), which kills a mob and sends the Shifter key.
 * Helpers spawn pigs with no AI, bring in a second player Alex on Dev's own spot, eat food over 40
 * ticks, fire arrows at Dev and measure falling speed. Timers live in the compound returned by
 * ShifterPassives.state(dev), so tests write it directly to make an egg drop or other timed event
 * happen on the next tick.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** The Shifter's per-form passives (ShifterPassives), run by the host's ticks and events. */
class ShifterFormsTest extends RaceTest {
	@BeforeEach
	void ground() {
		// Time 18000 is night, so forms are not burned by the sun; food at 10 lets Dev eat
		// cookies, which need hunger.
		floor(3, 18000);
		dev.getFoodData().setFoodLevel(10);
		run(dev, "/race shifter");
	}

	private Pig pig(double x) {
		Pig pig = EntityType.PIG.create(level);
		pig.setPos(x, 64, 0.5);
		pig.setNoAi(true);
		level.addFreshEntity(pig);
		return pig;
	}

	/**
	 * Alex joins standing on Dev's spot, which the slime test uses for contact damage.
	 */
	private ServerPlayer alex() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 0.5);
		return alex;
	}

	private void eat(ItemStack food) {
		dev.setItemInHand(InteractionHand.MAIN_HAND, food);
		dev.gameMode.useItem(dev, level, food, InteractionHand.MAIN_HAND);
		// Forty ticks are longer than vanilla's 32-tick eating time, so the food is finished
		// before the checks run.
		tick(40);
	}

	/** Falling speed after one tick in the air, starting at 1 block a tick. */
	private double fall() {
		// Y 80 is well above the floor, so the single tick ends in the air with no landing.
		dev.teleportTo(0.5, 80, 0.5);
		dev.setOnGround(false);
		// Starting at -1 lets any cap show as a smaller downward speed after the tick.
		dev.setDeltaMovement(0, -1, 0);
		tick(1);
		return dev.getDeltaMovement().y;
	}

	@Test
	void chickenAndParrotFallSlowlyAndOnlyTheParrotDiesOfCookies() {
		become(EntityType.CHICKEN);
		// The chicken form caps the fall at 0.6 blocks a tick, and a cookie does it no harm.
		assertEquals(-0.6, fall(), 1e-6);
		eat(new ItemStack(Items.COOKIE));
		assertTrue(dev.isAlive());
		become(EntityType.PARROT);
		assertEquals(-0.6, fall(), 1e-6);
		eat(new ItemStack(Items.COOKIE));
		// The parrot falls just as slowly, but a cookie kills it.
		assertTrue(dev.isDeadOrDying());
	}

	@Test
	void aPigFallsAtFullSpeed() {
		become(EntityType.PIG);
		// The pig form has no cap: the speed is still -1.0 after the tick.
		assertEquals(-1.0, fall(), 1e-6);
	}

	@Test
	void chickensLayEggsAndArmadillosScutesButNotAsBabies() {
		become(EntityType.CHICKEN);
		// A timer of 1 makes the next tick drop the egg.
		ShifterPassives.state(dev).putInt("drop_timer", 1);
		// Laid, then picked up once the pickup delay is over: small forms reach items as a player does.
		tick(12);
		assertEquals(1, dev.getInventory().countItem(Items.EGG));
		int timer = ShifterPassives.state(dev).getInt("drop_timer");
		// After a drop the timer is restarted somewhere strictly between 5900 and 12000 ticks.
		assertTrue(timer > 5900 && timer < 12000, "timer " + timer);
		become(EntityType.ARMADILLO);
		ShifterPassives.state(dev).putInt("drop_timer", 1);
		tick(12);
		// The armadillo form drops a scute the same way.
		assertEquals(1, dev.getInventory().countItem(Items.ARMADILLO_SCUTE));
		// A baby keeps its countdown where it is.
		LivingEntity chick = EntityType.CHICKEN.create(level);
		((net.minecraft.world.entity.AgeableMob) chick).setAge(-24000);
		// Age -24000 makes the chick a baby before it is killed and taken.
		become(chick);
		ShifterPassives.state(dev).putInt("drop_timer", 1);
		tick(5);
		// After 5 ticks the baby's timer is still 1 and the egg count is still the one egg from
		// before.
		assertEquals(1, ShifterPassives.state(dev).getInt("drop_timer"));
		assertEquals(1, dev.getInventory().countItem(Items.EGG));
	}

	@Test
	void fishDryOutOnLandAndInRainWhereAxolotlsDoNot() {
		become(EntityType.PUFFERFISH);
		level.setRaining(true);
		tick(10);
		// The tick inside become plus these 10 make 11 ticks, one air each, so rain does not
		// refill a fish on land.
		assertEquals(dev.getMaxAirSupply() - 11, dev.getAirSupply());
		// At -20 the count restarts at 0 with 2 drowning damage.
		dev.setAirSupply(-19);
		tick(1);
		assertEquals(0, dev.getAirSupply());
		assertEquals(18.0F, dev.getHealth(), 1e-4);
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.WATER.defaultBlockState());
		tick(1);
		// Water refills air to the form's own maximum, not the player's.
		assertEquals(ShifterForms.get(dev).getMaxAirSupply(), dev.getAirSupply());
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.AIR.defaultBlockState());
		become(EntityType.AXOLOTL);
		dev.setAirSupply(100);
		tick(10);
		// An axolotl form in the rain stays at full air for 10 ticks.
		assertEquals(ShifterForms.get(dev).getMaxAirSupply(), dev.getAirSupply());
		level.setRaining(false);
		tick(10);
		// Without rain the axolotl loses one air a tick: 10 in 10 ticks.
		assertEquals(ShifterForms.get(dev).getMaxAirSupply() - 10, dev.getAirSupply());
	}

	@Test
	void aBeeStingsOnceThenDies() {
		become(EntityType.BEE);
		Pig first = pig(1.5);
		dev.attack(first);
		// The first sting poisons the pig for 200 ticks and leaves one stinger in it.
		assertEquals(200, first.getEffect(MobEffects.POISON).getDuration());
		assertEquals(1, first.getStingerCount());
		Pig second = pig(-0.5);
		dev.attack(second);
		// A second attack neither poisons nor leaves a stinger, since the sting is spent.
		assertNull(second.getEffect(MobEffects.POISON));
		assertEquals(0, second.getStingerCount());
		tick(1200);
		// Twelve hundred ticks after the sting, the bee form has died.
		assertTrue(dev.isDeadOrDying());
	}

	@Test
	void onlyTheBeeFormStings() {
		become(EntityType.WOLF);
		Pig pig = pig(1.5);
		dev.attack(pig);
		assertNull(pig.getEffect(MobEffects.POISON));
		assertEquals(0, pig.getStingerCount());
	}

	private Arrow shootAtDev(ServerPlayer shooter) {
		// Alex is the arrow's owner; it starts 3 blocks from Dev along z at head height and
		// travels 2 blocks a tick toward him, reaching him within the 3 ticks run.
		Arrow arrow = new Arrow(level, shooter, new ItemStack(Items.ARROW), null);
		arrow.setPos(dev.getX(), dev.getY() + 1, dev.getZ() - 3);
		arrow.setDeltaMovement(0, 0, 2);
		level.addFreshEntity(arrow);
		return arrow;
	}

	@Test
	void anEndermanDodgesArrowsAndTeleportsWhenHit() {
		// Stone out to 33 blocks each way, wider than ground()'s radius 3, gives the enderman's
		// teleport floor to land on.
		for (int x = -33; x <= 33; x++)
			for (int z = -33; z <= 33; z++)
				level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState());
		become(EntityType.ENDERMAN);
		ServerPlayer alex = alex();
		alex.teleportTo(0.5, 64, -5.5);
		Vec3 before = dev.position();
		shootAtDev(alex);
		tick(3);
		// The arrow does no damage, and Dev is no longer where he stood.
		assertEquals(dev.getMaxHealth(), dev.getHealth());
		assertNotEquals(before, dev.position());
		// A melee hit lands, then the form teleports away.
		before = dev.position();
		// Alex stands one block from Dev so the melee hit is in reach.
		alex.teleportTo(before.x, before.y, before.z - 1);
		alex.attack(dev);
		assertTrue(dev.getHealth() < dev.getMaxHealth());
		assertNotEquals(before, dev.position());
	}

	@Test
	void aShulkerShellArmoursWhenClosedAndStopsArrows() {
		become(EntityType.SHULKER);
		double closed = dev.getAttributeValue(Attributes.ARMOR);
		float health = dev.getHealth();
		ServerPlayer alex = alex();
		alex.teleportTo(0.5, 64, -5.5);
		shootAtDev(alex);
		tick(3);
		// With the shell closed, the arrow costs no health.
		assertEquals(health, dev.getHealth());
		dev.swing(InteractionHand.MAIN_HAND);
		tick(1);
		// A swing opens the shell, taking 20 off the armour after one tick.
		assertEquals(closed - 20, dev.getAttributeValue(Attributes.ARMOR), 1e-6);
		// Open, an arrow hits.
		shootAtDev(alex);
		tick(3);
		assertTrue(dev.getHealth() < health);
		tick(40);
		// Forty ticks later the shell has closed again and the armour is back where it was.
		assertEquals(closed, dev.getAttributeValue(Attributes.ARMOR), 1e-6);
	}

	private Slime slime(int size) {
		Slime slime = EntityType.SLIME.create(level);
		slime.setSize(size, true);
		return slime;
	}

	private long slimes() {
		// Counts every slime within 5 blocks of Dev's box, so the difference before and after
		// death gives the new slimes.
		return level.getEntitiesOfClass(Slime.class, dev.getBoundingBox().inflate(5)).size();
	}

	@Test
	void aBigSlimeHurtsPlayersItTouchesAndSplitsOnDeath() {
		become(slime(4));
		ServerPlayer alex = alex();
		tick(10);
		// Standing on Dev's spot, Alex is hurt within 10 ticks by the size-4 form.
		assertTrue(alex.getHealth() < alex.getMaxHealth());
		long before = slimes();
		dev.hurt(level.damageSources().magic(), 1000.0F);
		long children = slimes() - before;
		// Death of a size-4 form adds 2 to 4 slimes, and every living slime nearby is size 2.
		assertTrue(children >= 2 && children <= 4, "children " + children);
		assertTrue(level.getEntitiesOfClass(Slime.class, dev.getBoundingBox().inflate(5), Slime::isAlive).stream().allMatch(s -> s.getSize() == 2));
	}

	@Test
	void aSmallSlimeNeitherHurtsNorSplits() {
		become(slime(1));
		ServerPlayer alex = alex();
		tick(20);
		// A size-1 form does Alex no harm over 20 ticks, and its death adds no slimes.
		assertEquals(alex.getMaxHealth(), alex.getHealth());
		long before = slimes();
		dev.hurt(level.damageSources().magic(), 1000.0F);
		assertEquals(before, slimes());
	}

	@Test
	void anIronGolemLaunchesWhatItHitsUnlessItResistsKnockback() {
		become(EntityType.IRON_GOLEM);
		tick(1);
		// One tick after the shift, health has reached the golem's 100.
		assertEquals(100.0F, dev.getHealth());
		Pig pig = pig(1.5);
		dev.attack(pig);
		// The hit sends the pig upward at 0.4 or more blocks a tick.
		assertTrue(pig.getDeltaMovement().y >= 0.4 - 1e-6, "motion " + pig.getDeltaMovement());
		Pig heavy = pig(-0.5);
		heavy.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0);
		dev.attack(heavy);
		// A pig with full knockback resistance is not lifted at all.
		assertEquals(0.0, heavy.getDeltaMovement().y, 1e-6);
	}

	@Test
	void anElderGuardianTiresSurvivalPlayersNearby() {
		become(EntityType.ELDER_GUARDIAN);
		ServerPlayer alex = alex();
		ServerPlayer steve = Main.join(server, "Steve", 0);
		steve.teleportTo(2.5, 64, 0.5);
		// Steve is two blocks away in creative mode; Alex, on Dev's spot, is in survival.
		steve.setGameMode(GameType.CREATIVE);
		tick(1200);
		// After 1200 ticks Alex has mining fatigue at amplifier 2, while Steve and the form's own
		// player have none.
		assertEquals(2, alex.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier());
		assertFalse(steve.hasEffect(MobEffects.DIG_SLOWDOWN));
		assertFalse(dev.hasEffect(MobEffects.DIG_SLOWDOWN));
	}

	@Test
	void aWitchDrinksFireResistanceWhenBurningAndShrugsOffMagic() {
		become(EntityType.WITCH);
		dev.igniteForSeconds(30);
		// Over 400 ticks of burning the witch form drinks fire resistance.
		tick(400);
		assertTrue(dev.hasEffect(MobEffects.FIRE_RESISTANCE));
		dev.clearFire();
		dev.setHealth(20.0F);
		// Clearing the hurt cooldown lets the magic hit land in full after the burning.
		dev.invulnerableTime = 0;
		dev.hurt(level.damageSources().magic(), 10.0F);
		// Ten magic damage costs only 1.5 health, 20 → 18.5.
		assertEquals(18.5F, dev.getHealth(), 1e-4);
	}

	@Test
	void aZombieFormDrinksNothing() {
		become(EntityType.ZOMBIE);
		dev.igniteForSeconds(30);
		tick(200);
		// Burning for 200 ticks gives the zombie form no fire resistance.
		assertFalse(dev.hasEffect(MobEffects.FIRE_RESISTANCE));
	}
}

/*
 * Checks each race's passives by taking the race with the /race command and then driving ticks,
 * block changes and item use the way play would. Every test starts from ground(), which puts Dev
 * on a 7×7 stone floor at y 63 at day time 6000 and half empties his food bar. The use helper puts
 * a stack in the main hand and runs the server's item use on it, so the tests can read the result,
 * Dev's using state and the stack's own count. Several tests write the mod's persistent-data keys
 * directly to start a timer or counter at a chosen value instead of waiting for it.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Each race's passives as the host's ticks and events run them. */
class RacePassivesTest extends RaceTest {
	@BeforeEach
	void ground() {
		// Radius 3 gives a 7×7 floor from -3 to 3 on both axes; 6000 is midday, which the zombie
		// test needs for sunlight.
		floor(3, 6000);
		// Hungry, so food can be eaten and health does not regrow.
		dev.getFoodData().setFoodLevel(10);
	}

	/**
	 * The stack is put in hand before useItem so that anything eaten is taken from this same
	 * stack, which is why the redstone checks can read its count afterwards.
	 */
	private InteractionResult use(ItemStack stack) {
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return dev.gameMode.useItem(dev, level, stack, InteractionHand.MAIN_HAND);
	}

	@Test
	void aquianBreathesInWaterAndRainAndDriesOutOnLand() {
		run(dev, "/race aquian");
		// The attribute is already 1.0 straight after /race, before any tick has run.
		assertEquals(1.0, dev.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY), 1e-6);
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.WATER.defaultBlockState());
		// Air is set low so that a refill to the maximum after one tick shows clearly.
		dev.setAirSupply(10);
		tick(1);
		// One tick in water refills air to the maximum and grants conduit power, dolphin's grace
		// at amplifier 1 and no slowness.
		assertEquals(dev.getMaxAirSupply(), dev.getAirSupply());
		assertTrue(dev.hasEffect(MobEffects.CONDUIT_POWER));
		assertEquals(1, dev.getEffect(MobEffects.DOLPHINS_GRACE).getAmplifier());
		assertFalse(dev.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.AIR.defaultBlockState());
		tick(1);
		// Back on land, one tick brings slowness and takes exactly one unit of air.
		assertTrue(dev.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
		assertEquals(dev.getMaxAirSupply() - 1, dev.getAirSupply());
		// Out of air: 2 drowning damage a second; rain refills and resets the counter.
		dev.getPersistentData().putInt("servermod_aquian_land_air", 0);
		// Twenty ticks is one second out of air, so health goes from 20 to 18.
		tick(20);
		assertEquals(18.0F, dev.getHealth());
		// Rain works like water here: one tick refills air and removes the land counter key.
		level.setRaining(true);
		tick(1);
		assertEquals(dev.getMaxAirSupply(), dev.getAirSupply());
		assertFalse(dev.getPersistentData().contains("servermod_aquian_land_air"));
		tick(40);
		// Forty more ticks in the rain still leave 18, so no drowning damage is taken while it
		// rains.
		assertEquals(18.0F, dev.getHealth());
	}

	@Test
	void cyborgStatsWaterAndFood() {
		run(dev, "/race cyborg");
		// The cyborg's stats: 24 max health, 4 armour and 0.5 knockback resistance.
		assertEquals(24.0F, dev.getMaxHealth());
		assertEquals(4.0, dev.getAttributeValue(Attributes.ARMOR), 1e-6);
		assertEquals(0.5, dev.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-6);
		// Health is filled to the new 24 maximum before the water check below, which starts from
		// there.
		dev.setHealth(24.0F);
		use(new ItemStack(Items.CARROT));
		// A carrot is refused, so the player never starts eating it, while a golden apple is
		// accepted.
		assertFalse(dev.isUsingItem());
		use(new ItemStack(Items.GOLDEN_APPLE));
		assertTrue(dev.isUsingItem());
		dev.stopUsingItem();
		// Redstone is eaten when hungry, refused when full.
		ItemStack redstone = new ItemStack(Items.REDSTONE, 2);
		// Redstone is eaten at once with no use time: food goes 10 → 15 and the stack of 2 drops
		// to 1.
		assertEquals(InteractionResult.SUCCESS, use(redstone));
		assertEquals(15, dev.getFoodData().getFoodLevel());
		assertEquals(1, redstone.getCount());
		dev.getFoodData().setFoodLevel(20);
		// With a full food bar the use returns FAIL and takes nothing from the stack.
		assertEquals(InteractionResult.FAIL, use(redstone));
		assertEquals(1, redstone.getCount());
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.WATER.defaultBlockState());
		tick(40);
		// Forty ticks standing in water cost between 2 and 4 health, 24 → 20..22; the range allows
		// for where the damage ticks fall.
		assertTrue(dev.getHealth() <= 22.0F && dev.getHealth() >= 20.0F, "health " + dev.getHealth());
	}

	@Test
	void wispLightFollowsAndFlight() {
		run(dev, "/race wisp");
		// A wisp has 8 max health and half scale, and may fly but is not flying when the race is
		// taken.
		assertEquals(8.0F, dev.getMaxHealth());
		assertEquals(0.5, dev.getAttributeValue(Attributes.SCALE), 1e-6);
		assertTrue(dev.getAbilities().mayfly);
		assertFalse(dev.getAbilities().flying);
		BlockPos first = dev.blockPosition();
		// The light block appears in Dev's own block as soon as the race is applied.
		assertTrue(level.getBlockState(first).is(Blocks.LIGHT));
		// Moving two blocks along x and ticking once removes the old light and places one at the
		// new spot.
		dev.teleportTo(2.5, 64, 0.5);
		tick(1);
		assertTrue(level.getBlockState(first).isAir());
		assertTrue(level.getBlockState(dev.blockPosition()).is(Blocks.LIGHT));
		// Never into a non-air block.
		level.setBlockAndUpdate(new BlockPos(-2, 64, 0), Blocks.WATER.defaultBlockState());
		dev.teleportTo(-1.5, 64, 0.5);
		tick(1);
		assertTrue(level.getBlockState(new BlockPos(-2, 64, 0)).is(Blocks.WATER));
		run(dev, "/race none");
		// Dropping the race takes away the right to fly.
		assertFalse(dev.getAbilities().mayfly);
	}

	@Test
	void shroominRefusesMeatPoisonsAndGrows() {
		run(dev, "/race shroomin");
		// Cooked beef is refused, so the player is not using it, while the carrot below is eaten.
		use(new ItemStack(Items.COOKED_BEEF));
		assertFalse(dev.isUsingItem());
		use(new ItemStack(Items.CARROT));
		assertTrue(dev.isUsingItem());
		dev.stopUsingItem();
		Pig pig = EntityType.PIG.create(level);
		pig.setPos(1.5, 64, 0.5);
		level.addFreshEntity(pig);
		dev.attack(pig);
		// A shroomin's hit poisons the pig for 60 ticks, three seconds.
		assertEquals(60, pig.getEffect(MobEffects.POISON).getDuration());
		// The grass block sits diagonally beside Dev's feet; ten ticks of sneaking grow short
		// grass on top of it.
		level.setBlockAndUpdate(new BlockPos(1, 63, 1), Blocks.GRASS_BLOCK.defaultBlockState());
		dev.setShiftKeyDown(true);
		tick(10);
		assertTrue(level.getBlockState(new BlockPos(1, 64, 1)).is(Blocks.SHORT_GRASS));
	}

	@Test
	void zombieNightSunAndHelmet() {
		run(dev, "/race zombie");
		// The daytime speed is kept to compare with the night speed further down.
		double speed = dev.getAttributeValue(Attributes.MOVEMENT_SPEED);
		tick(20);
		// One second in the midday sun sets the zombie alight and costs health.
		assertTrue(dev.isOnFire());
		assertTrue(dev.getHealth() < 20.0F);
		dev.clearFire();
		dev.setHealth(20.0F);
		ItemStack helmet = new ItemStack(Items.DIAMOND_HELMET);
		dev.setItemSlot(EquipmentSlot.HEAD, helmet);
		tick(220);
		assertFalse(dev.isOnFire());
		assertEquals(20.0F, dev.getHealth());
		// With a helmet on, 220 ticks pass with no fire or damage, while the helmet itself wears
		// down.
		assertTrue(helmet.getDamageValue() > 0);
		level.setDayTime(18000);
		tick(1);
		// At time 18000, night, one tick makes speed 1.5 times the daytime value.
		assertEquals(speed * 1.5, dev.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
		dev.hurt(level.damageSources().magic(), 6.0F);
		// Six magic damage takes only 4 health at night, 20 → 16.
		assertEquals(16.0F, dev.getHealth(), 1e-4);
	}

	@Test
	void rotTicksUpUntilMilk() {
		// No race is taken here: the rot runs on any entity whose persistent data carries the
		// active flag.
		Pig pig = EntityType.PIG.create(level);
		pig.setPos(1.5, 64, 0.5);
		pig.setNoAi(true);
		level.addFreshEntity(pig);
		pig.getPersistentData().putBoolean("servermod_rotten_active", true);
		tick(1);
		// The first tick takes the pig from 10 to 9 and stores 3.0 as its rot damage.
		assertEquals(9.0F, pig.getHealth());
		assertEquals(3.0F, pig.getPersistentData().getFloat("servermod_rotten_damage"));
		tick(200);
		// Two hundred more ticks take 3 more health, down to 6.
		assertEquals(6.0F, pig.getHealth());
		// Milk clears it; the drinker here is the player.
		dev.getPersistentData().putBoolean("servermod_rotten_active", true);
		// The next rot tick is pushed 100 ticks ahead so that no rot damage falls during the
		// drink.
		dev.getPersistentData().putLong("servermod_rotten_next_tick", level.getGameTime() + 100);
		use(new ItemStack(Items.MILK_BUCKET));
		// Thirty-two ticks cover drinking the milk, after which the flag is gone and an empty
		// bucket is left in hand.
		tick(32);
		assertFalse(dev.getPersistentData().contains("servermod_rotten_active"));
		assertTrue(dev.getMainHandItem().is(Items.BUCKET));
	}

	@Test
	void giantStatsAndItsSlownessOnly() {
		run(dev, "/race giant");
		// A giant has 30 max health and scale about 1.2777.
		assertEquals(30.0F, dev.getMaxHealth());
		assertEquals(1.2777, dev.getAttributeValue(Attributes.SCALE), 1e-3);
		tick(100);
		// After 100 ticks the race's slowness is at amplifier 0.
		assertEquals(0, dev.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
		run(dev, "/race none");
		// Dropping the race removes the slowness it gave.
		assertNull(dev.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
		run(dev, "/race giant");
		// A stronger slowness from elsewhere replaces the race's own; dropping the race then
		// leaves it in place.
		dev.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 400, 1));
		run(dev, "/race none");
		assertNotNull(dev.getEffect(MobEffects.MOVEMENT_SLOWDOWN));
	}

	@Test
	void aConduitsAndAPotionsEffectsStayWithNoRaceOrPower() {
		// This conduit power is ambient and visible, added with no race taken.
		dev.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 260, 0, true, true));
		dev.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600));
		tick(2);
		// Both effects survive two ticks, so the race passives do not clear effects that come from
		// elsewhere.
		assertTrue(dev.hasEffect(MobEffects.CONDUIT_POWER));
		assertTrue(dev.hasEffect(MobEffects.NIGHT_VISION));
	}
}

/*
 * Checks how Shifter forms change over time and through events: unbroken time underwater or in
 * powder snow, lightning, growing up, grazing, shearing, and scaring other mobs. It also calls the
 * helpers the mod's mixins use, ShifterForms, ShifterFlight, PowderSnowBlock and DwarfCrouchPose,
 * directly, and checks what each answers for the current form. Every test starts on a 17×17 stone
 * floor at night with the Shifter race taken; forms are entered through become(), and timers are
 * set through ShifterPassives.state(dev) or the persistent data where a test needs them at a
 * chosen value.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.client.DwarfCrouchPose;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PowderSnowBlock;
import net.minecraft.world.phys.Vec3;

/** The Shifter forms' life-cycle (ShifterLifecycle), and the entity, living entity, player and Dwarf pose mixins through the helpers they call. */
class ShifterLifecycleTest extends RaceTest {
	@BeforeEach
	void ground() {
		// Radius 8 gives room for the fleeing mobs and the spawned pig.
		floor(8, 18000);
		run(dev, "/race shifter");
	}

	private String lastMessage() {
		// Reads the newest message Dev got, where the shift notice lands.
		return dev.getReceivedMessages().get(dev.getReceivedMessages().size() - 1);
	}

	private <T extends Mob> T spawn(EntityType<T> type, double x) {
		T mob = type.create(level);
		mob.setPos(x, 64, 0.5);
		mob.setNoAi(true);
		level.addFreshEntity(mob);
		return mob;
	}

	@Test
	void aHuskBecomesAZombieThenADrownedAfterUnbrokenTimeUnderwater() {
		become(EntityType.HUSK);
		// Water breathing keeps the player from drowning so only the conversion count matters;
		// water fills both the feet and eye blocks.
		dev.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 5000));
		level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState());
		level.setBlockAndUpdate(new BlockPos(0, 65, 0), Blocks.WATER.defaultBlockState());
		tick(899);
		// Eyes above water for one tick: the count starts again.
		level.setBlockAndUpdate(new BlockPos(0, 65, 0), Blocks.AIR.defaultBlockState());
		tick(1);
		level.setBlockAndUpdate(new BlockPos(0, 65, 0), Blocks.WATER.defaultBlockState());
		// 899 ticks, a one-tick break, then 899 more: still a husk, so the break reset the count.
		tick(899);
		assertTrue(ShifterForms.is(dev, EntityType.HUSK));
		tick(1);
		// The 900th unbroken tick turns the husk into a zombie.
		assertTrue(ShifterForms.is(dev, EntityType.ZOMBIE));
		assertEquals("[action bar] Shifted into zombie.", lastMessage());
		tick(900);
		// Another 900 ticks underwater turn the zombie into a drowned.
		assertTrue(ShifterForms.is(dev, EntityType.DROWNED));
		// The drowned form breathes water.
		assertTrue(ShifterForms.get(dev).canBreatheUnderwater());
	}

	@Test
	void aSkeletonBecomesAStrayInPowderSnowAndStrayArrowsSlow() {
		become(EntityType.SKELETON);
		BlockPos feet = new BlockPos(0, 64, 0);
		level.setBlockAndUpdate(feet, Blocks.POWDER_SNOW.defaultBlockState());
		tick(439);
		level.setBlockAndUpdate(feet, Blocks.AIR.defaultBlockState());
		tick(1);
		level.setBlockAndUpdate(feet, Blocks.POWDER_SNOW.defaultBlockState());
		// The same pattern with powder snow: 439 ticks, a break, 439 more, and then the 440th
		// unbroken tick makes a stray.
		tick(439);
		assertTrue(ShifterForms.is(dev, EntityType.SKELETON));
		tick(1);
		assertTrue(ShifterForms.is(dev, EntityType.STRAY));
		level.setBlockAndUpdate(feet, Blocks.AIR.defaultBlockState());
		Pig pig = spawn(EntityType.PIG, 0.5);
		pig.setPos(0.5, 64, 4.5);
		Arrow arrow = new Arrow(level, dev, new ItemStack(Items.ARROW), null);
		// The arrow is Dev's, fired from between him and the pig at 1.5 blocks a tick toward the
		// pig at z 4.5.
		arrow.setPos(0.5, 64.5, 2.0);
		arrow.setDeltaMovement(0, 0, 1.5);
		level.addFreshEntity(arrow);
		tick(5);
		// The stray's arrow slows the pig for about 600 ticks, give or take 5.
		assertEquals(600, pig.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration(), 5);
	}

	private void strike() {
		LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
		bolt.moveTo(dev.getX(), dev.getY(), dev.getZ());
		level.addFreshEntity(bolt);
		// Three ticks let the bolt strike; then fire, health and the hurt cooldown are reset so
		// the next shift starts clean.
		tick(3);
		dev.clearFire();
		dev.setHealth(dev.getMaxHealth());
		dev.invulnerableTime = 0;
	}

	@Test
	void lightningConvertsPigsVillagersCreepersAndMooshrooms() {
		become(EntityType.PIG);
		strike();
		// Lightning turns a pig into a zombified piglin, a villager into a witch, a creeper into a
		// powered creeper and a mooshroom into the brown variant.
		assertTrue(ShifterForms.is(dev, EntityType.ZOMBIFIED_PIGLIN));
		become(EntityType.VILLAGER);
		strike();
		assertTrue(ShifterForms.is(dev, EntityType.WITCH));
		become(EntityType.CREEPER);
		strike();
		assertTrue(((Creeper) ShifterForms.get(dev)).isPowered());
		become(EntityType.MOOSHROOM);
		strike();
		assertEquals(MushroomCow.MushroomType.BROWN, ((MushroomCow) ShifterForms.get(dev)).getVariant());
	}

	@Test
	void otherDamageOrOtherFormsAreNotConverted() {
		become(EntityType.PIG);
		dev.hurt(level.damageSources().magic(), 5.0F);
		// Magic damage does not convert a pig, and lightning leaves a cow as it is.
		assertTrue(ShifterForms.is(dev, EntityType.PIG));
		become(EntityType.COW);
		strike();
		assertTrue(ShifterForms.is(dev, EntityType.COW));
	}

	@Test
	void aBabyFormGrowsUp() {
		Pig piglet = EntityType.PIG.create(level);
		// Age -5 means five ticks are left before the baby form is grown.
		piglet.setAge(-5);
		become(piglet);
		assertTrue(ShifterForms.get(dev).isBaby());
		tick(5);
		assertFalse(ShifterForms.get(dev).isBaby());
		// Growing up also rewrites the form's saved data, setting Age to 0.
		assertEquals(0, dev.getPersistentData().getCompound("servermod_shifter_active_data").getInt("Age"));
	}

	@Test
	void aSheepGrazesOnlyWhileStandingStill() {
		level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.GRASS_BLOCK.defaultBlockState());
		become(EntityType.SHEEP);
		((net.minecraft.world.entity.animal.Sheep) ShifterForms.get(dev)).setSheared(true);
		// A graze count of 6 finishes within the 2 ticks run, turning the grass under Dev to dirt.
		ShifterPassives.state(dev).putInt("graze_ticks", 6);
		tick(2);
		assertTrue(level.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.DIRT));
		// Moving stops a graze that has begun.
		level.setBlockAndUpdate(new BlockPos(0, 63, 0), Blocks.GRASS_BLOCK.defaultBlockState());
		ShifterPassives.state(dev).putInt("graze_ticks", 6);
		dev.setDeltaMovement(0.1, 0, 0);
		tick(1);
		// One tick of movement removes the graze count outright.
		assertFalse(ShifterPassives.state(dev).contains("graze_ticks"));
		dev.setDeltaMovement(Vec3.ZERO);
		tick(2);
		// Standing still afterwards starts no new graze within 2 ticks: the grass stays.
		assertTrue(level.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.GRASS_BLOCK));
	}

	private long mushrooms() {
		return level.getEntitiesOfClass(ItemEntity.class, dev.getBoundingBox().inflate(3), e -> e.getItem().is(Items.RED_MUSHROOM)).size();
	}

	@Test
	void shearingAMooshroomFormDropsMushroomsAndLeavesACow() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		alex.teleportTo(0.5, 64, 1.5);
		alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
		MushroomCow calf = EntityType.MOOSHROOM.create(level);
		calf.setAge(-24000);
		become(calf);
		// Shearing a calf form does nothing: the form stays a mooshroom and no mushrooms drop.
		alex.interactOn(dev, InteractionHand.MAIN_HAND);
		assertTrue(ShifterForms.is(dev, EntityType.MOOSHROOM));
		assertEquals(0, mushrooms());
		become(EntityType.MOOSHROOM);
		alex.interactOn(dev, InteractionHand.MAIN_HAND);
		assertTrue(ShifterForms.is(dev, EntityType.COW));
		// Shearing an adult leaves a cow form, drops 5 red mushrooms and wears the shears by 1.
		assertEquals(5, mushrooms());
		assertEquals(1, alex.getMainHandItem().getDamageValue());
	}

	@Test
	void wolvesScareSkeletonsAndCatsScareCreepers() {
		Mob skeleton = spawn(EntityType.SKELETON, 4.5);
		Mob creeper = spawn(EntityType.CREEPER, -3.5);
		become(EntityType.WOLF);
		tick(10);
		// The skeleton at x 4.5 runs from the wolf form toward x beyond 8, while the creeper gets
		// no path.
		assertTrue(skeleton.getNavigation().getTargetPos().x > 8, "" + skeleton.getNavigation().getTargetPos());
		assertNull(creeper.getNavigation().getTargetPos());
		become(EntityType.CAT);
		tick(10);
		// As a cat, the creeper at x -3.5 runs the other way, past -8.
		assertTrue(creeper.getNavigation().getTargetPos().x < -8, "" + creeper.getNavigation().getTargetPos());
	}

	@Test
	void mixinHelpersAnswerForTheForm() {
		// Without a form every helper leaves the player alone.
		assertNull(ShifterForms.get(Main.join(server, "Alex", 0)));
		// Entity: fire immunity and air from the form.
		become(EntityType.MAGMA_CUBE);
		assertTrue(ShifterForms.get(dev).fireImmune());
		become(EntityType.SQUID);
		// A squid form has an air supply of 300.
		assertEquals(300, ShifterForms.get(dev).getMaxAirSupply());
		// LivingEntity: breathing, water, undead, effects, climbing.
		assertTrue(ShifterForms.get(dev).canBreatheUnderwater());
		become(EntityType.ENDERMAN);
		assertTrue(ShifterForms.get(dev).isSensitiveToWater());
		assertFalse(ShifterForms.get(dev).canBreatheUnderwater());
		become(EntityType.ZOMBIE);
		assertTrue(ShifterForms.get(dev).isInvertedHealAndHarm());
		become(EntityType.SPIDER);
		assertTrue(ShifterForms.get(dev) instanceof Spider);
		// A spider form cannot be poisoned.
		assertFalse(ShifterForms.get(dev).canBeAffected(new MobEffectInstance(MobEffects.POISON, 100)));
		// The powder-snow walk is judged by the form (rabbits walk on it, pigs sink).
		become(EntityType.RABBIT);
		assertTrue(PowderSnowBlock.canEntityWalkOnPowderSnow(ShifterForms.get(dev)));
		become(EntityType.PIG);
		assertFalse(PowderSnowBlock.canEntityWalkOnPowderSnow(ShifterForms.get(dev)));
		// A pig form does not fly, so travel returns false.
		assertFalse(ShifterFlight.travel(dev, new Vec3(0, 0, 1)));
		become(EntityType.BAT);
		// A flying form takes over travel (vanilla's is skipped); the move itself runs where the player is controlled, on its client.
		assertTrue(ShifterFlight.travel(dev, new Vec3(0, 0, 1)));
	}

	@Test
	void anAxolotlPlaysDeadOnlyInWater() {
		become(EntityType.AXOLOTL);
		level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.WATER.defaultBlockState());
		ShifterPassives.state(dev).putLong("play_dead_until", level.getGameTime() + 100);
		tick(1);
		// With play_dead_until 100 ticks ahead and Dev in water, the axolotl form plays dead.
		assertTrue(ShifterPassives.playingDead(dev));
		level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.AIR.defaultBlockState());
		tick(1);
		// Once out of water it stops at the next tick, even with time left on the timer.
		assertFalse(ShifterPassives.playingDead(dev));
	}

	@Test
	void m7TheDwarfCrouchBendsOnlyADwarfsPlayerModel() {
		// A plain player model built from vanilla's mesh, with no slim arms, is enough to test the
		// pose.
		PlayerModel<Player> model = new PlayerModel<>(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64).bakeRoot(), false);
		model.crouching = true;
		run(dev, "/race dwarf");
		// What the mixin's TAIL does after vanilla setupAnim.
		model.setupAnim(dev, 0, 0, 0, 0, 0);
		assertTrue(DwarfSize.isDwarf(dev));
		DwarfCrouchPose.apply(model);
		// For a dwarf the pose tilts the body to 1.0, moves the head level with the body and bends
		// the left leg back.
		assertEquals(1.0F, model.body.xRot, 1e-6);
		assertEquals(model.body.z, model.head.z, 1e-6);
		assertTrue(model.leftLeg.xRot < 0);
		run(dev, "/race none");
		// Dropping the race means the player is no longer taken for a dwarf.
		assertFalse(DwarfSize.isDwarf(dev));
	}
}

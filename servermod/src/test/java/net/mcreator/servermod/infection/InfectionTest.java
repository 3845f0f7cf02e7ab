package net.mcreator.servermod.infection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.entity.SporeProjectileEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;

/** The infection, run as players meet it: placed blocks, world ticks, hits, the wipe command. */
class InfectionTest extends ServerTest {
	private static final BlockPos BASE = new BlockPos(8, 64, 8);
	private ServerLevel level;

	@BeforeEach
	void forgetEarlierInfection() {
		// The helper's tracking is static; the command clears it between servers.
		level = dev.serverLevel();
		InfectionHelper.wipeAll(server);
	}

	private void set(BlockPos pos, BlockState state) {
		level.setBlockAndUpdate(pos, state);
	}

	private boolean infected(BlockPos pos) {
		return level.getBlockState(pos).is(ServermodModBlocks.INFECTED_BLOCK.get());
	}

	private void placeOnTop(ServerPlayer player, ItemStack stack, BlockPos against) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(against), Direction.UP, against, false));
	}

	/** Spawns the entity standing on the block, putting stone there if it is air. */
	private <T extends Entity> T spawn(EntityType<T> type, BlockPos standingOn) {
		if (level.getBlockState(standingOn).isAir())
			set(standingOn, Blocks.STONE.defaultBlockState());
		T entity = type.create(level);
		entity.moveTo(standingOn.getX() + 0.5, standingOn.getY() + 1, standingOn.getZ() + 0.5, 0, 0);
		level.addFreshEntity(entity);
		return entity;
	}

	private static int stage(LivingEntity entity) {
		return InfectionHelper.getInfectionStage(entity);
	}

	// A placed spore spreader puffs spores; the tenth hit turns the chest over it to blight.
	@Test
	void sporeSpreaderInfectsTheChestOverItAndEmptiesItOnce() {
		set(BASE, Blocks.STONE.defaultBlockState());
		placeOnTop(dev, new ItemStack(ServermodModItems.SPORE_SPREADER.get()), BASE);
		BlockPos spreader = BASE.above(), chest = spreader.above();
		assertTrue(level.getBlockState(spreader).is(ServermodModBlocks.SPORE_SPREADER.get()));
		set(chest, Blocks.CHEST.defaultBlockState());
		((ChestBlockEntity) level.getBlockEntity(chest)).setItem(3, new ItemStack(Items.DIAMOND, 5));
		for (int i = 0; i < 500 && !infected(chest); i++)
			tick(1);
		assertTrue(infected(chest));
		assertEquals(Blocks.CHEST.defaultBlockState(), ((InfectedBlockEntity) level.getBlockEntity(chest)).getOriginalState());
		// The diamonds fell out once; the spreader under it and the stone floor are untouched.
		List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(chest).inflate(3), e -> true);
		assertEquals(1, drops.size());
		assertEquals(5, drops.get(0).getItem().getCount());
		assertTrue(level.getBlockState(spreader).is(ServermodModBlocks.SPORE_SPREADER.get()));
		assertTrue(level.getBlockState(BASE).is(Blocks.STONE));
	}

	@Test
	void tenSporeHitsInfectAndRefusedBlocksAreNotCounted() {
		set(BASE, Blocks.DIRT.defaultBlockState());
		for (int i = 0; i < 9; i++)
			assertTrue(InfectionHelper.recordSporeHit(level, BASE));
		assertFalse(infected(BASE));
		assertTrue(InfectionHelper.recordSporeHit(level, BASE));
		assertTrue(infected(BASE));
		// Blight, air, bedrock and spreaders take no hits.
		set(BASE.east(), Blocks.BEDROCK.defaultBlockState());
		set(BASE.west(), ServermodModBlocks.SPORE_SPREADER.get().defaultBlockState());
		for (BlockPos pos : List.of(BASE, BASE.above(), BASE.east(), BASE.west()))
			assertFalse(InfectionHelper.recordSporeHit(level, pos));
		// A spore that only meets refused blocks keeps drifting.
		SporeProjectileEntity spore = new SporeProjectileEntity(level, Vec3.atCenterOf(BASE.east()).add(0, 0.6, 0), Vec3.ZERO);
		level.addFreshEntity(spore);
		tick(1);
		assertFalse(spore.isRemoved());
	}

	// Blight spreads on its own scheduled ticks, skipping what it cannot infect.
	@Test
	void blightSpreadsOnScheduledTicksPastBedrock() {
		set(BASE, Blocks.STONE.defaultBlockState());
		for (Direction side : Direction.values())
			set(BASE.relative(side), Blocks.BEDROCK.defaultBlockState());
		set(BASE.north(), Blocks.GRASS_BLOCK.defaultBlockState());
		InfectionHelper.infectBlock(level, BASE);
		assertTrue(infected(BASE));
		tick(399);
		assertFalse(infected(BASE.north()));
		tick(621);
		assertTrue(infected(BASE.north()));
		for (Direction side : Direction.values())
			if (side != Direction.NORTH)
				assertTrue(level.getBlockState(BASE.relative(side)).is(Blocks.BEDROCK));
	}

	// Across a restart: blight keeps its scheduled spread, and the wipe still finds it and a spore spreader.
	@Test
	void blightOutlivesARestartAndIsStillWiped() {
		set(BASE, Blocks.STONE.defaultBlockState());
		for (Direction side : Direction.values())
			set(BASE.relative(side), Blocks.BEDROCK.defaultBlockState());
		set(BASE.north(), Blocks.GRASS_BLOCK.defaultBlockState());
		InfectionHelper.infectBlock(level, BASE);
		BlockPos spreader = BASE.east(8);
		set(spreader, ServermodModBlocks.SPORE_SPREADER.get().defaultBlockState());
		server.stopServer();
		// A new process starts with none of the old one's tracking; wiping the stopped server's
		// copy of the world clears it and leaves the saved world as it was.
		InfectionHelper.wipeAll(server);
		server = Main.start(Dist.DEDICATED_SERVER, world, (player, line) -> {
		});
		dev = server.getPlayerList().getPlayers().get(0);
		level = server.overworld();
		assertTrue(infected(BASE));
		tick(1020);
		assertTrue(infected(BASE.north()));
		assertTrue(run(dev, "/infectionwipe").get(0).startsWith("Infection wiped. Cleared "));
		assertTrue(level.getBlockState(BASE).is(Blocks.STONE));
		assertTrue(level.getBlockState(BASE.north()).is(Blocks.GRASS_BLOCK));
		assertTrue(level.getBlockState(spreader).isAir());
	}

	@Test
	void blightGrowsSporeSpreadersUpToFivePerChunk() {
		// 256 lone blight blocks in chunk (0, 0), each under open air with nothing to spread to.
		for (int x = 0; x < 16; x += 2)
			for (int z = 0; z < 16; z += 2)
				for (int y = 64; y <= 73; y += 3) {
					BlockPos pos = new BlockPos(x, y, z);
					set(pos, Blocks.STONE.defaultBlockState());
					InfectionHelper.infectBlock(level, pos);
				}
		// About 20 growth rolls come up in 2500 ticks; only five may succeed.
		tick(2500);
		int spreaders = 0;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 64; y <= 75; y++)
					if (level.getBlockState(new BlockPos(x, y, z)).is(ServermodModBlocks.SPORE_SPREADER.get()))
						spreaders++;
		assertEquals(5, spreaders);
		// The next chunk still has room; a spot already holding a spreader always passes.
		assertFalse(InfectionHelper.canSporeSpreaderExist(level, new BlockPos(5, 80, 5)));
		assertTrue(InfectionHelper.canSporeSpreaderExist(level, new BlockPos(16, 80, 5)));
	}

	// A mob standing on blight is infected after 500 ticks and goes through the stages.
	@Test
	void mobOnBlightIsInfectedAndGoesThroughTheStages() {
		set(BASE, Blocks.STONE.defaultBlockState());
		InfectionHelper.infectBlock(level, BASE);
		Pig pig = spawn(EntityType.PIG, BASE);
		pig.setNoAi(true);
		tick(499);
		assertEquals(0, stage(pig));
		tick(1);
		assertEquals(1, stage(pig));
		MobEffectInstance effect = pig.getEffect(ServermodModMobEffects.INFECTED);
		assertFalse(effect.isVisible());
		assertFalse(effect.showIcon());
		set(BASE.east(20), Blocks.STONE.defaultBlockState());
		pig.moveTo(BASE.getX() + 20.5, BASE.getY() + 1, BASE.getZ() + 0.5, 0, 0);
		tick(1006);
		assertEquals(2, stage(pig));
		// At stage 2 it turns the block under it to blight.
		assertTrue(infected(BASE.east(20)));
		tick(606);
		assertEquals(3, stage(pig));
		assertTrue(pig.getEffect(ServermodModMobEffects.INFECTED).getDuration() > 20000);
	}

	@Test
	void steppingOffResetsTheCountAndArmorStandsAreNeverInfected() {
		set(BASE, Blocks.STONE.defaultBlockState());
		InfectionHelper.infectBlock(level, BASE);
		Pig pig = spawn(EntityType.PIG, BASE);
		pig.setNoAi(true);
		ArmorStand stand = spawn(EntityType.ARMOR_STAND, BASE);
		tick(300);
		set(BASE.east(20), Blocks.STONE.defaultBlockState());
		pig.moveTo(BASE.getX() + 20.5, BASE.getY() + 1, BASE.getZ() + 0.5, 0, 0);
		tick(1);
		pig.moveTo(BASE.getX() + 0.5, BASE.getY() + 1, BASE.getZ() + 0.5, 0, 0);
		tick(300);
		assertEquals(0, stage(pig));
		InfectionHelper.applyInfection(stand, 3);
		assertEquals(0, stage(stand));
		// Nor does any stage drop: asking for a lower one leaves it.
		InfectionHelper.applyInfection(pig, 3);
		InfectionHelper.applyInfection(pig, 1);
		assertEquals(3, stage(pig));
	}

	@Test
	void playersStopAtStageTwoAndLoseAHeartNowAndThen() {
		set(BASE, Blocks.STONE.defaultBlockState());
		dev.teleportTo(BASE.getX() + 0.5, BASE.getY() + 1, BASE.getZ() + 0.5);
		// Below 18 food nothing heals the hearts back.
		dev.getFoodData().setFoodLevel(17);
		InfectionHelper.applyInfection(dev, 3);
		assertEquals(2, stage(dev));
		float health = dev.getHealth();
		tick(1199);
		assertEquals(health, dev.getHealth());
		tick(2402);
		assertTrue(dev.getHealth() <= health - 2.0F);
		assertEquals(2, stage(dev));
	}

	// Touch, hits, projectiles and placed blocks carry the infection.
	@Test
	void infectedMobsSpreadByTouchHitAndArrow() {
		Pig carrier = spawn(EntityType.PIG, BASE);
		Pig neighbour = spawn(EntityType.PIG, BASE);
		carrier.setNoAi(true);
		neighbour.setNoAi(true);
		InfectionHelper.applyInfection(carrier, 1);
		tick(400);
		assertEquals(1, stage(neighbour));
		// A hit by an infected mob infects a player at once.
		ServerPlayer alex = net.minecraft.server.Main.join(server, "Alex", 0);
		alex.hurt(level.damageSources().mobAttack(carrier), 1.0F);
		assertEquals(1, stage(alex));
		// So does an arrow shot by one.
		Pig target = spawn(EntityType.PIG, BASE.east(6));
		target.setNoAi(true);
		Arrow arrow = new Arrow(level, carrier, new ItemStack(Items.ARROW), null);
		arrow.moveTo(target.getX() - 3, target.getY() + 0.4, target.getZ(), 0, 0);
		arrow.shoot(1, 0, 0, 1.5F, 0);
		level.addFreshEntity(arrow);
		tick(5);
		assertTrue(target.getHealth() < target.getMaxHealth());
		assertEquals(1, stage(target));
	}

	@Test
	void alreadyInfectedTargetsAreNotRaisedByHits() {
		Pig carrier = spawn(EntityType.PIG, BASE);
		Pig victim = spawn(EntityType.PIG, BASE.east(5));
		InfectionHelper.applyInfection(carrier, 3);
		InfectionHelper.applyInfection(victim, 1);
		int duration = victim.getEffect(ServermodModMobEffects.INFECTED).getDuration();
		victim.hurt(level.damageSources().mobAttack(carrier), 1.0F);
		assertEquals(1, stage(victim));
		assertEquals(duration, victim.getEffect(ServermodModMobEffects.INFECTED).getDuration());
	}

	@Test
	void aPlayerGetsOneRollPerTargetAndTick() {
		// A right click posts two interaction events; a stage 2 player infects with 60% per roll,
		// so about 240 of 400 pigs (two rolls would make it about 336).
		InfectionHelper.applyInfection(dev, 2);
		int infected = 0;
		for (int i = 0; i < 400; i++) {
			Pig pig = spawn(EntityType.PIG, BASE.east(2 + i % 20).south(i / 20));
			dev.interactOn(pig, InteractionHand.MAIN_HAND);
			infected += stage(pig);
		}
		assertTrue(infected > 190 && infected < 288, "infected " + infected);
	}

	@Test
	void blocksPlacedByAnInfectedPlayerBecomeBlight() {
		set(BASE, Blocks.STONE.defaultBlockState());
		placeOnTop(dev, new ItemStack(Items.DIRT), BASE);
		assertTrue(level.getBlockState(BASE.above()).is(Blocks.DIRT));
		InfectionHelper.applyInfection(dev, 1);
		placeOnTop(dev, new ItemStack(Items.DIRT), BASE.above());
		BlockPos placed = BASE.above(2);
		assertTrue(infected(placed));
		assertEquals(Blocks.DIRT.defaultBlockState(), ((InfectedBlockEntity) level.getBlockEntity(placed)).getOriginalState());
	}

	// /infectionwipe restores blocks and counts what it cleared.
	@Test
	void infectionWipeRestoresAndCounts() throws Exception {
		set(BASE, Blocks.OAK_PLANKS.defaultBlockState());
		InfectionHelper.infectBlock(level, BASE);
		// Blight set by hand keeps no replaced block.
		set(BASE.east(3), ServermodModBlocks.INFECTED_BLOCK.get().defaultBlockState());
		set(BASE.west(3), ServermodModBlocks.SPORE_SPREADER.get().defaultBlockState());
		level.addFreshEntity(new SporeProjectileEntity(level, Vec3.atCenterOf(BASE.above(5)), Vec3.ZERO));
		Pig pig = spawn(EntityType.PIG, BASE.north(4));
		InfectionHelper.applyInfection(pig, 2);
		assertEquals(List.of("Infection wiped. Cleared 5 infected things."), run(dev, "/infectionwipe"));
		assertTrue(level.getBlockState(BASE).is(Blocks.OAK_PLANKS));
		assertTrue(level.getBlockState(BASE.east(3)).isAir());
		assertTrue(level.getBlockState(BASE.west(3)).isAir());
		assertTrue(level.getEntitiesOfClass(SporeProjectileEntity.class, new AABB(BASE).inflate(10), e -> true).isEmpty());
		assertEquals(0, stage(pig));
		assertEquals(List.of("Infection wiped. Cleared 0 infected things."), run(dev, "/infectionwipe"));
		assertEquals(0, server.getCommands().getDispatcher().execute("infectionwipe", dev.createCommandSourceStack()));
	}

	@Test
	void wipeNeedsPermissionTwoAndFallsBackToTheBlockEntityState() {
		ServerPlayer alex = net.minecraft.server.Main.join(server, "Alex", 0);
		assertEquals(List.of("Unknown or incomplete command, see below for error"), run(alex, "/infectionwipe"));
		// Blight whose state is only on its block entity (as after the tracking map lost it).
		BlockPos pos = BASE.above(3);
		set(pos, ServermodModBlocks.INFECTED_BLOCK.get().defaultBlockState());
		((InfectedBlockEntity) level.getBlockEntity(pos)).setOriginalState(Blocks.GOLD_BLOCK.defaultBlockState());
		assertEquals(List.of("Infection wiped. Cleared 1 infected things."), run(dev, "/infectionwipe"));
		assertTrue(level.getBlockState(pos).is(Blocks.GOLD_BLOCK));
	}
}

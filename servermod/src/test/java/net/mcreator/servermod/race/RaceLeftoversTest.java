package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.network.ShifterMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/** The vex and rabbit forms, the entity mixin's deflection and stuck checks, the Rot chance and the black-hole cap of race damage. */
class RaceLeftoversTest extends RaceTest {
	@BeforeEach
	void ground() {
		floor(4, 18000);
	}

	private <T extends Mob> T spawn(EntityType<T> type) {
		T mob = type.create(level);
		mob.setPos(1.5, 64, 0.5);
		mob.setNoAi(true);
		level.addFreshEntity(mob);
		return mob;
	}

	/** Takes the Shifter race, kills a mob of the type, then shifts into it (no tick passes). */
	private void shiftInto(EntityType<? extends Mob> type) {
		run(dev, "/race shifter");
		spawn(type).hurt(level.damageSources().playerAttack(dev), 1000.0F);
		dev.connection.handleCustomPayload(new ShifterMessage());
	}

	/** Three blocks forward, half a block a move. */
	private void walk() {
		for (int i = 0; i < 6; i++)
			dev.move(MoverType.SELF, new Vec3(0, 0, 0.5));
	}

	@Test
	void aVexFormPassesThroughBlocks() {
		level.setBlockAndUpdate(new BlockPos(0, 64, 2), Blocks.STONE.defaultBlockState());
		level.setBlockAndUpdate(new BlockPos(0, 65, 2), Blocks.STONE.defaultBlockState());
		walk();
		assertEquals(1.7, dev.getZ(), 1e-3);
		dev.teleportTo(0.5, 64, 0.5);
		shiftInto(EntityType.VEX);
		assertTrue(dev.noPhysics);
		walk();
		assertEquals(3.5, dev.getZ(), 1e-6);
		// The player tick resets noPhysics; ShifterPlayerMixin's TAIL sets it again for this form.
		tick(1);
		assertTrue(ShifterForms.is(dev, EntityType.VEX));
	}

	@Test
	void aRabbitFormHopsForwardAndHalfUpAWall() {
		shiftInto(EntityType.RABBIT);
		tick(1);
		dev.zza = 1.0F;
		dev.setDeltaMovement(Vec3.ZERO);
		dev.jumpFromGround();
		assertEquals(0.3, dev.getDeltaMovement().y, 1e-6);
		assertEquals(0.1, dev.getDeltaMovement().z, 1e-6);
		// Against a wall the jump is 0.5 whatever the strength; a moving rabbit gets no push.
		dev.horizontalCollision = true;
		dev.setDeltaMovement(0, 0, 0.2);
		dev.jumpFromGround();
		assertEquals(0.5, dev.getDeltaMovement().y, 1e-6);
		assertEquals(0.2, dev.getDeltaMovement().z, 1e-6);
		// A pig form neither hops forward nor is raised at a wall.
		shiftInto(EntityType.PIG);
		tick(1);
		dev.setDeltaMovement(Vec3.ZERO);
		dev.jumpFromGround();
		assertEquals(0.0, dev.getDeltaMovement().z, 1e-6);
		assertTrue(dev.getDeltaMovement().y < 0.5);
	}

	@Test
	void m3DeflectionAndStuckChecksComeFromTheForm() {
		Arrow arrow = new Arrow(level, dev, new ItemStack(Items.ARROW), null);
		// ShifterEntityTraitsMixin.deflection returns the form's answer for the projectile.
		shiftInto(EntityType.BREEZE);
		assertEquals(ProjectileDeflection.REVERSE, ShifterForms.get(dev).deflection(arrow));
		shiftInto(EntityType.PIG);
		assertEquals(ProjectileDeflection.NONE, ShifterForms.get(dev).deflection(arrow));
		// makeStuckInBlock: cobweb is skipped for spider forms, berry bushes for bee (and fox) forms.
		shiftInto(EntityType.SPIDER);
		assertTrue(ShifterForms.is(dev, EntityType.SPIDER));
		assertFalse(ShifterForms.is(dev, EntityType.BEE));
		shiftInto(EntityType.BEE);
		assertTrue(ShifterForms.is(dev, EntityType.BEE));
		assertFalse(ShifterForms.is(dev, EntityType.SPIDER));
	}

	private void hit(LivingEntity target) {
		target.invulnerableTime = 0;
		target.setHealth(target.getMaxHealth());
		target.hurt(level.damageSources().playerAttack(dev), 1.0F);
	}

	@Test
	void aZombieHitStartsRotAboutOneTimeInTenAndNeverResetsIt() {
		run(dev, "/race zombie");
		dev.getRandom().setSeed(7);
		Pig pig = spawn(EntityType.PIG);
		CompoundTag data = pig.getPersistentData();
		int started = 0;
		for (int i = 0; i < 400; i++) {
			hit(pig);
			if (data.getBoolean("servermod_rotten_active"))
				started++;
			data.remove("servermod_rotten_active");
		}
		assertTrue(started > 20 && started < 60, "" + started);
		// An escalated Rot keeps its damage and timer however often the target is hit again.
		data.putBoolean("servermod_rotten_active", true);
		data.putFloat("servermod_rotten_damage", 5.0F);
		data.putLong("servermod_rotten_next_tick", level.getGameTime() + 150);
		for (int i = 0; i < 100; i++)
			hit(pig);
		assertEquals(5.0F, data.getFloat("servermod_rotten_damage"));
		assertEquals(level.getGameTime() + 150, data.getLong("servermod_rotten_next_tick"));
	}

	@Test
	void blackHoleHitsAreCappedAtTwoBeforeTheRaceFactor() {
		Zombie zombie = spawn(EntityType.ZOMBIE);
		CosmicBlackHoleEntity hole = new CosmicBlackHoleEntity(level, dev, new Vec3(1.5, 64, 2.5));
		zombie.hurt(level.damageSources().source(DamageTypes.MAGIC, hole, dev), 10.0F);
		assertEquals(18.0F, zombie.getHealth(), 1e-4);
		run(dev, "/race wisp");
		zombie.invulnerableTime = 0;
		zombie.hurt(level.damageSources().source(DamageTypes.MAGIC, hole, dev), 10.0F);
		assertEquals(18.0F - 4.0F / 3.0F, zombie.getHealth(), 1e-4);
		// Not through a black hole: no cap, only the Wisp's 2/3.
		zombie.invulnerableTime = 0;
		zombie.hurt(level.damageSources().source(DamageTypes.MAGIC, dev, dev), 6.0F);
		assertEquals(18.0F - 4.0F / 3.0F - 4.0F, zombie.getHealth(), 1e-4);
	}
}

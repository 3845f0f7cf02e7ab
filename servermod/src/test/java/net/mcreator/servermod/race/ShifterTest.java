/*
 * Checks the Shifter as a whole: taking the race, remembering the last kill, switching forms by
 * sending the same payload the client's key sends, and taking on the form's health, size and
 * flight. Further tests cover shedding poison as a spider, the hoglin's zombification outside the
 * nether, and keeping the form through death and respawn. kill returns only the messages a single
 * kill produced, and press returns the newest message after the payload is handled, so both can be
 * compared to exact action bar text.
 */
package net.mcreator.servermod.race;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.network.ShifterMessage;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

/** The Shifter; the toggle key is pressed by sending its payload, as the client does. */
class ShifterTest extends RaceTest {
	@BeforeEach
	void ground() {
		floor(3, 18000);
	}

	/** Kills a new mob of the type as Dev and returns the messages Dev got. */
	private List<String> kill(EntityType<?> type) {
		// The count before the kill marks where this kill's messages start.
		int before = dev.getReceivedMessages().size();
		LivingEntity mob = (LivingEntity) type.create(level);
		mob.setPos(1.5, 64, 0.5);
		if (mob instanceof Mob ai)
			ai.setNoAi(true);
		level.addFreshEntity(mob);
		mob.hurt(level.damageSources().playerAttack(dev), 1000.0F);
		// subList is a view of the received list; copying it keeps the result fixed as later
		// messages arrive.
		return List.copyOf(dev.getReceivedMessages().subList(before, dev.getReceivedMessages().size()));
	}

	private String press(ServerPlayer player) {
		player.connection.handleCustomPayload(new ShifterMessage());
		return player.getReceivedMessages().get(player.getReceivedMessages().size() - 1);
	}

	@Test
	void becomeRememberAndToggle() {
		List<String> messages = run(dev, "/race shifter");
		assertTrue(ShifterSystem.isActive(dev));
		// Taking the race at once shifts into some form, named in the first message.
		assertTrue(messages.get(0).startsWith("[action bar] Shifted into "), messages.toString());
		assertEquals(List.of("[action bar] Shifter remembered Zombie."), kill(EntityType.ZOMBIE));
		// A kill is remembered, and the next press shifts into that mob.
		assertEquals("[action bar] Shifted into zombie.", press(dev));
		assertEquals(List.of("[action bar] Shifter remembered Spider."), kill(EntityType.SPIDER));
		assertEquals("[action bar] Shifted into spider.", press(dev));
		// A boss form remembered from elsewhere is never taken: a farm animal is, instead.
		dev.getPersistentData().putString("servermod_shifter_last_type", "minecraft:warden");
		String shifted = press(dev);
		// The press shifts into neither the warden nor the earlier spider.
		assertTrue(shifted.startsWith("[action bar] Shifted into ") && !shifted.contains("warden") && !shifted.contains("spider"), shifted);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// A player without the race gets a refusal instead of a form.
		assertEquals("[action bar] You need the Shifter race to transform.", press(alex));
	}

	@Test
	void formStatsSizeAndFlight() {
		run(dev, "/race shifter");
		become(EntityType.ZOMBIE);
		// The zombie form gives 20 max health, 3 attack and a height of 1.95, with no flight.
		assertEquals(20.0F, dev.getMaxHealth());
		assertEquals(3.0, dev.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
		assertEquals(1.95F, dev.getBbHeight(), 1e-4);
		assertFalse(dev.getAbilities().mayfly);
		// The size the player mixin takes from the form; the form's flight and air.
		assertEquals(1.95F, ShifterForms.dimensions(dev).height(), 1e-4);
		assertFalse(ShifterFlight.active(dev));
		dev.setHealth(10.0F);
		become(EntityType.BAT);
		assertEquals(6.0F, dev.getMaxHealth());
		// Health keeps its share of the maximum across the shift: 10 of 20 becomes 3 of the bat's
		// 6.
		assertEquals(3.0F, dev.getHealth(), 1e-4);
		assertEquals(0.9F, dev.getBbHeight(), 1e-4);
		assertTrue(dev.getAbilities().mayfly);
		// The bat form is 0.9 tall and both may fly and is flying at once.
		assertTrue(dev.getAbilities().flying);
		assertTrue(ShifterFlight.active(dev));
		assertEquals(0.9F, ShifterForms.dimensions(dev).height(), 1e-4);
		// Leaving the race gives the player back.
		run(dev, "/race none");
		assertFalse(ShifterSystem.isActive(dev));
		// Back on the race none: 20 max health, 1.8 height and no flight.
		assertEquals(20.0F, dev.getMaxHealth());
		assertEquals(1.8F, dev.getBbHeight(), 1e-4);
		assertFalse(dev.getAbilities().mayfly);
	}

	@Test
	void aSpiderFormShedsPoison() {
		run(dev, "/race shifter");
		dev.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
		dev.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200, 0));
		become(EntityType.SPIDER);
		// Taking the spider form removes poison but keeps the speed effect.
		assertFalse(dev.hasEffect(MobEffects.POISON));
		assertTrue(dev.hasEffect(MobEffects.MOVEMENT_SPEED));
	}

	@Test
	void perFormPassives() {
		run(dev, "/race shifter");
		// A squid form runs out of air on land.
		become(EntityType.SQUID);
		// Dev is set back on the stone so the squid form is on land.
		dev.teleportTo(0.5, 64, 0.5);
		tick(5);
		assertTrue(dev.getAirSupply() < dev.getMaxAirSupply());
		level.setBlockAndUpdate(dev.blockPosition(), Blocks.WATER.defaultBlockState());
		tick(1);
		// Water refills the squid form's air within one tick.
		assertEquals(dev.getMaxAirSupply(), dev.getAirSupply());
	}

	@Test
	void aHoglinFormZombifiesOnlyAfterUnbrokenTimeOutsideTheNether() {
		run(dev, "/race shifter");
		become(EntityType.HOGLIN);
		// Two hundred and ninety ticks in the overworld as a hoglin.
		tick(290);
		// One tick in the nether resets the count.
		dev.teleportTo(server.getLevel(net.minecraft.world.level.Level.NETHER), 0.5, 64, 0.5, 0, 0);
		tick(1);
		dev.teleportTo(level, 0.5, 64, 0.5, 0, 0);
		// After the one-tick reset, 290 more ticks still leave a hoglin, so the count did restart.
		tick(290);
		assertTrue(ShifterForms.is(dev, EntityType.HOGLIN));
		tick(20);
		// Twenty more ticks make 310 unbroken ticks, and the form is now a zoglin.
		assertTrue(ShifterForms.is(dev, EntityType.ZOGLIN));
		assertEquals("[action bar] Shifted into zoglin.", dev.getReceivedMessages().get(dev.getReceivedMessages().size() - 1));
	}

	@Test
	void theFormCarriesOverDeathAsTheLastKill() {
		run(dev, "/race shifter");
		become(EntityType.SPIDER);
		dev.kill();
		// Respawning hands back a new ServerPlayer, which is the one checked below.
		ServerPlayer respawned = server.getPlayerList().respawn(dev, false, net.minecraft.world.entity.Entity.RemovalReason.KILLED);
		assertTrue(RaceHelper.hasRace(respawned, RaceHelper.SHIFTER));
		// The new player keeps the Shifter race and the spider form, and the form entity is a
		// spider.
		assertTrue(ShifterForms.is(respawned, EntityType.SPIDER));
		LivingEntity form = ShifterForms.get(respawned);
		assertEquals(EntityType.SPIDER, form.getType());
	}
}

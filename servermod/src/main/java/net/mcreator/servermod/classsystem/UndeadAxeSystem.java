/*
 * Turns a hostile mob into an undead minion at its death spot when a player holding the undead axe
 * in the main hand kills it directly. isHostileMob is shared with SwampAccessorySystem's slime
 * targeting.
 */
package net.mcreator.servermod.classsystem;

import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber
public final class UndeadAxeSystem {
	private UndeadAxeSystem() {
	}

	public static boolean isHostileMob(LivingEntity entity) {
		// Minions are excluded first, so they never count as hostile even if they implement Enemy
		// or have the MONSTER category.
		return !(entity instanceof UndeadMinionEntity) && (entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER);
	}

	@SubscribeEvent
	public static void onHostileKilled(LivingDeathEvent event) {
		LivingEntity defeated = event.getEntity();
		if (!(defeated.level() instanceof ServerLevel level) || !isHostileMob(defeated))
			return;
		// Only kills dealt directly by the player count, not those by their projectiles, and the
		// axe is checked at the moment of death.
		if (!(event.getSource().getEntity() instanceof ServerPlayer owner) || event.getSource().getDirectEntity() != owner)
			return;
		if (!owner.getMainHandItem().is(ServermodModItems.UNDEAD_AXE.get()))
			return;
		// The minion copies the defeated mob's combat stats and takes its position and yaw, with
		// pitch reset to 0.
		UndeadMinionEntity minion = new UndeadMinionEntity(ServermodModEntities.UNDEAD_MINION.get(), level);
		minion.setOwner(owner);
		minion.copyCombatStats(defeated);
		minion.moveTo(defeated.getX(), defeated.getY(), defeated.getZ(), defeated.getYRot(), 0.0F);
		// Particles and sound follow only when the level actually accepted the minion.
		if (!level.addFreshEntity(minion))
			return;
		level.sendParticles(ParticleTypes.SOUL, minion.getX(), minion.getY() + 1.0D, minion.getZ(), 28, 0.45D, 0.8D, 0.45D, 0.04D);
		level.playSound(null, minion.blockPosition(), SoundEvents.ZOMBIE_VILLAGER_CONVERTED, SoundSource.PLAYERS, 0.8F, 0.85F);
	}
}

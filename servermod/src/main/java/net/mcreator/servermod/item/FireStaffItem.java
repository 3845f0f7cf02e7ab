/*
 * A mana staff that launches a vanilla large fireball with explosion power 1, starting 1.4 blocks
 * in front of the eyes and travelling along the look direction.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireStaffItem extends AbstractManaStaffItem {
	public FireStaffItem() {
		super("Fire Staff", "Shoots a ghast fireball where you are looking.");
	}

	@Override
	protected void cast(Level level, ServerPlayer player) {
		Vec3 direction = safeLook(player);
		Vec3 origin = player.getEyePosition().add(direction.scale(1.4));
		LargeFireball fireball = new LargeFireball(level, player, direction, 1);
		// The fireball is marked through the mana system before it is added to the world.
		ClassManaSystem.markMagicItemDamage(fireball);
		fireball.setPos(origin.x, origin.y, origin.z);
		// This replaces the constructor's position and motion with a fixed speed of 0.55 blocks
		// per tick along the look.
		fireball.setDeltaMovement(direction.scale(0.55));
		level.addFreshEntity(fireball);
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
	}
}

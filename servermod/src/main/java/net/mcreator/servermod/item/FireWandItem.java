/*
 * A cheaper fire staff variant that costs 2.0 mana. It spawns the mod's wand fireball 1.2 blocks
 * ahead of the eyes and sets its speed along the look direction.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.FireWandFireballEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireWandItem extends AbstractManaStaffItem {
	private static final double MANA_COST = 2.0;
	/**
	 * This is 0.715 blocks per tick, 1.3 times the fire staff's 0.55; the trailing digits come
	 * from floating-point rounding.
	 */
	private static final double SPEED = 0.7150000000000001;

	public FireWandItem() {
		super("Fire Wand", "Shoots a smaller, faster fireball for less mana.", MANA_COST);
	}

	@Override
	protected void cast(Level level, ServerPlayer player) {
		Vec3 direction = safeLook(player);
		// The fireball starts 1.2 blocks ahead, closer than the staff's 1.4.
		Vec3 origin = player.getEyePosition().add(direction.scale(1.2));
		FireWandFireballEntity fireball = new FireWandFireballEntity(level, player, direction);
		fireball.setPos(origin.x, origin.y, origin.z);
		fireball.setDeltaMovement(direction.scale(SPEED));
		level.addFreshEntity(fireball);
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
	}
}

/*
 * Summon item that builds a wolf near the player, tamed to them, standing rather than sitting,
 * kept from despawning and at full health, then returns it to the summon base class without adding
 * it to the level here.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.SummonSystem;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Wolf;

public class BoneToyItem extends AbstractSummonItem {
	public BoneToyItem() {
		super("bone_toy", 400, "Bone Toy", "Summons a tamed wolf to fight for you.");
	}

	@Override
	protected LivingEntity createSummon(ServerPlayer player) {
		Wolf wolf = new Wolf(EntityType.WOLF, player.level());
		SummonSystem.placeNearOwner(wolf, player);
		wolf.setTame(true, false);
		wolf.setOwnerUUID(player.getUUID());
		wolf.setOrderedToSit(false);
		wolf.setPersistenceRequired();
		wolf.setHealth(wolf.getMaxHealth());
		return wolf;
	}
}

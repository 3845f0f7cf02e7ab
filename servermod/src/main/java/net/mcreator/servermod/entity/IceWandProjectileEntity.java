package net.mcreator.servermod.entity;

import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The Ice Wand's smaller snowball: like the Ice Staff's shot but weaker. A living target takes 3
 * damage and is Frozen for 3 seconds; a block hit freezes within 1 block.
 */
public class IceWandProjectileEntity extends IceStaffProjectileEntity {
	private static final float HIT_DAMAGE = 3.0F;
	/**
	 * 60 ticks. The ice-magic mark lasts as long as the effect.
	 */
	private static final int FROZEN_TICKS = 20 * 3;
	private static final int FREEZE_RADIUS = 1;
	/**
	 * At 2.08 blocks per tick the shot reaches about 125 blocks before it melts away.
	 */
	private static final int MAX_LIFE = 60;

	public IceWandProjectileEntity(EntityType<? extends IceWandProjectileEntity> type, Level level) {
		super(type, level);
	}

	public IceWandProjectileEntity(Level level, ServerPlayer owner) {
		super(ServermodModEntities.ICE_WAND_PROJECTILE.get(), owner, level);
	}

	@Override
	protected float hitDamage() {
		return HIT_DAMAGE;
	}

	@Override
	protected int frozenTicks() {
		return FROZEN_TICKS;
	}

	@Override
	protected int freezeRadius() {
		return FREEZE_RADIUS;
	}

	@Override
	protected int maxLife() {
		return MAX_LIFE;
	}
}

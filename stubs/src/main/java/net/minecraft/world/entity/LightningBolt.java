// Stand-in for Minecraft's LightningBolt: strikes the living entities near it once (thunderHit), then is gone after two ticks.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
	private int life = 2;
	private boolean visualOnly;
	private ServerPlayer cause;
	private final Set<Entity> hitEntities = new HashSet<>();

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
		super(type, level);
		noCulling = true;
	}

	public ServerPlayer getCause() {
		return cause;
	}

	public void setCause(ServerPlayer cause) {
		this.cause = cause;
	}

	@Override
	public void tick() {
		super.tick();
		if (life >= 0 && !visualOnly && level() instanceof ServerLevel serverLevel) {
			AABB area = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 6.0 + 3.0, getZ() + 3.0);
			// Each entity is struck only once here; the game's bolt strikes everything in range on
			// every tick while life is 0 or more.
			for (Entity entity : level().getEntities(this, area, Entity::isAlive))
				if (hitEntities.add(entity))
					entity.thunderHit(serverLevel, this);
		}
		life--;
		if (life < 0)
			discard();
	}
}

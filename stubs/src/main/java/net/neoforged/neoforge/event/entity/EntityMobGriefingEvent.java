// Stand-in for NeoForge's EntityMobGriefingEvent: asks whether an entity may change blocks; the answer starts as the mobGriefing rule (on).
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMobGriefingEvent extends EntityEvent {
	private final Level level;
	private boolean canGrief;

	public EntityMobGriefingEvent(Level level, Entity entity) {
		super(entity);
		this.level = level;
		this.canGrief = true;
	}

	public Level getLevel() {
		return level;
	}

	public boolean canGrief() {
		return canGrief;
	}
}

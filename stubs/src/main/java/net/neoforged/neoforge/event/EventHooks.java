// Stand-in for NeoForge's EventHooks: posts the events that ask a question and hands back the answer.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;

public final class EventHooks {
	private EventHooks() {
	}

	/** Whether the entity may change blocks: the mobGriefing rule (on), as listeners leave it. */
	public static boolean canEntityGrief(Level level, Entity entity) {
		if (entity == null)
			return true;
		return NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(level, entity)).canGrief();
	}
}

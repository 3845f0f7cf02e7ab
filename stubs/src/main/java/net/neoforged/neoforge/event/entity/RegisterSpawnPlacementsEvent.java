// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: posted on the mod bus while loading, for the rules where mobs may spawn naturally.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
	public RegisterSpawnPlacementsEvent() {
	}
}

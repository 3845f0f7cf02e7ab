// Stand-in for NeoForge's CalculatePlayerTurnEvent: posted before mouse movement turns the player; its sensitivity can be changed.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class CalculatePlayerTurnEvent extends Event {
	private double mouseSensitivity;
	private boolean cinematicCameraEnabled;

	public CalculatePlayerTurnEvent(double mouseSensitivity, boolean cinematicCameraEnabled) {
		this.mouseSensitivity = mouseSensitivity;
		this.cinematicCameraEnabled = cinematicCameraEnabled;
	}

	public void setMouseSensitivity(double mouseSensitivity) {
		this.mouseSensitivity = mouseSensitivity;
	}
}

// Stand-in for Minecraft's Gui: the in-game HUD; keeps the left and right HUD stack heights NeoForge exposes to overlays.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
	/** Height taken by the HUD rows stacked above the hotbar on the left (health, armour) and right (food, air). */
	public int leftHeight = 39;
	public int rightHeight = 39;

	public Gui(Minecraft minecraft) {
	}
}

/*
 * Defines the Ricochet skill book by passing SkillBookItem a number, display name and description.
 */
package net.mcreator.servermod.item;

public class RicochetSkillBookItem extends SkillBookItem {
	public RicochetSkillBookItem() {
		super(5, "Ricochet", "Projectiles you shoot bounce off a wall one time, keeping their normal gravity or no-gravity flight style.");
	}
}

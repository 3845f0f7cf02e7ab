/*
 * A skill book whose constructor passes 4, a display name and a description to its parent.
 */
package net.mcreator.servermod.item;

public class DoubleJumpSkillBookItem extends SkillBookItem {
	public DoubleJumpSkillBookItem() {
		super(4, "Double Jump", "Lets you jump once more while airborne. The extra jump refreshes when you touch the ground.");
	}
}

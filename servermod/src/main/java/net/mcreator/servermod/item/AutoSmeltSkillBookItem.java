/*
 * Skill book for automatic ore smelting, set up entirely through SkillBookItem's constructor.
 */
package net.mcreator.servermod.item;

public class AutoSmeltSkillBookItem extends SkillBookItem {
	public AutoSmeltSkillBookItem() {
		super(2, "Auto Smelt", "Ores you mine are automatically smelted unless Silk Touch is used.");
	}
}

/*
 * A skill book whose constructor passes 1, a display name and a description to its parent.
 */
package net.mcreator.servermod.item;

public class DoubleSpellSkillBookItem extends SkillBookItem {
	public DoubleSpellSkillBookItem() {
		super(1, "Double Spell", "If you have enough mana for double a spell's cost, the spell casts twice. The second cast costs half, rounded down.");
	}
}

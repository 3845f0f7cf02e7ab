/*
 * Declares the Vampire Blade by passing CustomAbilitySwordItem its name, description and two
 * numeric values.
 */
package net.mcreator.servermod.item;

public class VampireBladeItem extends CustomAbilitySwordItem {
	public VampireBladeItem() {
		super("Vampire Blade", "Every hit pierces armor and heals you for the damage dealt.", 1.0F, -2.4F);
	}
}

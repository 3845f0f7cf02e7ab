package net.mcreator.servermod.item;

public class DualWieldSkillBookItem extends SkillBookItem {
	public DualWieldSkillBookItem() {
		// This class passes only a number and text. Off-hand attacks are not handled here.
		super(3, "Dual Wield", "Lets melee weapons in your off hand attack normally. When both hands hold weapons, hits alternate between hands.");
	}
}

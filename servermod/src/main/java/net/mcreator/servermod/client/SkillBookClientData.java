/*
 * Holds the last three skill ids received for the client's skill book; getSkill returns 0 for any
 * slot outside 0 to 2, and the values stay until the next setSkills call.
 */
package net.mcreator.servermod.client;

/**
 * Client-side copy of the three skill-book slots.
 */
public final class SkillBookClientData {
	private static final int[] SKILLS = new int[3];

	private SkillBookClientData() {
	}

	public static void setSkills(int slot1, int slot2, int slot3) {
		SKILLS[0] = slot1;
		SKILLS[1] = slot2;
		SKILLS[2] = slot3;
	}

	public static int getSkill(int slotId) {
		return slotId >= 0 && slotId < SKILLS.length ? SKILLS[slotId] : 0;
	}
}

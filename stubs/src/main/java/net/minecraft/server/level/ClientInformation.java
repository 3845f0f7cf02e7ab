// Stand-in for Minecraft's ClientInformation: the options a player's client sent (language, view distance, shown skin parts, main hand).
package net.minecraft.server.level;

import net.minecraft.world.entity.HumanoidArm;

public record ClientInformation(String language, int viewDistance, boolean chatColors, int modelCustomisation, HumanoidArm mainHand, boolean textFilteringEnabled, boolean allowsListing) {
	/** All seven skin layers shown, right-handed, as a fresh client sends. */
	public static ClientInformation createDefault() {
		return new ClientInformation("en_us", 2, true, 0x7F, HumanoidArm.RIGHT, false, false);
	}
}

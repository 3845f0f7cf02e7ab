// Stand-in for Minecraft's HumanoidArm: a player's or humanoid's left or right arm.
package net.minecraft.world.entity;

public enum HumanoidArm {
	LEFT(0), RIGHT(1);

	private final int id;

	HumanoidArm(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public HumanoidArm getOpposite() {
		return this == LEFT ? RIGHT : LEFT;
	}
}

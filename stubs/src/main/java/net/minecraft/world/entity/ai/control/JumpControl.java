// Stand-in for Minecraft's JumpControl: a jump asked for this tick sets the mob jumping (its movement step jumps or swims up).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl implements Control {
	private final Mob mob;
	protected boolean jump;

	public JumpControl(Mob mob) {
		this.mob = mob;
	}

	public void jump() {
		this.jump = true;
	}

	public void tick() {
		mob.setJumping(jump);
		jump = false;
	}
}

// Stand-in for Minecraft's SingleQuadParticle: a particle drawn as one camera-facing quad of a size.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Minecraft's class draws the quad in render; this one only keeps and scales quadSize.
 */
public abstract class SingleQuadParticle extends Particle {
	protected float quadSize;

	protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
		super(level, x, y, z);
		this.quadSize = 0.1F * (level.random.nextFloat() * 0.5F + 0.5F) * 2.0F;
	}

	protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		super(level, x, y, z, xSpeed, ySpeed, zSpeed);
		this.quadSize = 0.1F * (level.random.nextFloat() * 0.5F + 0.5F) * 2.0F;
	}

	@Override
	public Particle scale(float scale) {
		quadSize *= scale;
		return super.scale(scale);
	}
}

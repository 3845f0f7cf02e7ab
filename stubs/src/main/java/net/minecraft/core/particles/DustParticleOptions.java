// Stand-in for Minecraft's DustParticleOptions: a coloured dust particle (colour as a float vector or packed 0xRRGGBB, and scale).
package net.minecraft.core.particles;

import org.joml.Vector3f;

import net.minecraft.util.ARGB;

public class DustParticleOptions implements ParticleOptions {
	public static final Vector3f REDSTONE_PARTICLE_COLOR = new Vector3f(1.0F, 0.0F, 0.0F);
	public static final DustParticleOptions REDSTONE = new DustParticleOptions(REDSTONE_PARTICLE_COLOR, 1.0F);
	private final Vector3f color;
	private final float scale;

	public DustParticleOptions(Vector3f color, float scale) {
		this.color = new Vector3f(color);
		this.scale = Math.max(0.01F, Math.min(4.0F, scale));
	}

	/** The 1.21.2+ form: colour packed as 0xRRGGBB. */
	public DustParticleOptions(int color, float scale) {
		this(new Vector3f(ARGB.red(color) / 255.0F, ARGB.green(color) / 255.0F, ARGB.blue(color) / 255.0F), scale);
	}

	public float getScale() {
		return scale;
	}

	@Override
	public ParticleType<DustParticleOptions> getType() {
		return ParticleTypes.DUST;
	}
}

// Stand-in for Minecraft's SoundEvent: a named sound; playing it does nothing here.
package net.minecraft.sounds;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Equality is by identity here, while Minecraft's record SoundEvent compares its fields.
 */
public class SoundEvent {
	private final ResourceLocation location;
	private final Optional<Float> fixedRange;

	private SoundEvent(ResourceLocation location, Optional<Float> fixedRange) {
		this.location = location;
		this.fixedRange = fixedRange;
	}

	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		return new SoundEvent(location, Optional.empty());
	}

	public ResourceLocation getLocation() {
		return location;
	}

	public ResourceLocation location() {
		return location;
	}

	public Optional<Float> fixedRange() {
		return fixedRange;
	}

	@Override
	public String toString() {
		return "SoundEvent[" + location + "]";
	}
}

// Stand-in for NeoForge's BooleanAttribute: an attribute that is on when its value is above zero.
package net.neoforged.neoforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class BooleanAttribute extends Attribute {
	public BooleanAttribute(String descriptionId, boolean defaultValue) {
		super(descriptionId, defaultValue ? 1 : 0);
	}

	@Override
	public double sanitizeValue(double value) {
		if (Double.isNaN(value))
			return 0;
		return value > 0 ? 1 : 0;
	}
}

/*
 * Inherits all drawing from ShadowEntityRenderer, adding nothing beyond passing the context up.
 */
package net.mcreator.servermod.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class ShadowRenderer extends ShadowEntityRenderer {

	public ShadowRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}

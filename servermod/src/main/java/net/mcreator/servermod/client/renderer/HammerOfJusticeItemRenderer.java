package net.mcreator.servermod.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.client.model.ModelHammerjustice;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the Hammer of Justice item with ModelHammerjustice wherever the item appears (hand, GUI,
 * ground, frame). Its item model must be builtin/entity for the game to call this renderer.
 */
public class HammerOfJusticeItemRenderer extends BlockEntityWithoutLevelRenderer {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("servermod", "textures/item/hammer_of_justice.png");
	/**
	 * Baked on the first draw, when the model layers are certainly loaded, then reused.
	 */
	private ModelHammerjustice<Entity> model;

	public HammerOfJusticeItemRenderer() {
		super(Minecraft.getInstance().getBlockEntityRenderDispatcher(), Minecraft.getInstance().getEntityModels());
	}

	@Override
	public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
		if (this.model == null)
			this.model = new ModelHammerjustice<>(Minecraft.getInstance().getEntityModels().bakeLayer(ModelHammerjustice.LAYER_LOCATION));
		poseStack.pushPose();
		// The item space is the unit cube. The model is moved to its middle and flipped the way
		// entity models are, so its head ends up at the top; the display transforms of the item
		// model then place that cube in the hand, the slot or the world.
		poseStack.translate(0.5D, 0.5D, 0.5D);
		poseStack.scale(1.0F, -1.0F, -1.0F);
		this.model.renderToBuffer(poseStack, ItemRenderer.getFoilBufferDirect(bufferSource, RenderType.entityCutoutNoCull(TEXTURE), false, stack.hasFoil()),
				packedLight, packedOverlay, 0xFFFFFFFF);
		poseStack.popPose();
	}
}

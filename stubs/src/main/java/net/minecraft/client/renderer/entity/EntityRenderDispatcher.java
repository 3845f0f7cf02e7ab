// Stand-in for Minecraft's EntityRenderDispatcher: finds the renderer for an entity and hands it the entity to draw.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
	private final ItemRenderer itemRenderer;
	private final BlockRenderDispatcher blockRenderDispatcher;
	private final ItemInHandRenderer itemInHandRenderer;
	private final Font font;
	private final EntityModelSet entityModels;
	/**
	 * Nothing here sets it, so it stays the identity rotation; Minecraft's prepare copies the
	 * camera's rotation into it each frame.
	 */
	private final Quaternionf cameraOrientation = new Quaternionf();
	private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
	private Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = Map.of();
	private LivingEntityRenderer<LivingEntity, HumanoidModel<LivingEntity>> vanillaMobRenderer;

	public EntityRenderDispatcher(ItemRenderer itemRenderer, BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer, Font font, EntityModelSet entityModels) {
		this.itemRenderer = itemRenderer;
		this.blockRenderDispatcher = blockRenderDispatcher;
		this.itemInHandRenderer = itemInHandRenderer;
		this.font = font;
		this.entityModels = entityModels;
	}

	/** Builds every registered renderer, as the game does when it loads its resources. */
	public void createRenderers() {
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, itemRenderer, blockRenderDispatcher, itemInHandRenderer, entityModels, font);
		this.renderers = EntityRenderers.createEntityRenderers(context);
		this.playerRenderers = EntityRenderers.createPlayerRenderers(context);
		// The game's own mobs have their own models; the stand-in draws them all with one humanoid
		// model and the texture named after the type (textures/entity/<name>/<name>.png).
		this.vanillaMobRenderer = new LivingEntityRenderer<>(context, new HumanoidModel<>(entityModels.bakeLayer(ModelLayers.ZOMBIE)), 0.5F) {
			@Override
			public ResourceLocation getTextureLocation(LivingEntity entity) {
				String name = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
				return ResourceLocation.withDefaultNamespace("textures/entity/" + name + "/" + name + ".png");
			}
		};
	}

	@SuppressWarnings("unchecked")
	public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
		if (entity instanceof AbstractClientPlayer player) {
			PlayerRenderer renderer = playerRenderers.get(player.getSkin().model());
			return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get(PlayerSkin.Model.WIDE));
		}
		EntityRenderer<?> renderer = renderers.get(entity.getType());
		if (renderer == null && entity instanceof LivingEntity && BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getNamespace().equals("minecraft"))
			renderer = vanillaMobRenderer;
		return (EntityRenderer<? super T>) renderer;
	}

	public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
		EntityRenderer<? super E> renderer = getRenderer(entity);
		if (renderer == null)
			throw new IllegalStateException("No entity renderer for " + entity.getType());
		// This only translates and draws. Minecraft's render also applies the renderer's render
		// offset and draws fire, the shadow and debug hitboxes.
		poseStack.pushPose();
		poseStack.translate(x, y, z);
		renderer.render(entity, rotationYaw, partialTick, poseStack, buffers, packedLight);
		poseStack.popPose();
	}

	public Quaternionf cameraOrientation() {
		return cameraOrientation;
	}

	public ItemInHandRenderer getItemInHandRenderer() {
		return itemInHandRenderer;
	}
}

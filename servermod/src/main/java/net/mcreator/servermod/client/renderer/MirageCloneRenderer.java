package net.mcreator.servermod.client.renderer;

import java.util.UUID;

import net.mcreator.servermod.entity.MirageCloneEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a mirage clone, and a Nightmare hallucination built on one, as the player it mimics: that
 * player's skin, with the armour and held items the clone carries. The name tag shows the mimic's
 * name through the clone's custom name.
 */
public class MirageCloneRenderer extends MobRenderer<MirageCloneEntity, PlayerModel<MirageCloneEntity>> {
	public MirageCloneRenderer(EntityRendererProvider.Context context) {
		super(context, new PlayerModel<>(context.bakeLayer(ModelLayers.PLAYER), false), 0.5F);
		this.addLayer(new HumanoidArmorLayer<>(this, new HumanoidArmorModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR)),
				new HumanoidArmorModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR)), context.getModelManager()));
		this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
	}

	/**
	 * The mimic's skin as this client knows it from the player list. A mimic who is not listed,
	 * for example one who has left, gets the default skin their UUID picks.
	 */
	@Override
	public ResourceLocation getTextureLocation(MirageCloneEntity entity) {
		UUID mimic = entity.getMimicUUID();
		ClientPacketListener connection = Minecraft.getInstance().getConnection();
		PlayerInfo info = connection == null ? null : connection.getPlayerInfo(mimic);
		return info != null ? info.getSkin().texture() : DefaultPlayerSkin.get(mimic).texture();
	}
}

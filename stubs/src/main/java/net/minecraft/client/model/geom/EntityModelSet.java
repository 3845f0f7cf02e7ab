// Stand-in for Minecraft's EntityModelSet: the layer definitions by location, baked into part trees on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
	private final Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

	/** Starts with the vanilla layers the project bakes. */
	public EntityModelSet() {
		roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
		roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
		roots.put(ModelLayers.PLAYER_INNER_ARMOR, HumanoidArmorModel.createBodyLayer(new CubeDeformation(0.5F)));
		roots.put(ModelLayers.PLAYER_OUTER_ARMOR, HumanoidArmorModel.createBodyLayer(new CubeDeformation(1.0F)));
		roots.put(ModelLayers.ZOMBIE, LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
	}

	/** Adds or replaces a layer; the client start feeds in what RegisterLayerDefinitions collected. */
	public void register(ModelLayerLocation location, LayerDefinition definition) {
		roots.put(location, definition);
	}

	public ModelPart bakeLayer(ModelLayerLocation location) {
		LayerDefinition definition = roots.get(location);
		if (definition == null)
			throw new IllegalArgumentException("No model for layer " + location);
		return definition.bakeRoot();
	}
}

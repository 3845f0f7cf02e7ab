/*
 * Builds and animates one part named "shot": createBodyLayer makes it from three boxes on a 32 by
 * 16 texture, the constructor finds it by that name, and setupAnim rolls it about Z from the age
 * it is given.
 */
package net.mcreator.servermod.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * A plain shot: a 4-pixel cube centred on the origin with a tapering tail toward +Z. The whole
 * shot rolls about its length.
 */
public class ModelProjectile<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_projectile"), "main");
	private final ModelPart root;
	private final ModelPart shot;

	public ModelProjectile(ModelPart root) {
		this.root = root;
		// The name must match the part added in createBodyLayer.
		this.shot = root.getChild("shot");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Widths shrink 4, 2, 1 pixels and the boxes sit end to end along Z (-2 to 2, 2 to 5, 5 to
		// 7), so the tail reaches 7 pixels behind the centre.
		partdefinition.addOrReplaceChild("shot", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F, new CubeDeformation(0.0F))
				.texOffs(0, 8).addBox(-1.0F, -1.0F, 2.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(10, 8).addBox(-0.5F, -0.5F, 5.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		return LayerDefinition.create(meshdefinition, 32, 16);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// At 0.3 radians per tick, one roll takes about 21 ticks (2π / 0.3 ≈ 20.9).
		this.shot.zRot = ageInTicks * 0.3F;
	}
}

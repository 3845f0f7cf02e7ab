/*
 * Defines the projectile's mesh and spins it. createBodyLayer is baked into a ModelPart tree under
 * LAYER_LOCATION, and the constructor keeps the bolt part from that tree. setupAnim rewrites the
 * bolt's roll each frame from the age alone. The fins are a child of the bolt, so they turn with
 * it without their own animation.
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
 * A bolt along Z, point toward -Z, with two crossed fins at its tail. It spins about its length.
 */
public class Modelshadowbolt<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "modelshadowbolt"), "main");
	private final ModelPart root;
	/**
	 * Kept so setupAnim can set its roll directly without looking the child up each frame.
	 */
	private final ModelPart bolt;

	public Modelshadowbolt(ModelPart root) {
		this.root = root;
		this.bolt = root.getChild("bolt");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// The shaft runs z -5 to 5 and the tip z -7 to -5. Unwrapped, the 3x3x10 shaft takes 26 by
		// 13 texels, which is why the tip starts at row 13 and the fins at column 26.
		PartDefinition bolt = partdefinition.addOrReplaceChild("bolt", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1.5F, -1.5F, -5.0F, 3.0F, 3.0F, 10.0F, new CubeDeformation(0.0F))
				.texOffs(0, 13).addBox(-0.5F, -0.5F, -7.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// The offset of 3 plus the fins' own depth of 3 places them at z 3 to 6, one pixel past
		// the shaft's end.
		bolt.addOrReplaceChild("fins", CubeListBuilder.create()
				.texOffs(26, 0).addBox(-0.5F, -3.5F, 0.0F, 1.0F, 7.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(26, 10).addBox(-3.5F, -0.5F, 0.0F, 7.0F, 1.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 3.0F));

		return LayerDefinition.create(meshdefinition, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// At 0.5 radians a tick, a full turn takes about 12.6 ticks.
		this.bolt.zRot = ageInTicks * 0.5F;
	}
}

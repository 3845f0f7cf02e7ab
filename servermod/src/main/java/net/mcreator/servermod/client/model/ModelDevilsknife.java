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
 * The Devil's Knife: a shaft lying along Z with a hooked blade at each end, turned half a circle
 * from each other. Everything hangs from one bone centred on the origin, which spins about Y.
 */
public class ModelDevilsknife<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_devilsknife"), "main");
	/**
	 * Radians per tick; a full turn takes about 10 ticks.
	 */
	private static final float SPIN_PER_TICK = 0.6F;
	private final ModelPart root;
	private final ModelPart knife;

	public ModelDevilsknife(ModelPart root) {
		this.root = root;
		this.knife = root.getChild("knife");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition knife = partdefinition.addOrReplaceChild("knife", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-0.5F, -0.5F, -9.0F, 1.0F, 1.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// Each blade runs out 7 pixels sideways from its end of the shaft, then hooks back 4 pixels
		// toward the middle.
		knife.addOrReplaceChild("blade_front", CubeListBuilder.create().texOffs(0, 19)
				.addBox(0.5F, -0.5F, -9.0F, 7.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(0, 22).addBox(6.0F, -0.5F, -7.0F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		knife.addOrReplaceChild("blade_back", CubeListBuilder.create().texOffs(0, 19)
				.addBox(0.5F, -0.5F, -9.0F, 7.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(0, 22).addBox(6.0F, -0.5F, -7.0F, 2.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, (float) Math.PI, 0.0F));

		return LayerDefinition.create(meshdefinition, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.knife.yRot = ageInTicks * SPIN_PER_TICK;
	}
}

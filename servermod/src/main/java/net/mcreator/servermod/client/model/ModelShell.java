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
 * The Shell Shot shell: one box of ShellshotMath's size (7 x 8 x 5.5 pixels, that is WIDTH, HEIGHT
 * and DEPTH) centred on ShellshotMath.MODEL_CENTER (0, 24, -0.25 pixels), so what is drawn is
 * exactly the box the projectile collides with.
 */
public class ModelShell<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_shell"), "main");
	private final ModelPart root;

	public ModelShell(ModelPart root) {
		this.root = root;
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		partdefinition.addOrReplaceChild("shell", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-3.5F, 20.0F, -3.0F, 7.0F, 8.0F, 5.5F, new CubeDeformation(0.0F)), PartPose.ZERO);

		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The spin and facing come from ShellshotMath.rotation in the renderer.
	}
}

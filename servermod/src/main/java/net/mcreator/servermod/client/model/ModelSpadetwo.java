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
 * A flat spade, one pixel thick, lying in the XZ plane with its point toward -Z and its stem
 * toward +Z, centred on the origin.
 */
public class ModelSpadetwo<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_spadetwo"), "main");
	private final ModelPart root;
	private final ModelPart spade;

	public ModelSpadetwo(ModelPart root) {
		this.root = root;
		this.spade = root.getChild("spade");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// From the point back: a 2-wide tip, a 4-wide neck, the 8-wide lobes, then a 2-wide stem
		// on a 6-wide foot.
		partdefinition.addOrReplaceChild("spade", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-1.0F, -0.5F, -7.0F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(0, 3).addBox(-2.0F, -0.5F, -5.0F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(0, 6).addBox(-4.0F, -0.5F, -3.0F, 8.0F, 1.0F, 5.0F, new CubeDeformation(0.0F))
				.texOffs(0, 12).addBox(-1.0F, -0.5F, 2.0F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(0, 16).addBox(-3.0F, -0.5F, 5.0F, 6.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Rolls about its own length, a full turn about every 16 ticks.
		this.spade.zRot = ageInTicks * 0.4F;
	}
}

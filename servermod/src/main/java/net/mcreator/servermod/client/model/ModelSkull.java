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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * A skull centred on the origin, its face toward -Z, with a jaw hinged under the front edge.
 */
public class ModelSkull<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_skull"), "main");
	private final ModelPart root;
	private final ModelPart jaw;

	public ModelSkull(ModelPart root) {
		this.root = root;
		this.jaw = root.getChild("skull").getChild("jaw");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition skull = partdefinition.addOrReplaceChild("skull", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-4.0F, -4.0F, -4.0F, 8.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// The jaw's pivot sits on the skull's lower back edge, so opening swings its front down.
		skull.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(0, 14)
				.addBox(-3.5F, 0.0F, -7.5F, 7.0F, 2.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 2.0F, 3.5F));

		return LayerDefinition.create(meshdefinition, 64, 32);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// The jaw snaps between shut and about 17 degrees open, once every 8 ticks or so.
		this.jaw.xRot = 0.15F + 0.15F * Mth.sin(ageInTicks * 0.8F);
	}
}

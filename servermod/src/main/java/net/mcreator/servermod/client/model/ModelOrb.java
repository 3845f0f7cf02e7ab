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
 * The healing bot: a floating orb with a flat ring around its middle. The orb bobs and the ring
 * turns about it.
 */
public class ModelOrb<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_orb"), "main");
	/**
	 * The orb's resting height in model space, where y=24 is the ground. setupAnim bobs around it.
	 */
	private static final float ORB_Y = 14.0F;
	private final ModelPart root;
	private final ModelPart orb;
	private final ModelPart ring;

	public ModelOrb(ModelPart root) {
		this.root = root;
		this.orb = root.getChild("orb");
		this.ring = this.orb.getChild("ring");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition orb = partdefinition.addOrReplaceChild("orb", CubeListBuilder.create()
				.texOffs(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(0, 16).addBox(-3.0F, -3.0F, -5.0F, 6.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, ORB_Y, 0.0F));

		// Four bars make a 12-wide square ring, a pixel thick, around the orb's equator.
		orb.addOrReplaceChild("ring", CubeListBuilder.create()
				.texOffs(0, 24).addBox(-6.0F, -0.5F, -6.0F, 12.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 24).addBox(-6.0F, -0.5F, 5.0F, 12.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(0, 26).addBox(-6.0F, -0.5F, -5.0F, 1.0F, 1.0F, 10.0F, new CubeDeformation(0.0F))
				.texOffs(0, 26).addBox(5.0F, -0.5F, -5.0F, 1.0F, 1.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// One pixel up and down, a cycle about every 63 ticks; the ring turns once every 42.
		this.orb.y = ORB_Y + Mth.sin(ageInTicks * 0.1F);
		this.ring.yRot = ageInTicks * 0.15F;
	}
}

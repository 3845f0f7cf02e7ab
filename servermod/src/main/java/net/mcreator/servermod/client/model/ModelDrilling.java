package net.mcreator.servermod.client.model;

import net.mcreator.servermod.entity.DrillingEntity;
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
import net.minecraft.world.phys.Vec3;

/**
 * The drilling helper: a body on two treads with a three-stage drill bit in front (-Z). The bit
 * tilts to the synced drill direction and spins only while the helper is working.
 */
public class ModelDrilling<T extends Entity> extends HierarchicalModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.fromNamespaceAndPath("servermod", "model_drilling"), "main");
	private final ModelPart root;
	private final ModelPart drill;

	public ModelDrilling(ModelPart root) {
		this.root = root;
		this.drill = root.getChild("body").getChild("drill");
	}

	@Override
	public ModelPart root() {
		return this.root;
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// y=24 is the ground in entity model space; the treads stand on it.
		PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
				.addBox(-5.0F, -8.0F, -6.0F, 10.0F, 8.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 20.0F, 0.0F));

		body.addOrReplaceChild("left_tread", CubeListBuilder.create().texOffs(0, 20)
				.addBox(-3.0F, 0.0F, -7.0F, 3.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, 0.0F, 0.0F));

		body.addOrReplaceChild("right_tread", CubeListBuilder.create().texOffs(0, 20)
				.addBox(0.0F, 0.0F, -7.0F, 3.0F, 4.0F, 14.0F, new CubeDeformation(0.0F)), PartPose.offset(5.0F, 0.0F, 0.0F));

		// The bit's pivot is the middle of the body's front face, so tilting swings it up or down.
		body.addOrReplaceChild("drill", CubeListBuilder.create()
				.texOffs(44, 0).addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(44, 9).addBox(-2.0F, -2.0F, -6.0F, 4.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
				.texOffs(44, 16).addBox(-1.0F, -1.0F, -9.0F, 2.0F, 2.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, -6.0F));

		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		if (!(entity instanceof DrillingEntity drilling)) {
			this.drill.xRot = 0.0F;
			this.drill.zRot = 0.0F;
			return;
		}
		// Model +Y points down, so an upward direction needs a negative tilt. The renderer already
		// turns the body to the helper's yaw, so only the pitch is taken.
		Vec3 direction = drilling.getDrillDirectionForRender();
		this.drill.xRot = (float) -Math.asin(Math.max(-1.0D, Math.min(1.0D, direction.y)));
		// About 0.9 radians per tick, a turn every 7 ticks, and still when idle.
		this.drill.zRot = drilling.isWorkingForRender() ? ageInTicks * 0.9F : 0.0F;
	}
}

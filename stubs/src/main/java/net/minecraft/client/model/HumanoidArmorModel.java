// Stand-in for Minecraft's HumanoidArmorModel: the humanoid model used for worn armour pieces.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidArmorModel<T extends LivingEntity> extends HumanoidModel<T> {
	public HumanoidArmorModel(ModelPart root) {
		super(root);
	}

	/** The humanoid mesh grown by the deformation, on a 64x32 armour texture. */
	public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
		return LayerDefinition.create(HumanoidModel.createMesh(deformation, 0.0F), 64, 32);
	}
}

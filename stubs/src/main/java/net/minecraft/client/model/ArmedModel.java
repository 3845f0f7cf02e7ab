// Stand-in for Minecraft's ArmedModel: a model that can move the pose to a hand, for held items.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;

public interface ArmedModel {
	void translateToHand(HumanoidArm arm, PoseStack poseStack);
}

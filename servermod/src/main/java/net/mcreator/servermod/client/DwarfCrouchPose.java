/*
 * Bends a humanoid model into a crouch by setting torso, head, arm and leg transforms so that the
 * torso's lower end and the leg pivots meet at one hip point. It runs on top of the model's
 * current animation values: legs keep a tenth of their swing, and arm z and rotation are added to,
 * so a second call on the same values stacks those offsets.
 */
package net.mcreator.servermod.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;

/** Crouched humanoid pose: torso bent forward, arms following the torso, legs angled toward the ground. */
public final class DwarfCrouchPose {
    public static final float RENDER_SCALE = 0.9F;

    private static final float TORSO_ANGLE = 1.0F;
    private static final float HEAD_Y = 10.666666F;
    private static final float HIP_Y = HEAD_Y + 12.0F * (float) Math.cos(TORSO_ANGLE);
    private static final float LEG_ANGLE = (float) (Math.acos((24.0F - HIP_Y) / Math.sqrt(148.0D))
            + Math.atan2(2.0D, 12.0D));

    private DwarfCrouchPose() {
    }

    public static void apply(HumanoidModel<?> model) {
        float hipZ = 5.4F;

        model.body.xRot = TORSO_ANGLE;
        model.body.y = HEAD_Y;
        // Puts the torso's lower end at hipZ: rotating 12 units by TORSO_ANGLE moves that end
        // 12·sin forward from this pivot, about −4.70 + 10.10 = 5.4.
        model.body.z = hipZ - 12.0F * (float) Math.sin(TORSO_ANGLE);

        model.head.y = HEAD_Y;
        model.head.z = model.body.z;
        model.hat.copyFrom(model.head);

        for (ModelPart arm : new ModelPart[]{model.leftArm, model.rightArm}) {
            arm.y = HEAD_Y + 2.0F * (float) Math.cos(TORSO_ANGLE);
            arm.z += model.body.z + 2.0F * (float) Math.sin(TORSO_ANGLE);
            arm.xRot += 0.5F;
        }

        for (ModelPart leg : new ModelPart[]{model.leftLeg, model.rightLeg}) {
            leg.xRot = -LEG_ANGLE + leg.xRot * 0.1F;
            leg.y = 24.0F - 12.0F * (float) Math.cos(leg.xRot)
                    - 2.0F * Math.abs((float) Math.sin(leg.xRot));
            leg.z = hipZ;
        }
    }
}

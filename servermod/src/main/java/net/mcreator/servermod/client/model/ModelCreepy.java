/*
 * Defines the six-part body mesh for the creepy mob and animates it every frame. createBodyLayer
 * builds the layer that the renderer bakes into the ModelPart handed to the constructor, which
 * looks up each part by the same child name. setupAnim first clears any pose left from the last
 * frame, then either plays the keyframed walk or applies a small sine sway when the entity is
 * still. renderToBuffer then draws the six top-level parts one after another.
 */
package net.mcreator.servermod.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.servermod.client.model.animations.CreepyAnimation;
import net.mcreator.servermod.entity.CreepyEntity;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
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

import org.joml.Vector3f;

public class ModelCreepy<T extends Entity> extends HierarchicalModel<T> {
    /**
     * Layer key the renderer bakes from; it must match the key under which createBodyLayer is
     * registered.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("servermod", "model_creepy"), "main");
    /**
     * Texture offset shared by the four thin limb cubes, so all four sample the same 16,16 region
     * of the texture.
     */
    private static final int UV_PADDING = 16;
    private static final AnimationDefinition WALK_CREEPY = CreepyAnimation.Walkcreepy;
    /**
     * One scratch vector shared by every instance and reused by KeyframeAnimations.animate on each
     * call.
     */
    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();
    public final ModelPart root;
    public final ModelPart bone3;
    public final ModelPart bone2;
    public final ModelPart bone4;
    public final ModelPart bone5;
    public final ModelPart bone;
    public final ModelPart bone6;

    /**
     * The root must come from createBodyLayer's mesh; getChild fails if a name here differs from
     * one added there.
     */
    public ModelCreepy(ModelPart root) {
        this.root = root;
        this.bone3 = root.getChild("bone3");
        this.bone2 = root.getChild("bone2");
        this.bone4 = root.getChild("bone4");
        this.bone5 = root.getChild("bone5");
        this.bone = root.getChild("bone");
        this.bone6 = root.getChild("bone6");
    }

    @Override
    public ModelPart root() {
        return root;
    }

    /**
     * Each bone is an empty pivot placed at its offset, and the geometry lives in a cube_r child.
     * Animating a bone therefore turns its cubes about that pivot. Every child carries a z
     * rotation of about -3.1413 rad, nearly half a turn, which flips its box upside down around
     * the pivot.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition bone3 = partdefinition.addOrReplaceChild("bone3", CubeListBuilder.create(), PartPose.offset(2.0F, 5.0F, 2.0F));

        bone3.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(UV_PADDING, UV_PADDING)
                .addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        PartDefinition bone2 = partdefinition.addOrReplaceChild("bone2", CubeListBuilder.create(), PartPose.offset(0.0F, -14.0F, 0.0F));

        bone2.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(120, UV_PADDING)
                .addBox(-3.0F, -19.0F, -1.0F, 6.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        PartDefinition bone4 = partdefinition.addOrReplaceChild("bone4", CubeListBuilder.create(), PartPose.offset(-2.0F, 5.0F, 2.0F));

        bone4.addOrReplaceChild("cube_r3", CubeListBuilder.create().texOffs(UV_PADDING, UV_PADDING)
                .addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        PartDefinition bone5 = partdefinition.addOrReplaceChild("bone5", CubeListBuilder.create(), PartPose.offset(-2.0F, 15.0F, 2.0F));

        bone5.addOrReplaceChild("cube_r4", CubeListBuilder.create().texOffs(UV_PADDING, UV_PADDING)
                .addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        PartDefinition bone = partdefinition.addOrReplaceChild("bone", CubeListBuilder.create(), PartPose.offset(-7.75F, -13.0F, -3.5F));

        // cube_r5 and cube_r7 use the same box and texture offset and differ only by a 15-unit x
        // offset, so they form a mirrored pair on either side of bone.
        bone.addOrReplaceChild("cube_r5", CubeListBuilder.create().texOffs(9, 9)
                .addBox(-1.0F, -10.0F, 1.0F, 2.0F, 11.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        bone.addOrReplaceChild("cube_r6", CubeListBuilder.create().texOffs(94, 117)
                .addBox(-10.0F, -19.0F, -1.0F, 13.0F, 15.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(4.0F, -7.0F, 0.5F, 0.0006F, -0.0521F, -3.1413F));

        bone.addOrReplaceChild("cube_r7", CubeListBuilder.create().texOffs(9, 9)
                .addBox(-1.0F, -10.0F, 1.0F, 2.0F, 11.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(15.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        PartDefinition bone6 = partdefinition.addOrReplaceChild("bone6", CubeListBuilder.create(), PartPose.offset(2.0F, 15.0F, 2.0F));

        bone6.addOrReplaceChild("cube_r8", CubeListBuilder.create().texOffs(UV_PADDING, UV_PADDING)
                .addBox(-1.0F, -11.0F, -1.0F, 2.0F, 11.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0006F, -0.0521F, -3.1413F));

        // 256 x 256 is the texture size that every texOffs above is measured against.
        return LayerDefinition.create(meshdefinition, 256, 256);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Clears the keyframe or sway offsets from the previous frame; without it they would build
        // up from frame to frame.
        root().getAllParts().forEach(ModelPart::resetPose);

        // Movement since the last tick, from the previous position kept in xo and zo.
        double movedX = entity.getX() - entity.xo;
        double movedZ = entity.getZ() - entity.zo;
        // Any one of four signals counts as walking. The 1.0E-7 squared threshold is a horizontal
        // step of about 0.0003 blocks per tick.
        boolean moving = entity instanceof CreepyEntity creepy && creepy.isWalkingForRender()
                || movedX * movedX + movedZ * movedZ > 1.0E-7D
                || entity.getDeltaMovement().horizontalDistanceSqr() > 1.0E-7D
                || limbSwingAmount > 0.001F;
        // walk is only ever 0 or 1, so the check below is simply moving.
        float walk = moving ? 1.0F : 0.0F;
        if (walk > 0.01F) {
            // Ticks times 50 gives milliseconds, the unit the keyframe timeline uses: ageInTicks
            // 20 becomes 1000 ms. limbSwing drives the timeline while the limbs swing, so the gait
            // follows distance walked.
            long animationTime = (long) ((limbSwingAmount > 0.001F ? limbSwing : ageInTicks) * 50.0F);
            KeyframeAnimations.animate(this, WALK_CREEPY, animationTime, walk, ANIMATION_VECTOR_CACHE);
        } else {
            // The sine has a period of 2π / 0.08, about 78.5 ticks. bone.y swings between -13.12
            // and -12.88 around the -13 offset set in createBodyLayer, and bone2 sways the same
            // way around -14.
            float idle = Mth.sin(ageInTicks * 0.08F);
            bone.y = -13.0F + idle * 0.12F;
            bone2.y = -14.0F + idle * 0.08F;
            bone2.zRot = idle * 0.025F;
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, int rgb) {
        bone3.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
        bone2.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
        bone4.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
        bone5.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
        bone.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
        bone6.render(poseStack, vertexConsumer, packedLight, packedOverlay, rgb);
    }
}

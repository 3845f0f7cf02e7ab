/*
 * Makes a shifted player move like its mob form by reading a movement profile from persistent
 * data. `apply` turns off sprinting and removes the speed modifier named "race_shifter_speed". It
 * then sets three transient modifiers so that walk speed, jump strength and step height end
 * exactly at the profile's values, whatever other modifiers exist. `clear` removes those three
 * modifiers. A jump handler then rewrites the upward velocity from the same profile.
 */
package net.mcreator.servermod.race;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

@EventBusSubscriber
public final class ShifterMovement {
    public static final String DATA = "servermod_shifter_active_movement";
    private static final ResourceLocation WALK = id("shifter_mob_walk");
    private static final ResourceLocation JUMP = id("shifter_mob_jump");
    private static final ResourceLocation STEP = id("shifter_mob_step");

    private ShifterMovement() {
    }

    /**
     * Null while shifting is off, in player form, or when no profile is stored. Each caller below
     * treats null as "leave the player alone".
     */
    public static ShifterMovementProfile profile(Player player) {
        CompoundTag tag = player.getPersistentData();
        return ShifterSystem.isActive(player) && !tag.getBoolean("servermod_shifter_active_player")
                && tag.contains(DATA) ? ShifterMovementProfile.load(tag.getCompound(DATA)) : null;
    }

    public static void apply(Player player) {
        ShifterMovementProfile profile = profile(player);
        if (profile == null) {
            return;
        }

        player.setSprinting(false);
        player.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(id("race_shifter_speed"));
        double speed = profile.movementSpeed();
        // A strider form moves at 0.66 of its speed unless it is in lava or in or on strider-warm
        // blocks.
        if (ShifterForms.is(player, EntityType.STRIDER) && !player.isInLava()
                && !player.getInBlockState().is(BlockTags.STRIDER_WARM_BLOCKS)
                && !player.level().getBlockState(player.blockPosition().below()).is(BlockTags.STRIDER_WARM_BLOCKS)) {
            speed *= 0.66;
        }
        exact(player, Attributes.MOVEMENT_SPEED, WALK, speed);
        exact(player, Attributes.JUMP_STRENGTH, JUMP, profile.jumpStrength());
        exact(player, Attributes.STEP_HEIGHT, STEP, profile.stepHeight());
    }

    public static void clear(Player player) {
        player.getAttribute(Attributes.MOVEMENT_SPEED).removeModifier(WALK);
        player.getAttribute(Attributes.JUMP_STRENGTH).removeModifier(JUMP);
        player.getAttribute(Attributes.STEP_HEIGHT).removeModifier(STEP);
    }

    // Picks an additive modifier so the attribute, with all other modifiers applied, ends at the target value.
    private static void exact(Player player, Holder<Attribute> holder, ResourceLocation id, double target) {
        // Vanilla resolves (base + adds) × (1 + base multipliers) × each (1 + total multiplier).
        // This modifier's own old amount is left out, so the needed add is target / multipliers −
        // other adds. For example, base 0.1, another +0.05, a 0.2 base multiplier and a 0.5 total
        // multiplier give 1.8. A target of 0.25 then needs 0.25 / 1.8 − 0.15 ≈ −0.0111.
        AttributeInstance instance = player.getAttribute(holder);
        double add = instance.getBaseValue();
        double multiplyBase = 1.0;
        double multiplyTotal = 1.0;
        for (AttributeModifier modifier : instance.getModifiers()) {
            if (modifier.id().equals(id)) {
                continue;
            }
            switch (modifier.operation()) {
                case ADD_VALUE -> add += modifier.amount();
                case ADD_MULTIPLIED_BASE -> multiplyBase += modifier.amount();
                case ADD_MULTIPLIED_TOTAL -> multiplyTotal *= 1.0 + modifier.amount();
            }
        }

        double resolved = multiplyBase * multiplyTotal;
        // With a zero or negative product no add can reach the target, so the attribute is left as
        // is.
        if (resolved <= 0.0) {
            return;
        }

        double target1 = target / resolved - add;
        AttributeModifier previous = instance.getModifier(id);
        // The modifier is replaced only when the amount really changes, which avoids rewriting the
        // attribute every tick.
        if (previous != null && Math.abs(previous.amount() - target1) < 1.0E-9) {
            return;
        }

        instance.removeModifier(id);
        instance.addTransientModifier(new AttributeModifier(id, target1, AttributeModifier.Operation.ADD_VALUE));
    }

    /**
     * Lowest priority lets this run after other jump handlers and have the last word on vertical
     * speed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void jumped(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        ShifterMovementProfile profile = profile(player);
        if (profile == null || player.isPassenger() || player.getAbilities().flying) {
            return;
        }

        Vec3 motion = player.getDeltaMovement();
        // Jump boost is removed from the vertical speed and the result clamped at 0. Forms that
        // cannot jump get no lift.
        double y = profile.canJump()
                ? Math.max(0.0, motion.y - player.getJumpBoostPower()) : 0.0;
        if (profile.rabbit() && player.horizontalCollision) {
            // A rabbit form against a wall gets a factor of 0.5 divided by its jump strength. A
            // strength of 0.25, for instance, doubles the lift.
            y *= 0.5 / profile.jumpStrength();
        }
        player.setDeltaMovement(motion.x, y, motion.z);
        // A rabbit form jumping from almost standing still gets a 0.1 push in its input direction,
        // unless there is no input.
        if (profile.rabbit() && motion.horizontalDistanceSqr() < 0.01) {
            Vec3 direction = new Vec3(player.xxa, 0.0, player.zza);
            if (direction.lengthSqr() > 1.0E-8) {
                player.moveRelative(0.1F, direction.normalize());
            }
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("servermod", path);
    }
}

/*
 * Runs server-side behaviour for players shifted into mobs. Each tick it ages baby forms, grazes
 * sheep, counts down vex life and tracks conversion timers (outside the Nether, underwater, in
 * powder snow) that swap the form through `ShifterSystem.changeForm`. It also updates axolotl,
 * shulker, pufferfish and armadillo poses and makes nearby mobs flee cats, ocelots and wolves.
 * Other handlers add effects to arrows shot by stray or bogged forms, react to damage and
 * lightning, and forward other players' item interactions to the form mob. Timers live in the
 * `ShifterPassives.state` compound, and form data lives in the persistent
 * "servermod_shifter_active_data" compound. Visible changes are written back through
 * `saveFormAppearance`.
 */
package net.mcreator.servermod.race;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.GlowSquid;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.armadillo.Armadillo;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.AbstractPiglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class ShifterLifecycle {
    private ShifterLifecycle() {
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isAlive() || player.isSpectator()) {
            return;
        }

        LivingEntity form = ShifterForms.get(player);
        if (form == null) {
            return;
        }

        CompoundTag state = ShifterPassives.state(player);
        EntityType<?> type = form.getType();
        EntityType<?> converted = null;

        // Age moves one tick toward zero from either side. A baby at -24000 grows up after 24000
        // ticks, and only that growing-up moment saves the new appearance. The new age is also
        // written into the stored data so it persists.
        if (form instanceof AgeableMob baby && baby.getAge() != 0) {
            int age = baby.getAge();
            baby.setAge(age + (age < 0 ? 1 : -1));
            player.getPersistentData().getCompound("servermod_shifter_active_data").putInt("Age", baby.getAge());
            if (age < 0 && baby.getAge() == 0) {
                ShifterSystem.saveFormAppearance(player, baby);
            }
        }

        if (form instanceof Sheep sheep) {
            graze(player, sheep, state);
        }

        if (type == EntityType.VEX) {
            CompoundTag data = player.getPersistentData().getCompound("servermod_shifter_active_data");
            // Counts down only when the stored data has "LifeTicks". At zero the counter restarts
            // at 20 and deals 1 starvation damage, so an expired vex form loses 1 health every 20
            // ticks.
            if (data.contains("LifeTicks")) {
                int time = data.getInt("LifeTicks") - 1;
                if (time <= 0) {
                    time = 20;
                    player.hurt(player.damageSources().starve(), 1.0F);
                }
                data.putInt("LifeTicks", time);
            }
        }

        // Forms marked immune to zombification, or standing in a piglin-safe dimension, clear the
        // counter. Otherwise conversion happens on the 301st consecutive tick outside.
        if ((form instanceof AbstractPiglin || form instanceof Hoglin) && !player.level().dimensionType().piglinSafe()
                && !player.getPersistentData().getCompound("servermod_shifter_active_data")
                        .getBoolean("IsImmuneToZombification")) {
            int time = state.getInt("outside_nether") + 1;
            state.putInt("outside_nether", time);
            if (time > 300) {
                converted = form instanceof Hoglin ? EntityType.ZOGLIN : EntityType.ZOMBIFIED_PIGLIN;
            }
        } else {
            state.remove("outside_nether");
        }

        if (type == EntityType.ZOMBIE || type == EntityType.HUSK) {
            // The counter resets to 0 the moment the eyes leave water, so 900 unbroken ticks are
            // needed. A husk becomes a zombie and a zombie becomes a drowned.
            int time = player.isEyeInFluid(FluidTags.WATER) ? state.getInt("conversion_water") + 1 : 0;
            state.putInt("conversion_water", time);
            if (time >= 900) {
                converted = type == EntityType.HUSK ? EntityType.ZOMBIE : EntityType.DROWNED;
            }
        }

        if (type == EntityType.SKELETON) {
            // Needs 440 unbroken ticks in powder snow; leaving the snow resets it.
            int time = player.isInPowderSnow ? state.getInt("conversion_snow") + 1 : 0;
            state.putInt("conversion_snow", time);
            if (time >= 440) {
                converted = EntityType.STRAY;
            }
        }

        // After a conversion the current form is stale, so the rest of this tick's handling is
        // skipped.
        if (converted != null) {
            LivingEntity next = (LivingEntity) converted.create(player.level());
            if (next != null) {
                ShifterSystem.changeForm(player, next);
            }
            return;
        }

        if (type == EntityType.AXOLOTL) {
            // Playing dead needs both water and a running "play_dead_until" timer. Clients are
            // synced only when the flag flips, not every tick.
            boolean dead = player.isInWater() && state.getLong("play_dead_until") > player.level().getGameTime();
            CompoundTag data = player.getPersistentData().getCompound("servermod_shifter_active_data");
            if (data.getBoolean("ServermodPlayingDead") != dead) {
                data.putBoolean("ServermodPlayingDead", dead);
                ShifterSystem.sync(player);
            }
            if (dead) {
                player.setDeltaMovement(Vec3.ZERO);
            }
        }

        if (form instanceof Shulker shulker) {
            // The shulker's peek amount is rewritten through a save/load round trip, and only when
            // it differs, so appearance is not saved every tick.
            int peek = ShifterPassives.closed(player) ? 0 : 100;
            CompoundTag data = shulker.saveWithoutId(new CompoundTag());
            if (data.getByte("Peek") != peek) {
                data.putByte("Peek", (byte) peek);
                shulker.load(data);
                ShifterSystem.saveFormAppearance(player, shulker);
            }
        }

        if (form instanceof Pufferfish puffer) {
            // Any living entity within 2 blocks counts as a threat, except the player itself,
            // water animals and creative or spectator players.
            boolean hostile = !player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(2.0),
                    e -> e != player && !(e instanceof WaterAnimal) && (!(e instanceof Player p) || (!p.isCreative() && !p.isSpectator()))).isEmpty();
            int inflated = hostile ? state.getInt("puff_ticks") + 1 : 0;
            int deflated = hostile ? 0 : state.getInt("calm_ticks") + 1;
            state.putInt("puff_ticks", inflated);
            state.putInt("calm_ticks", deflated);
            // A threat gives state 1 at once and 2 after 41 ticks. Once calm, the state stays
            // until 61 calm ticks (state 1) and reaches 0 after 101. For example, a fully puffed
            // form left alone is still 2 for 60 ticks.
            int target = hostile
                    ? inflated > 40 ? 2 : 1
                    : deflated > 100 ? 0 : deflated > 60 ? 1 : puffer.getPuffState();
            if (target != puffer.getPuffState()) {
                puffer.setPuffState(target);
                ShifterSystem.saveFormAppearance(player, puffer);
            }
        }

        if (form instanceof Armadillo armadillo) {
            // Sneaking keeps the armadillo rolled even after the timer has run out.
            boolean rolled = state.getLong("rolled_until") > player.level().getGameTime() || player.isShiftKeyDown();
            if (rolled != armadillo.isScared()) {
                if (rolled) {
                    armadillo.rollUp();
                } else {
                    armadillo.rollOut();
                }
                ShifterSystem.saveFormAppearance(player, armadillo);
            }
        }

        // Checked every 10 ticks within 6 blocks. Wolves scare skeletons, cats and ocelots scare
        // creepers, and cats also scare phantoms.
        if ((type == EntityType.CAT || type == EntityType.OCELOT || type == EntityType.WOLF)
                && player.tickCount % 10 == 0) {
            for (Mob mob : player.level().getEntitiesOfClass(Mob.class, player.getBoundingBox().inflate(6.0))) {
                boolean fear = type == EntityType.WOLF
                        ? mob instanceof AbstractSkeleton
                        : mob instanceof Creeper || (type == EntityType.CAT && mob instanceof Phantom);
                if (fear) {
                    // The flee point lies 8 blocks past the mob on the line from the player. A mob
                    // at the player's exact position gets a zero direction and is sent to where it
                    // stands.
                    Vec3 away = mob.position().subtract(player.position()).normalize().scale(8.0).add(mob.position());
                    mob.setTarget(null);
                    mob.getNavigation().moveTo(away.x, away.y, away.z, 1.2);
                }
            }
        }
    }

    @SubscribeEvent
    public static void arrows(EntityJoinLevelEvent event) {
        // Only arrows shot by a server player are changed. Slowness lasts 600 ticks and poison 100
        // ticks, both at level I.
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof Arrow arrow
                && arrow.getOwner() instanceof ServerPlayer player) {
            if (ShifterForms.is(player, EntityType.STRAY)) {
                arrow.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 600, 0));
            }
            if (ShifterForms.is(player, EntityType.BOGGED)) {
                arrow.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0));
            }
        }
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post event) {
        // Runs after damage is applied and ignores hits that dealt nothing. Squid ink appears on
        // any such hit; the form changes only for lightning.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getNewDamage() <= 0.0F) {
            return;
        }
        LivingEntity form = ShifterForms.get(player);
        if (form == null) {
            return;
        }
        if (form instanceof Squid) {
            player.serverLevel().sendParticles(form instanceof GlowSquid ? ParticleTypes.GLOW_SQUID_INK
                    : ParticleTypes.SQUID_INK, player.getX(), player.getY() + 0.5, player.getZ(), 30, 0.5, 0.5, 0.5, 0.1);
        }
        if (!event.getSource().is(DamageTypes.LIGHTNING_BOLT)) {
            return;
        }

        // A pig becomes a zombified piglin and a villager becomes a witch. Otherwise a creeper is
        // charged, or a mooshroom swaps red and brown.
        EntityType<?> next = form instanceof Pig ? EntityType.ZOMBIFIED_PIGLIN : form instanceof Villager ? EntityType.WITCH : null;
        if (next != null) {
            LivingEntity created = (LivingEntity) next.create(player.level());
            if (created != null) {
                ShifterSystem.changeForm(player, created);
            }
        } else if (form instanceof Creeper creeper) {
            CompoundTag data = creeper.saveWithoutId(new CompoundTag());
            data.putBoolean("powered", true);
            creeper.load(data);
            ShifterSystem.saveFormAppearance(player, creeper);
        } else if (form instanceof MushroomCow mooshroom) {
            mooshroom.setVariant(mooshroom.getVariant() == MushroomCow.MushroomType.RED
                    ? MushroomCow.MushroomType.BROWN : MushroomCow.MushroomType.RED);
            ShifterSystem.saveFormAppearance(player, mooshroom);
        }
    }

    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract event) {
        // `target` is the shifted player being clicked; `event.getEntity()` is the player doing
        // the clicking.
        if (!(event.getTarget() instanceof ServerPlayer target)) {
            return;
        }
        LivingEntity form = ShifterForms.get(target);
        if (!(form instanceof Mob mob)) {
            return;
        }
        ItemStack item = event.getItemStack();
        // Only these item and form pairs are passed on to the mob. Any other click on a shifted
        // player falls through untouched.
        boolean allowed = item.is(Items.BUCKET) && (form instanceof Cow || form instanceof Goat)
                || item.is(Items.BOWL) && form instanceof MushroomCow
                || item.is(Items.SHEARS) && (form instanceof Sheep || form instanceof SnowGolem
                        || form instanceof MushroomCow)
                || item.is(Items.BRUSH) && form instanceof Armadillo
                || item.is(Items.IRON_INGOT) && form instanceof IronGolem;
        if (!allowed) {
            return;
        }

        // Shearing a mooshroom is handled here: five mushrooms of its colour drop, the shears take
        // 1 damage and the form becomes a plain cow. A baby form returns without cancelling.
        if (form instanceof MushroomCow cow && item.is(Items.SHEARS)) {
            if (cow.isBaby()) {
                return;
            }
            for (int i = 0; i < 5; i++) {
                target.spawnAtLocation(cow.getVariant() == MushroomCow.MushroomType.RED
                        ? Items.RED_MUSHROOM : Items.BROWN_MUSHROOM);
            }
            item.hurtAndBreak(1, event.getEntity(), LivingEntity.getSlotForHand(event.getHand()));
            target.playSound(SoundEvents.MOOSHROOM_SHEAR, 1.0F, 1.0F);
            ShifterSystem.changeForm(target, (LivingEntity) EntityType.COW.create(target.level()));
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        // The form's health is set to the player's before the mob's own interaction, capped at the
        // form's maximum. If the action is consumed, the result is copied back capped at the
        // player's maximum, so healing such as iron ingots on a golem reaches the player.
        form.setHealth(Math.min(target.getHealth(), form.getMaxHealth()));
        InteractionResult result = mob.interact(event.getEntity(), event.getHand());
        if (!result.consumesAction()) {
            return;
        }
        target.setHealth(Math.min(form.getHealth(), target.getMaxHealth()));
        ShifterSystem.saveFormAppearance(target, form);
        event.setCancellationResult(result);
        event.setCanceled(true);
    }

    /**
     * A grazing sheep form must stand on short grass or on a grass block and be nearly still;
     * otherwise any grazing in progress is dropped. When idle, each tick has a 1 in 1000 chance to
     * start a 40-tick graze, or 1 in 50 for a baby. The block is eaten when the counter reaches 4,
     * 36 ticks later. Short grass is broken first, otherwise the grass block below becomes dirt,
     * and only if mob griefing is allowed for the player. The sheep still regrows its wool either
     * way.
     */
    private static void graze(ServerPlayer player, Sheep sheep, CompoundTag state) {
        BlockPos feet = player.blockPosition();
        boolean grass = player.level().getBlockState(feet).is(Blocks.SHORT_GRASS);
        boolean dirt = player.level().getBlockState(feet.below()).is(Blocks.GRASS_BLOCK);
        int time = state.getInt("graze_ticks");
        if (!(grass || dirt) || player.getDeltaMovement().horizontalDistanceSqr() > 0.001) {
            state.remove("graze_ticks");
            return;
        }
        if (time <= 0) {
            if (player.getRandom().nextInt(sheep.isBaby() ? 50 : 1000) == 0) {
                state.putInt("graze_ticks", 40);
            }
            return;
        }
        time--;
        state.putInt("graze_ticks", time);
        if (time != 4) {
            return;
        }
        if (EventHooks.canEntityGrief(player.level(), player)) {
            if (grass) {
                player.level().destroyBlock(feet, false, player);
            } else {
                player.level().setBlockAndUpdate(feet.below(), Blocks.DIRT.defaultBlockState());
            }
        }
        sheep.ate();
        ShifterSystem.saveFormAppearance(player, sheep);
    }
}

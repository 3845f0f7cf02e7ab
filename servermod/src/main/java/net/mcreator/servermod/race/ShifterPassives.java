/*
 * Gives a player the passive traits of the form they have shifted into, server side only: each
 * tick, damage, item-use and death handler looks up the form through ShifterForms.get or
 * ShifterForms.is and branches on its entity type or class. Counters and timers for a form live in
 * one CompoundTag inside the player's persistent data, reached through state(), which throws the
 * tag away once the recorded active type no longer matches. The pre-tick handler records air
 * supply, opens the shulker shell and syncs attribute modifiers, and the post-tick handler then
 * reads them. clear removes the modifiers and the stored state.
 */
package net.mcreator.servermod.race;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.hoglin.HoglinBase;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class ShifterPassives {
    /**
     * Persistent-data key of the per-form state tag, which carries a "type" entry naming the form
     * it belongs to.
     */
    private static final String STATE = "servermod_shifter_active_passives";
    /**
     * Attributes copied from the form onto the player; attributes() and clear() both walk this
     * list, so an entry added here is both synced and removed.
     */
    private static final List<Holder<Attribute>> ATTRIBUTES = List.of(Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS,
            Attributes.KNOCKBACK_RESISTANCE, Attributes.SAFE_FALL_DISTANCE, Attributes.FALL_DAMAGE_MULTIPLIER,
            Attributes.WATER_MOVEMENT_EFFICIENCY, Attributes.MOVEMENT_EFFICIENCY);

    private ShifterPassives() {
    }

    /**
     * Builds one stable modifier id per attribute by appending the attribute's registry path to
     * shifter_native_; orElseThrow throws for an unregistered holder.
     */
    private static ResourceLocation modifier(Holder<Attribute> attribute) {
        return ResourceLocation.fromNamespaceAndPath("servermod", "shifter_native_" + attribute.unwrapKey().orElseThrow().location().getPath());
    }

    /**
     * Gives the player, for each listed attribute, the form's base value minus the attribute
     * default as an ADD_VALUE modifier. For example, a form base of 4 over a default of 0 gives
     * +4, and a closed shulker shell adds 20 more armor. With no form every value is 0, so all
     * modifiers come off. Transient modifiers are not saved with the player.
     */
    public static void attributes(ServerPlayer player) {
        LivingEntity form = ShifterForms.get(player);
        for (Holder<Attribute> attribute : ATTRIBUTES) {
            AttributeInstance target = player.getAttribute(attribute);
            // A player without this attribute instance is skipped rather than failing.
            if (target == null)
                continue;
            // The form's deviation from the attribute default is applied to the player
            double value = form == null || form.getAttribute(attribute) == null ? 0 : form.getAttribute(attribute).getBaseValue() - attribute.value().getDefaultValue();
            if (attribute == Attributes.ARMOR && form instanceof Shulker)
                value += closed(player) ? 20 : 0;
            ResourceLocation id = modifier(attribute);
            AttributeModifier previous = target.getModifier(id);
            // An existing modifier within 1e-7 of the wanted amount is left alone, so an unchanged
            // value does not churn the modifier every tick.
            if (previous != null && Math.abs(previous.amount() - value) < 0.0000001)
                continue;
            // Removal comes first because an attribute instance rejects a second modifier with the
            // same id.
            target.removeModifier(id);
            // A zero difference leaves no modifier at all.
            if (value != 0)
                target.addTransientModifier(new AttributeModifier(id, value, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /**
     * Strips every modifier attributes() may have added, then drops the passive state and the
     * flight key.
     */
    public static void clear(Player player) {
        for (Holder<Attribute> attribute : ATTRIBUTES) {
            AttributeInstance instance = player.getAttribute(attribute);
            if (instance != null)
                instance.removeModifier(modifier(attribute));
        }
        player.getPersistentData().remove(STATE);
        player.getPersistentData().remove("servermod_shifter_flight_vertical");
    }

    /**
     * Returns the state tag for the current form. When the stored "type" differs from the active
     * type, a fresh tag is written back, so counters such as drop_timer or stung never carry over
     * from an earlier form.
     */
    public static CompoundTag state(Player player) {
        CompoundTag data = player.getPersistentData();
        String type = data.getString("servermod_shifter_active_type");
        CompoundTag state = data.getCompound(STATE);
        // Reset the passive state whenever the active form changes
        if (!state.getString("type").equals(type)) {
            state = new CompoundTag();
            state.putString("type", type);
            data.put(STATE, state);
        }
        return state;
    }

    /**
     * The shell is closed only while the player is not swinging and not using an item, and the
     * game time has reached shell_open_until; beforeTick pushes that 30 ticks ahead, so the shell
     * stays open 30 ticks after the last swing or use.
     */
    public static boolean closed(Player player) {
        return !player.swinging && !player.isUsingItem() && state(player).getLong("shell_open_until") <= player.level().getGameTime();
    }

    /**
     * Reads the flag from the active form's own data tag, not from this class's state tag.
     */
    public static boolean playingDead(Player player) {
        return ShifterForms.is(player, EntityType.AXOLOTL) && player.getPersistentData().getCompound("servermod_shifter_active_data").getBoolean("ServermodPlayingDead");
    }

    @SubscribeEvent
    public static void beforeTick(PlayerTickEvent.Pre event) {
        // Runs before the player's own tick, so air_before holds the air supply before vanilla
        // changes it.
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        LivingEntity form = ShifterForms.get(player);
        if (form == null)
            return;
        CompoundTag state = state(player);
        // The fish and axolotl branch in tick rebuilds air from this value.
        state.putInt("air_before", player.getAirSupply());
        if (form instanceof Shulker && (player.swinging || player.isUsingItem()))
            state.putLong("shell_open_until", player.level().getGameTime() + 30);
        // Syncing here means the rest of the tick already sees the current armor and fall
        // modifiers.
        attributes(player);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        // Dead or spectating players get no passives.
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isAlive() || player.isSpectator())
            return;
        LivingEntity form = ShifterForms.get(player);
        if (form == null)
            return;
        EntityType<?> type = form.getType();
        CompoundTag state = state(player);
        boolean wet = player.isInWaterRainOrBubble();
        // Airborne chickens, parrots and blazes that are falling and not in ability flight keep
        // 60% of their downward speed each tick, which slows the fall.
        if ((type == EntityType.CHICKEN || type == EntityType.PARROT || type == EntityType.BLAZE) && !player.onGround() && player.getDeltaMovement().y < 0 && !player.getAbilities().flying)
            player.setDeltaMovement(player.getDeltaMovement().multiply(1, 0.6, 1));
        // One health every 10 ticks, that is two per second.
        if (type == EntityType.ALLAY && player.tickCount % 10 == 0)
            player.heal(1);
        if (type == EntityType.BEE) {
            // Counts consecutive ticks in water or a bubble column and resets to 0 outside; past
            // 20 ticks the bee takes 1 drowning damage per tick.
            int underwater = player.isInWaterOrBubble() ? state.getInt("bee_underwater") + 1 : 0;
            state.putInt("bee_underwater", underwater);
            if (underwater > 20)
                player.hurt(player.damageSources().drown(), 1);
            // A bee that has stung dies at a random point, more likely the longer ago it stung
            if (state.getBoolean("stung")) {
                int ticks = state.getInt("sting_ticks") + 1;
                state.putInt("sting_ticks", ticks);
                // Every 5 ticks the chance of death is 1 in (1200 - ticks), clamped to at least 1.
                // At ticks 100 that is 1 in 1100; from tick 1200 the bound is 1, nextInt(1) is
                // always 0, and death is certain. The damage equals current health.
                if (ticks % 5 == 0 && player.getRandom().nextInt(Mth.clamp(1200 - ticks, 1, 1200)) == 0)
                    player.hurt(player.damageSources().generic(), player.getHealth());
            }
        }
        // Fish and axolotls run out of air outside water instead of inside it
        boolean fish = form instanceof WaterAnimal && !(form instanceof Dolphin);
        if (fish || form instanceof Axolotl) {
            // Axolotls also count rain as water; fish need water or a bubble column.
            boolean hydrated = form instanceof Axolotl ? wet : player.isInWaterOrBubble();
            int max = form.getMaxAirSupply();
            // In water the air is full. Out of it, the air is one less than before the tick, which
            // discards any refill vanilla made. Once it reaches -20 it becomes 0 after 2 damage,
            // so a fish on land is hurt once every 20 ticks.
            int air = hydrated ? max : state.getInt("air_before") - 1;
            if (air <= -20) {
                air = 0;
                player.hurt(form instanceof Axolotl ? player.damageSources().dryOut() : player.damageSources().drown(), 2);
            }
            player.setAirSupply(air);
        }
        if (form instanceof Dolphin) {
            // Moisture starts at 2400 ticks when absent and resets to 2400 whenever wet. Each dry
            // tick removes 1, and from 0 on the dolphin takes 1 dry-out damage per tick.
            int moisture = wet ? 2400 : (state.contains("moisture") ? state.getInt("moisture") : 2400) - 1;
            state.putInt("moisture", moisture);
            if (moisture <= 0)
                player.hurt(player.damageSources().dryOut(), 1);
            // Once a second in water, swimming players within 10 blocks get Dolphin's Grace for
            // 100 ticks.
            if (player.tickCount % 20 == 0 && player.isInWater())
                for (Player other : player.level().getEntitiesOfClass(Player.class, player.getBoundingBox().inflate(10), p -> p != player && p.isSwimming()))
                    other.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 100, 0), player);
        }
        if (type == EntityType.SNOW_GOLEM)
            snowGolem(player);
        if (type == EntityType.STRIDER)
            strider(player);
        if (sunSensitive(form))
            sunlight(player, type == EntityType.PHANTOM);
        if (type == EntityType.PUFFERFISH)
            pufferfish(player);
        // Every 1200 ticks, players within 50 blocks who are not in creative or spectator get
        // Mining Fatigue at amplifier 2 for 6000 ticks.
        if (type == EntityType.ELDER_GUARDIAN && player.tickCount % 1200 == 0)
            for (Player other : player.level().getEntitiesOfClass(Player.class, player.getBoundingBox().inflate(50), p -> p != player && !p.isCreative() && !p.isSpectator()))
                other.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 6000, 2), player);
        if (type == EntityType.WITCH)
            witch(player, state);
        // Every 10 ticks, slimes larger than size 1 and magma cubes of any size hurt the players
        // and iron golems they touch and can see. The damage is the form's attack damage, plus 2
        // for magma cubes.
        if (form instanceof Slime slime && (slime.getSize() > 1 || form instanceof MagmaCube) && player.tickCount % 10 == 0) {
            float damage = (float) slime.getAttributeValue(Attributes.ATTACK_DAMAGE) + (form instanceof MagmaCube ? 2 : 0);
            for (LivingEntity victim : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(0.1),
                    e -> e != player && (e instanceof Player || e instanceof IronGolem) && e.isAlive() && player.hasLineOfSight(e)))
                victim.hurt(player.damageSources().mobAttack(player), damage);
        }
        if ((type == EntityType.CHICKEN || type == EntityType.ARMADILLO) && !form.isBaby()) {
            // The first timer is random in 6000–11999 ticks and then counts down one per tick; at
            // 0 it drops an egg or a scute and rerolls the same range. Baby forms skip this.
            int timer = state.contains("drop_timer") ? state.getInt("drop_timer") - 1 : 6000 + player.getRandom().nextInt(6000);
            if (timer <= 0) {
                player.spawnAtLocation(type == EntityType.CHICKEN ? Items.EGG : Items.ARMADILLO_SCUTE);
                timer = 6000 + player.getRandom().nextInt(6000);
            }
            state.putInt("drop_timer", timer);
        }
        // Small forms still pick up items within the normal player pickup range
        if (player.getBbHeight() < 1.8F || player.getBbWidth() < 0.6F) {
            // A 0.6 × 1.8 standing-player box at the feet, inflated by 1 horizontally and 0.5
            // vertically, gives 2.6 × 2.8 blocks.
            AABB box = new AABB(player.getX() - 0.3, player.getY(), player.getZ() - 0.3, player.getX() + 0.3, player.getY() + 1.8, player.getZ() + 0.3).inflate(1, 0.5, 1);
            for (ItemEntity item : player.level().getEntitiesOfClass(ItemEntity.class, box))
                item.playerTouch(player);
        }
    }

    @SubscribeEvent
    public static void mining(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (ShifterFlight.active(player) && !player.onGround())
            event.setNewSpeed(event.getNewSpeed() * 5);
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void incoming(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        LivingEntity form = ShifterForms.get(player);
        if (form == null)
            return;
        DamageSource source = event.getSource();
        EntityType<?> type = form.getType();
        // The hit is cancelled when the form itself is invulnerable to the source, when a
        // fall-immune type falls, for foxes and bees in berry bushes, and for vexes inside walls.
        if (form.isInvulnerableTo(source) || source.is(DamageTypeTags.IS_FALL) && form.getType().is(EntityTypeTags.FALL_DAMAGE_IMMUNE)
                || (type == EntityType.FOX || type == EntityType.BEE) && source.is(DamageTypes.SWEET_BERRY_BUSH)
                || type == EntityType.VEX && source.is(DamageTypes.IN_WALL)) {
            event.setCanceled(true);
            return;
        }
        // Freezing damage is multiplied by 5 for types in the freeze-hurts-extra tag.
        if (source.is(DamageTypeTags.IS_FREEZING) && type.is(EntityTypeTags.FREEZE_HURTS_EXTRA_TYPES))
            event.setAmount(event.getAmount() * 5);
        // An enderman dodges projectiles and thrown potions by teleporting up to 32 blocks and
        // cancelling the hit; a splash of plain water is the exception and still lands.
        if (type == EntityType.ENDERMAN && (source.is(DamageTypeTags.IS_PROJECTILE) || source.getDirectEntity() instanceof ThrownPotion)) {
            boolean cleanWater = source.getDirectEntity() instanceof ThrownPotion potion
                    && potion.getItem().getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER);
            if (!cleanWater) {
                teleport(player, 32);
                event.setCanceled(true);
                return;
            }
        }
        // A closed shulker shell stops arrows entirely.
        if (type == EntityType.SHULKER && closed(player) && source.getDirectEntity() instanceof AbstractArrow) {
            event.setCanceled(true);
            return;
        }
        // A guardian that is nearly still (horizontal speed squared under 0.001) returns 2 thorns
        // damage to a living direct attacker. Thorns sources are excluded so two guardians cannot
        // keep answering each other.
        if (form instanceof Guardian && player.getDeltaMovement().horizontalDistanceSqr() < 0.001 && !source.is(DamageTypeTags.AVOIDS_GUARDIAN_THORNS) && !source.is(DamageTypes.THORNS)
                && source.getDirectEntity() instanceof LivingEntity attacker)
            attacker.hurt(player.damageSources().thorns(player), 2);
        // While sneaking, or for 80 ticks after damaged() marks a hit from a living source, the
        // armadillo takes (amount - 1) / 2, floored at 0. For example, 9 becomes 4.
        if (type == EntityType.ARMADILLO && (player.isShiftKeyDown() || state(player).getLong("rolled_until") > player.level().getGameTime()))
            event.setAmount(Math.max(0, event.getAmount() - 1) / 2);
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void damage(LivingDamageEvent.Pre event) {
        if (event.getEntity() instanceof ServerPlayer p && ShifterForms.is(p, EntityType.WITCH))
            if (event.getSource().getEntity() == p)
                event.setNewDamage(0);
            else if (event.getSource().is(DamageTypeTags.WITCH_RESISTANT_TO))
                event.setNewDamage(event.getNewDamage() * 0.15F);
    }

    @SubscribeEvent
    public static void damaged(LivingDamageEvent.Post event) {
        // Reactions below happen only when damage was actually dealt.
        if (event.getNewDamage() <= 0)
            return;
        if (event.getEntity() instanceof ServerPlayer player && player.isAlive()) {
            if (ShifterForms.is(player, EntityType.ENDERMAN))
                teleport(player, 32);
            // A shulker under half health has a 1 in 4 chance per hit to teleport up to 8 blocks.
            if (ShifterForms.is(player, EntityType.SHULKER) && player.getHealth() < player.getMaxHealth() * 0.5 && player.getRandom().nextInt(4) == 0)
                teleport(player, 8);
            // Starts the 80-tick rolled window that incoming() checks.
            if (ShifterForms.is(player, EntityType.ARMADILLO) && event.getSource().getEntity() instanceof LivingEntity)
                state(player).putLong("rolled_until", player.level().getGameTime() + 80);
            // In water, when hit by an entity and not already playing dead, there is a 1 in 3
            // chance, then a second test. That test passes if nextInt(3) is below the damage (1 in
            // 3 for 1 damage, 2 in 3 for 2, always above 2), or if health is under half. A pass
            // gives 200 ticks of Regeneration and sets play_dead_until.
            if (ShifterForms.is(player, EntityType.AXOLOTL) && player.isInWater() && !playingDead(player) && event.getSource().getEntity() != null && player.getRandom().nextInt(3) == 0
                    && (player.getRandom().nextInt(3) < event.getNewDamage() || player.getHealth() / player.getMaxHealth() < 0.5)) {
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 0), player);
                state(player).putLong("play_dead_until", player.level().getGameTime() + 200);
            }
        }
        // Only direct melee by a shifted player counts, so projectiles and this class's own
        // mobAttack damage do not trigger these effects.
        if (event.getSource().getEntity() instanceof ServerPlayer attacker && event.getSource().getDirectEntity() == attacker && event.getSource().is(DamageTypes.PLAYER_ATTACK)) {
            LivingEntity form = ShifterForms.get(attacker);
            if (form == null)
                return;
            LivingEntity victim = event.getEntity();
            EntityType<?> type = form.getType();
            // Difficulty id is 0 for peaceful through 3 for hard.
            int difficulty = attacker.level().getDifficulty().getId();
            // Poison from normal difficulty up: 140 ticks on normal, 300 on hard.
            if (type == EntityType.CAVE_SPIDER && difficulty >= 2)
                victim.addEffect(new MobEffectInstance(MobEffects.POISON, difficulty == 2 ? 140 : 300, 0), attacker);
            if (type == EntityType.WITHER_SKELETON)
                victim.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0), attacker);
            // Barehanded husk hunger lasts 140 ticks per difficulty level, so 420 on hard.
            if (type == EntityType.HUSK && attacker.getMainHandItem().isEmpty())
                victim.addEffect(new MobEffectInstance(MobEffects.HUNGER, 140 * difficulty, 0), attacker);
            // A burning, barehanded zombie ignites its victim with chance 0.3 × difficulty (0.9 on
            // hard) for 2 × difficulty seconds.
            if (form instanceof Zombie && attacker.isOnFire() && attacker.getMainHandItem().isEmpty() && attacker.getRandom().nextFloat() < difficulty * 0.3F)
                victim.igniteForSeconds(2 * difficulty);
            // Only the first sting applies; setting stung starts the death countdown in tick().
            if (type == EntityType.BEE && !state(attacker).getBoolean("stung")) {
                if (difficulty >= 2)
                    victim.addEffect(new MobEffectInstance(MobEffects.POISON, difficulty == 2 ? 200 : 360, 0), attacker);
                victim.setStingerCount(victim.getStingerCount() + 1);
                state(attacker).putBoolean("stung", true);
            }
            if (type == EntityType.IRON_GOLEM) {
                // Launches the victim upward by 0.4 scaled by its remaining knockback share;
                // hurtMarked makes the server send the new velocity.
                victim.setDeltaMovement(victim.getDeltaMovement().add(0, 0.4 * (1 - victim.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE)), 0));
                victim.hurtMarked = true;
            }
            // The throw is computed from the form entity, not from the player.
            if ((form instanceof Hoglin || form instanceof Zoglin) && !form.isBaby())
                HoglinBase.throwTarget(form, victim);
        }
    }

    @SubscribeEvent
    public static void ate(LivingEntityUseItemEvent.Finish event) {
        // A parrot that eats a cookie is poisoned and then takes Float.MAX_VALUE starvation
        // damage.
        if (event.getEntity() instanceof ServerPlayer player && ShifterForms.is(player, EntityType.PARROT) && event.getItem().is(Items.COOKIE)) {
            player.addEffect(new MobEffectInstance(MobEffects.POISON, 900, 0));
            player.hurt(player.damageSources().starve(), Float.MAX_VALUE);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && ShifterForms.get(player) instanceof Slime slime && slime.getSize() > 1) {
            // A form larger than size 1 splits into 2–4 slimes of half its size by integer
            // division. For example, size 4 gives two to four size-2 children.
            int count = 2 + player.getRandom().nextInt(3);
            int size = slime.getSize() / 2;
            for (int i = 0; i < count; i++) {
                Slime child = slime.getType().create(player.level());
                if (child == null)
                    continue;
                child.setSize(size, true);
                // i % 2 and i / 2 choose the x and z sign, placing the children on the corners of
                // a square offset by ±size/8 blocks.
                child.moveTo(player.getX() + (i % 2 - 0.5) * slime.getSize() / 4, player.getY() + 0.5, player.getZ() + (i / 2 - 0.5) * slime.getSize() / 4, player.getRandom().nextFloat() * 360, 0);
                player.serverLevel().addFreshEntity(child);
            }
        }
    }

    /**
     * Tries up to 64 random points with x and z within ±radius and an integer y offset from
     * -radius to radius-1. A point is accepted only in a loaded chunk inside the world border
     * where randomTeleport succeeds. Returns false if every try fails.
     */
    public static boolean teleport(ServerPlayer player, int radius) {
        Vec3 old = player.position();
        for (int attempt = 0; attempt < 64; attempt++) {
            double x = old.x + (player.getRandom().nextDouble() - 0.5) * radius * 2;
            double y = old.y + player.getRandom().nextInt(radius * 2) - radius;
            double z = old.z + (player.getRandom().nextDouble() - 0.5) * radius * 2;
            if (player.serverLevel().hasChunkAt(BlockPos.containing(x, y, z)) && player.serverLevel().getWorldBorder().isWithinBounds(BlockPos.containing(x, y, z)) && player.randomTeleport(x, y, z, true)) {
                // Effects play at the old position, and the sound plays again at the player.
                player.serverLevel().sendParticles(ParticleTypes.PORTAL, old.x, old.y + 0.5, old.z, 24, 0.3, 0.7, 0.3, 0.05);
                player.serverLevel().playSound(null, old.x, old.y, old.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1, 1);
                player.playSound(SoundEvents.ENDERMAN_TELEPORT, 1, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * Phantoms, skeletons that are not fire-immune, and zombies other than husks, drowned or
     * fire-immune ones burn in daylight.
     */
    private static boolean sunSensitive(LivingEntity form) {
        EntityType<?> type = form.getType();
        return type == EntityType.PHANTOM || form instanceof AbstractSkeleton && !form.fireImmune() || form instanceof Zombie && type != EntityType.HUSK && type != EntityType.DROWNED && !form.fireImmune();
    }

    private static void sunlight(ServerPlayer player, boolean ignoresHelmet) {
        // Night, water, rain, bubbles and powder snow all prevent burning.
        if (!player.level().isDay() || player.isInWaterRainOrBubble() || player.isInPowderSnow || player.wasInPowderSnow)
            return;
        float light = player.getLightLevelDependentMagicValue();
        // A tick burns only if light is above 0.5, the eye sees the sky, and random × 30 is below
        // (light - 0.4) × 2. At light 1.0 that is 1.2 in 30, a 4% chance per tick.
        if (light <= 0.5 || player.getRandom().nextFloat() * 30 >= (light - 0.4) * 2 || !player.level().canSeeSky(BlockPos.containing(player.getEyePosition())))
            return;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        // Phantoms burn regardless of helmet; for other forms a damageable helmet takes 0 or 1
        // durability instead.
        if (ignoresHelmet || helmet.isEmpty())
            player.igniteForSeconds(8);
        else if (helmet.isDamageableItem())
            helmet.hurtAndBreak(player.getRandom().nextInt(2), player, EquipmentSlot.HEAD);
    }

    /**
     * A snow golem is burned in melting biomes, and where griefing is allowed it leaves snow
     * layers.
     */
    private static void snowGolem(ServerPlayer player) {
        if (player.level().getBiome(player.blockPosition()).is(BiomeTags.SNOW_GOLEM_MELTS))
            player.hurt(player.damageSources().onFire(), 1);
        if (!EventHooks.canEntityGrief(player.level(), player))
            return;
        BlockState snow = Blocks.SNOW.defaultBlockState();
        for (int i = 0; i < 4; i++) {
            // The four points are the corners ±0.25 around the feet: x runs -, +, -, + and z runs
            // -, -, +, +.
            BlockPos pos = BlockPos.containing(player.getX() + (i % 2 * 2 - 1) * 0.25, player.getY(), player.getZ() + (i / 2 % 2 * 2 - 1) * 0.25);
            if (player.level().getBlockState(pos).isAir() && snow.canSurvive(player.level(), pos))
                player.level().setBlockAndUpdate(pos, snow);
        }
    }

    /**
     * A strider standing on a lava surface with no lava above it is marked on ground so it can
     * walk; deeper in, its velocity is halved and nudged up by 0.05 so it floats. Fall distance is
     * reset every lava tick.
     */
    private static void strider(ServerPlayer player) {
        if (!player.isInLava())
            return;
        if (CollisionContext.of(player).isAbove(LiquidBlock.STABLE_SHAPE, player.blockPosition(), true) && !player.level().getFluidState(player.blockPosition().above()).is(FluidTags.LAVA))
            player.setOnGround(true);
        else
            player.setDeltaMovement(player.getDeltaMovement().scale(0.5).add(0, 0.05, 0));
        player.resetFallDistance();
    }

    /**
     * Every 10 ticks a puffed pufferfish hurts touching entities other than water animals,
     * creative players and spectators. It deals 1 + puff damage and, only on a hit that lands, 60
     * × puff ticks of poison.
     */
    private static void pufferfish(ServerPlayer player) {
        if (player.tickCount % 10 != 0)
            return;
        LivingEntity form = ShifterForms.get(player);
        int puff = form instanceof Pufferfish fish ? fish.getPuffState() : 0;
        if (puff == 0)
            return;
        for (LivingEntity victim : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(0.3),
                e -> e != player && !(e instanceof WaterAnimal) && (!(e instanceof Player p) || !p.isCreative() && !p.isSpectator())))
            if (victim.hurt(player.damageSources().mobAttack(player), 1 + puff))
                victim.addEffect(new MobEffectInstance(MobEffects.POISON, 60 * puff, 0), player);
    }

    /**
     * Drinking has two phases kept in state. A choice stores drink and waits 32 ticks; the chosen
     * effect is then applied, and drink is cleared before any new choice is made. Values are 1 for
     * water breathing, 2 for fire resistance and 3 for a 4-health heal.
     */
    private static void witch(ServerPlayer player, CompoundTag state) {
        long now = player.level().getGameTime();
        if (now < state.getLong("drink_until"))
            return;
        // Apply the potion chosen earlier once drinking has finished
        int drink = state.getInt("drink");
        if (drink != 0) {
            if (drink == 1)
                player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 3600, 0), player);
            if (drink == 2)
                player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600, 0), player);
            if (drink == 3)
                player.heal(4);
            state.remove("drink");
            return;
        }
        int selected = 0;
        // Each tick of need rolls its own chance: 15% while submerged or burning without the
        // matching effect, and 5% while hurt.
        if (player.isEyeInFluid(FluidTags.WATER) && !player.hasEffect(MobEffects.WATER_BREATHING) && player.getRandom().nextFloat() < 0.15)
            selected = 1;
        else if (player.isOnFire() && !player.hasEffect(MobEffects.FIRE_RESISTANCE) && player.getRandom().nextFloat() < 0.15)
            selected = 2;
        else if (player.getHealth() < player.getMaxHealth() && player.getRandom().nextFloat() < 0.05)
            selected = 3;
        if (selected != 0) {
            state.putInt("drink", selected);
            state.putLong("drink_until", now + 32);
            player.playSound(SoundEvents.WITCH_DRINK, 1, 1);
        }
    }
}

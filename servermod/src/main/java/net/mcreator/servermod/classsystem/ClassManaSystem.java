/*
 * Runs server-side mana, accessory stat bonuses and damage multipliers for players, driven by
 * NeoForge event handlers. Each player tick regenerates mana toward a cap built from a base value,
 * the equipped ring, bracelet and amulet, and a stat-enchantment bonus, and every 20 ticks it
 * re-applies transient attribute modifiers for the class and accessories. Incoming damage passes
 * through a chain of multipliers: magic-item projectiles, the moonstone night reduction, elemental
 * tick boosts, then bonuses from the attacker's accessories and ranged bonuses. The public mark
 * methods fill three shared concurrent maps keyed by target UUID, which the damage handler later
 * reads and prunes once entries expire.
 */
package net.mcreator.servermod.classsystem;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.BronzeStaffProjectileEntity;
import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.EarthStaffProjectileEntity;
import net.mcreator.servermod.entity.FireWandFireballEntity;
import net.mcreator.servermod.entity.FlameBulletFireballEntity;
import net.mcreator.servermod.entity.GoldStaffProjectileEntity;
import net.mcreator.servermod.entity.HellSkullProjectileEntity;
import net.mcreator.servermod.entity.HydraStaffProjectileEntity;
import net.mcreator.servermod.entity.IceStaffProjectileEntity;
import net.mcreator.servermod.entity.IceWandProjectileEntity;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.entity.SilverStaffProjectileEntity;
import net.mcreator.servermod.entity.SpiritFlameEntity;
import net.mcreator.servermod.entity.StarpowerProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.race.OwnedIceSystem;
import net.mcreator.servermod.race.RaceDamageSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class ClassManaSystem {
	/**
	 * Base mana cap, and also the scale for the max-mana enchantment: maxMana(Player) adds
	 * MAX_MANA times that bonus, so a bonus of 0.2 adds 2 mana.
	 */
	public static final double MAX_MANA = 10.0;
	/**
	 * At 20 ticks per second this is 0.1 mana per second, so one whole point takes 200 ticks.
	 */
	public static final double BASE_REGEN_PER_TICK = 0.005;
	/**
	 * Equal to 1/60, so a mage with no bonuses regains one point every 60 ticks.
	 */
	public static final double MAGE_REGEN_PER_TICK = 0.016666666666666666;

	/**
	 * Spellpower and starpower both sit in the single ring slot and maxMana checks them with
	 * else-if, so their cap bonuses never stack.
	 */
	private static final double RING_SPELLPOWER_MAX_MANA_BONUS = 10.0;
	private static final double RING_SPELLPOWER_MAGIC_DAMAGE_BONUS = 0.10;
	private static final double RING_STARPOWER_MAX_MANA_BONUS = 6.0;
	private static final double CHARM_BAND_MAX_MANA_BONUS = 4.0;
	private static final double MANASTONE_MAX_MANA_BONUS = 2.0;
	private static final double MANASTONE_REGEN_BONUS = 0.15;

	private static final double HELLCASTER_MAGIC_DAMAGE_BONUS = 0.20;
	private static final double HELLCASTER_FIRE_TICK_BONUS = 0.10;
	private static final double ICECASTER_MAGIC_DAMAGE_BONUS = 0.20;
	private static final double ICECASTER_TICK_BONUS = 0.10;
	private static final double EARTHCASTER_MAGIC_DAMAGE_BONUS = 0.30;
	private static final double SHADOWCASTER_MAGIC_DAMAGE_BONUS = 0.20;
	private static final double SHADOWCASTER_DEBUFF_DURATION_BONUS = 0.20;
	private static final double LIGHTCASTER_BUFF_DURATION_BONUS = 0.20;
	private static final double WINDCASTER_MAGIC_DAMAGE_BONUS = 0.20;
	private static final double WINDCASTER_KNOCKBACK_BONUS = 0.20;
	/**
	 * Multipliers in onLivingIncomingDamage compound. For example, 5 damage from a fire wand
	 * fireball whose owner wears Ring of Spellpower and Hellcaster's Band becomes 5 × 1.8 × 1.1 ×
	 * 1.2 = 11.88.
	 */
	private static final float MAGIC_ITEM_DAMAGE_MULTIPLIER = 1.8F;
	/**
	 * Boolean key in an entity's persistent data. markMagicItemDamage sets it and
	 * isMagicItemDamageSource reads it, so any projectile can opt into the 1.8× multiplier.
	 */
	public static final String MAGIC_ITEM_DAMAGE_TAG = "ServermodMagicItemDamage";
	/**
	 * nextFloat returns a value in [0, 1) and retaliation fires only below this value, which gives
	 * a 40% chance.
	 */
	private static final float RING_STARPOWER_RETALIATION_CHANCE = 0.40F;
	/**
	 * Minimum gap in game ticks between fire-wand burn hits that are allowed through while a
	 * target is marked.
	 */
	private static final int FIRE_WAND_TICK_INTERVAL = 40;

	/**
	 * Each map is keyed by target UUID and holds at most one entry per target; a newer mark
	 * replaces the older one. Expired entries are removed only lazily, when a new mark is made or
	 * when the target takes matching damage.
	 */
	private static final Map<UUID, ElementalTickBoost> FIRE_TICK_BOOSTS = new ConcurrentHashMap<>();
	private static final Map<UUID, ElementalTickBoost> ICE_TICK_BOOSTS = new ConcurrentHashMap<>();
	private static final Map<UUID, DelayedTickDamage> FIRE_WAND_TICK_DELAYS = new ConcurrentHashMap<>();

	/**
	 * Fixed ids let addOrUpdateTransientModifier replace an existing modifier instead of stacking
	 * a second one, and let removeModifier find it again.
	 */
	private static final ResourceLocation FIGHTER_DAMAGE = ResourceLocation.fromNamespaceAndPath("servermod", "class_fighter_damage");
	private static final ResourceLocation FIGHTER_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "class_fighter_attack_speed");
	private static final ResourceLocation TOPAZ_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "topaz_amulet_attack_speed");
	private static final ResourceLocation MOONSTONE_DAMAGE = ResourceLocation.fromNamespaceAndPath("servermod", "moonstone_band_damage");
	private static final ResourceLocation MOONSTONE_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "moonstone_band_attack_speed");
	private static final ResourceLocation MOONSTONE_MOVEMENT_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "moonstone_band_movement_speed");
	private static final ResourceLocation LIFE_LOCKET_MAX_HEALTH = ResourceLocation.fromNamespaceAndPath("servermod", "life_locket_max_health");
	private static final ResourceLocation BAND_SWIFTNESS_MOVEMENT_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "band_of_swiftness_movement_speed");
	private static final ResourceLocation BAND_SWIFTNESS_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "band_of_swiftness_attack_speed");
	private static final ResourceLocation RUBY_DAMAGE = ResourceLocation.fromNamespaceAndPath("servermod", "ruby_amulet_damage");
	private static final ResourceLocation CHARM_BAND_DAMAGE = ResourceLocation.fromNamespaceAndPath("servermod", "charm_band_damage");
	private static final ResourceLocation CHARM_BAND_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "charm_band_attack_speed");
	private static final ResourceLocation RING_SHIELDING_ARMOR = ResourceLocation.fromNamespaceAndPath("servermod", "ring_of_shielding_armor");
	private static final ResourceLocation ENCHANT_ATTACK_SPEED = ResourceLocation.fromNamespaceAndPath("servermod", "stat_enchantment_attack_speed");

	private ClassManaSystem() {
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Client-side ticks are ignored, so mana only ever changes on the server.
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Also clamps mana to the current cap and reports whether it changed.
		boolean changed = ensureManaInitialized(player, variables);
		double maxMana = maxMana(player);
		// The floored, clamped value before regeneration is kept to decide whether the visible
		// whole number changes this tick.
		double oldDisplay = Math.floor(clampMana(player, variables.Mana));
		if (variables.Mana > maxMana) {
			variables.Mana = maxMana;
			changed = true;
		}
		if (variables.Mana < maxMana) {
			// Example: a mage at 4.99 gains about 0.0167, reaching 5.0067. The floor moves from 4
			// to 5, so this tick syncs; the ticks in between do not.
			variables.Mana = clampMana(player, variables.Mana + regenPerTick(player, variables));
			// Only sync when the displayed whole-number mana value changes
			if (Math.floor(variables.Mana) != oldDisplay) {
				changed = true;
			}
		}
		// Uses the player's own tick counter, so the refresh happens once per second for each
		// player, not on a shared schedule.
		if (player.tickCount % 20 == 0) {
			applyPassiveModifiers(player);
		}
		if (changed) {
			// All changes made this tick are sent in a single sync.
			variables.syncPlayerVariables(player);
		}
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Post event) {
		// Every 10 ticks, any server-side living entity standing on magic ice gets 60 ticks of
		// FROZEN, credited to the owner of the ice. Re-applying every 10 ticks keeps the effect up
		// while the entity stays on the ice, and it runs out within 60 ticks after the entity
		// leaves.
		if (event.getEntity() instanceof LivingEntity living && !living.level().isClientSide() && living.tickCount % 10 == 0) {
			BlockPos below = living.blockPosition().below();
			if (living.onGround() && OwnedIceSystem.isMagicIce(living.level(), below)) {
				living.addEffect(new MobEffectInstance(ServermodModMobEffects.FROZEN, 60, 0, false, true, true), OwnedIceSystem.owner(living.level(), below));
			}
		}
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		// Runs for every damaged entity, players and mobs alike, and before any attacker check, so
		// the 1.8× also applies when the projectile has no player owner.
		if (isMagicItemDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * MAGIC_ITEM_DAMAGE_MULTIPLIER);
		}
		// A defending player with Moonstone Band at night takes 10% less from every source.
		if (event.getEntity() instanceof ServerPlayer targetPlayer && hasAccessory(targetPlayer, AccessorySlotType.BRACELET, ServermodModItems.MOONSTONE_BAND.get()) && isNight(targetPlayer)) {
			event.setAmount(event.getAmount() * 0.90F);
		}
		// Placed before the attacker check so it also reaches damage that has no player source;
		// the bonus owner is taken from the stored mark instead.
		applyElementalTickBoost(event);
		Entity sourceEntity = event.getSource().getEntity();
		// Damage from a cosmic black hole, and any damage not caused by a server player, skips
		// every attacker-side bonus below.
		if (!(sourceEntity instanceof ServerPlayer player) || event.getSource().getDirectEntity() instanceof CosmicBlackHoleEntity) {
			return;
		}
		if (hasAccessory(player, AccessorySlotType.RING, ServermodModItems.RING_OF_SPELLPOWER.get()) && isMagicDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * (float) (1.0 + RING_SPELLPOWER_MAGIC_DAMAGE_BONUS));
		}
		if (isFireMagicDamageSource(event.getSource())) {
			// Every fire-magic hit by a player marks the target for 160 ticks, so later burn
			// damage can receive the Hellcaster fire-tick bonus.
			markFireMagicTarget(event.getEntity(), player, 160);
		}
		if (hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.HELLCASTERS_BAND.get()) && isFireMagicDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * (float) (1.0 + HELLCASTER_MAGIC_DAMAGE_BONUS));
		}
		if (hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.ICECASTERS_BAND.get()) && isIceMagicDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * (float) (1.0 + ICECASTER_MAGIC_DAMAGE_BONUS));
		}
		if (hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.EARTHCASTERS_BAND.get()) && isEarthMagicDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * (float) (1.0 + EARTHCASTER_MAGIC_DAMAGE_BONUS));
		}
		if (hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.SHADOWCASTERS_BAND.get()) && isShadowMagicDamageSource(event.getSource())) {
			event.setAmount(event.getAmount() * (float) (1.0 + SHADOWCASTER_MAGIC_DAMAGE_BONUS));
		}
		// Sets any target hit by the player on fire for 4 seconds, whatever the damage type,
		// including projectile hits.
		if (hasAccessory(player, AccessorySlotType.RING, ServermodModItems.LAVASTONE_RING.get())) {
			event.getEntity().igniteForSeconds(4.0F);
		}
		// The ranged bonuses add together before they are applied. For example, an enchantment
		// bonus of 0.15 plus the ranger 0.20 gives ×1.35.
		if (event.getSource().getDirectEntity() instanceof Projectile) {
			double rangedBonus = ServermodStatEnchantments.equippedBonus(player, ServermodStatEnchantments.RANGED_DAMAGE);
			if (RiftClassHelper.isRanger(player.getData(ServermodModVariables.PLAYER_VARIABLES))) {
				rangedBonus += 0.20;
			}
			if (rangedBonus > 0.0) {
				event.setAmount(event.getAmount() * (float) (1.0 + rangedBonus));
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDamagePost(LivingDamageEvent.Post event) {
		// Only damage that is still above zero after all reductions can trigger starpower
		// retaliation.
		if (event.getEntity() instanceof ServerPlayer targetPlayer && event.getNewDamage() > 0.0F) {
			tryTriggerStarpowerRetaliation(targetPlayer, event.getSource());
		}
	}

	/**
	 * Creative players pay nothing, but they are still initialized first. The 0.0001 tolerance
	 * lets a value such as 2.99995 pay a cost of 3 despite floating-point drift. On failure the
	 * player sees an action-bar message, mana is left untouched and a sync is still sent.
	 */
	public static boolean tryUseMana(ServerPlayer player, double amount) {
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		ensureManaInitialized(player, variables);
		if (player.getAbilities().instabuild) {
			return true;
		}
		if (variables.Mana + 0.0001 < amount) {
			player.displayClientMessage(Component.literal("Not enough mana."), true);
			variables.syncPlayerVariables(player);
			return false;
		}
		variables.Mana = clampMana(player, variables.Mana - amount);
		variables.syncPlayerVariables(player);
		return true;
	}

	public static boolean hasMana(ServerPlayer player, double amount) {
		// The creative check comes before initialization here, so a creative player's mana is not
		// initialized by this call. This method only reads mana and never syncs.
		if (player.getAbilities().instabuild) {
			return true;
		}
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		ensureManaInitialized(player, variables);
		return variables.Mana + 0.0001 >= amount;
	}

	public static void restoreMana(ServerPlayer player, double amount) {
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		ensureManaInitialized(player, variables);
		// Negative amounts are treated as zero, so this can never drain mana, and the result is
		// clamped to the cap.
		variables.Mana = clampMana(player, variables.Mana + Math.max(0.0, amount));
		variables.syncPlayerVariables(player);
	}

	/**
	 * Called every 20 ticks from onPlayerTick. Each modifier is added or removed by its id on
	 * every call, so taking off an accessory drops its bonus within one second. Unless a flat
	 * ADD_VALUE operation is passed, amounts are fractions of the base value: 0.20 means +20% of
	 * base.
	 */
	public static void applyPassiveModifiers(ServerPlayer player) {
		ServermodModVariables.PlayerVariables variables = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		boolean fighter = net.mcreator.servermod.classsystem.RiftClassHelper.isFighter(variables);
		// Moonstone bonuses need both the bracelet and night; during the day the same call removes
		// them.
		boolean moonstone = hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.MOONSTONE_BAND.get()) && isNight(player);
		addOrRemove(player, Attributes.ATTACK_DAMAGE, FIGHTER_DAMAGE, fighter, 0.20);
		addOrRemove(player, Attributes.ATTACK_SPEED, FIGHTER_ATTACK_SPEED, fighter, 0.20);
		addOrRemove(player, Attributes.ATTACK_SPEED, TOPAZ_ATTACK_SPEED, hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.TOPAZ_AMULET.get()), 0.20);
		addOrRemove(player, Attributes.ATTACK_DAMAGE, MOONSTONE_DAMAGE, moonstone, 0.10);
		addOrRemove(player, Attributes.ATTACK_SPEED, MOONSTONE_ATTACK_SPEED, moonstone, 0.10);
		addOrRemove(player, Attributes.MOVEMENT_SPEED, MOONSTONE_MOVEMENT_SPEED, moonstone, 0.10);
		addOrRemove(player, Attributes.MAX_HEALTH, LIFE_LOCKET_MAX_HEALTH, hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.LIFE_LOCKET.get()), 4.0, AttributeModifier.Operation.ADD_VALUE);
		addOrRemove(player, Attributes.MOVEMENT_SPEED, BAND_SWIFTNESS_MOVEMENT_SPEED, hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.BAND_OF_SWIFTNESS.get()), 0.20);
		addOrRemove(player, Attributes.ATTACK_SPEED, BAND_SWIFTNESS_ATTACK_SPEED, hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.BAND_OF_SWIFTNESS.get()), 0.10);
		addOrRemove(player, Attributes.ATTACK_DAMAGE, RUBY_DAMAGE, hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.RUBY_AMULET.get()), 0.10);
		addOrRemove(player, Attributes.ATTACK_DAMAGE, CHARM_BAND_DAMAGE, hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.CHARM_BAND.get()), 0.10);
		addOrRemove(player, Attributes.ATTACK_SPEED, CHARM_BAND_ATTACK_SPEED, hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.CHARM_BAND.get()), 0.10);
		addOrRemove(player, Attributes.ARMOR, RING_SHIELDING_ARMOR, hasAccessory(player, AccessorySlotType.RING, ServermodModItems.RING_OF_SHIELDING.get()), 15.0, AttributeModifier.Operation.ADD_VALUE);
		double attackSpeedEnchantBonus = ServermodStatEnchantments.equippedBonus(player, ServermodStatEnchantments.ATTACK_SPEED);
		// The enchantment bonus is used directly as the multiplier amount, and the modifier is
		// removed when the bonus is zero or below.
		addOrRemove(player, Attributes.ATTACK_SPEED, ENCHANT_ATTACK_SPEED, attackSpeedEnchantBonus > 0.0, attackSpeedEnchantBonus);
		// The cap can shrink when a mana accessory is taken off. Mana is cut back and synced only
		// when it moved by more than 0.0001.
		double clampedMana = clampMana(player, variables.Mana);
		if (Math.abs(clampedMana - variables.Mana) > 0.0001) {
			variables.Mana = clampedMana;
			variables.syncPlayerVariables(player);
		}
		// Removing Life Locket lowers max health by 4, so current health is trimmed to the new
		// maximum.
		if (player.getHealth() > player.getMaxHealth()) {
			player.setHealth(player.getMaxHealth());
		}
	}

	public static boolean hasAccessory(ServerPlayer player, AccessorySlotType slot, Item item) {
		// Reads the accessory slot stored in the player's variables, not the normal inventory.
		ItemStack stack = slot.get(player.getData(ServermodModVariables.PLAYER_VARIABLES));
		return !stack.isEmpty() && stack.is(item);
	}

	public static double maxMana(ServerPlayer player) {
		return maxMana((Player) player);
	}

	public static double maxMana(Player player) {
		// Example: Ring of Spellpower, Charm Band and Manastone Amulet give 10 + 10 + 4 + 2 = 26,
		// and an enchantment bonus of 0.2 adds 2 more, for a cap of 28.
		return maxMana(player.getData(ServermodModVariables.PLAYER_VARIABLES)) + MAX_MANA * ServermodStatEnchantments.equippedBonus(player, ServermodStatEnchantments.MAX_MANA);
	}

	/**
	 * Counts only the base value and accessories; the enchantment share is added only by the
	 * Player overload.
	 */
	public static double maxMana(ServermodModVariables.PlayerVariables variables) {
		double maxMana = MAX_MANA;
		ItemStack ring = AccessorySlotType.RING.get(variables);
		if (!ring.isEmpty() && ring.is(ServermodModItems.RING_OF_SPELLPOWER.get())) {
			maxMana += RING_SPELLPOWER_MAX_MANA_BONUS;
		} else if (!ring.isEmpty() && ring.is(ServermodModItems.RING_OF_STARPOWER.get())) {
			maxMana += RING_STARPOWER_MAX_MANA_BONUS;
		}
		ItemStack bracelet = AccessorySlotType.BRACELET.get(variables);
		if (!bracelet.isEmpty() && bracelet.is(ServermodModItems.CHARM_BAND.get())) {
			maxMana += CHARM_BAND_MAX_MANA_BONUS;
		}
		ItemStack amulet = AccessorySlotType.AMULET.get(variables);
		if (!amulet.isEmpty() && amulet.is(ServermodModItems.MANASTONE_AMULET.get())) {
			maxMana += MANASTONE_MAX_MANA_BONUS;
		}
		return maxMana;
	}

	private static boolean isNight(ServerPlayer player) {
		return player.level().isNight();
	}

	/**
	 * ManaInitialized acts as a flag. The first call fills mana to the full cap and returns true
	 * so the caller syncs; a later call returns true when it cuts mana down to the cap.
	 */
	private static boolean ensureManaInitialized(ServerPlayer player, ServermodModVariables.PlayerVariables variables) {
		if (variables.ManaInitialized > 0.0) {
			double stored = variables.Mana;
			variables.Mana = clampMana(player, stored);
			return variables.Mana != stored;
		}
		variables.Mana = maxMana(player);
		variables.ManaInitialized = 1.0;
		variables.ManaRegenProgress = 0.0;
		return true;
	}

	/**
	 * Accessory and enchantment bonuses add into one multiplier rather than compounding. Example:
	 * a mage with Sapphire Ring and Manastone Amulet gets 1/60 × 1.25 ≈ 0.0208 per tick, one point
	 * per 48 ticks. Sapphire and Spellpower share the ring slot, so at most one of them counts.
	 */
	private static double regenPerTick(ServerPlayer player, ServermodModVariables.PlayerVariables variables) {
		double regen = RiftClassHelper.isMage(variables) ? MAGE_REGEN_PER_TICK : BASE_REGEN_PER_TICK;
		double multiplier = 1.0;
		if (hasAccessory(player, AccessorySlotType.RING, ServermodModItems.SAPPHIRE_RING.get())) {
			multiplier += 0.10;
		}
		if (hasAccessory(player, AccessorySlotType.RING, ServermodModItems.RING_OF_SPELLPOWER.get())) {
			multiplier += 0.10;
		}
		if (hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.MANASTONE_AMULET.get())) {
			multiplier += MANASTONE_REGEN_BONUS;
		}
		multiplier += ServermodStatEnchantments.equippedBonus(player, ServermodStatEnchantments.MANA_REGENERATION);
		return regen * multiplier;
	}

	/**
	 * Recomputes the cap on every call and keeps mana within [0, cap].
	 */
	private static double clampMana(ServerPlayer player, double mana) {
		return Math.max(0.0, Math.min(maxMana(player), mana));
	}

	private static boolean isMagicDamageSource(DamageSource source) {
		// Counts the vanilla MAGIC damage type plus each of the projectile families below. A Ring
		// of Spellpower hit therefore covers fire, ice, earth and shadow projectiles.
		return source.is(DamageTypes.MAGIC)
				|| isFireMagicDamageSource(source)
				|| isIceMagicDamageSource(source)
				|| isEarthMagicDamageSource(source)
				|| isShadowMagicDamageSource(source);
	}

	private static boolean isMagicItemDamageSource(DamageSource source) {
		Entity directEntity = source.getDirectEntity();
		// A missing direct entity means no magic-item bonus. Otherwise either the persistent tag
		// or one of the listed projectile classes is enough.
		return directEntity != null && (directEntity.getPersistentData().getBoolean(MAGIC_ITEM_DAMAGE_TAG)
				|| directEntity instanceof FireWandFireballEntity
				|| directEntity instanceof IceStaffProjectileEntity
				|| directEntity instanceof IceWandProjectileEntity
				|| directEntity instanceof EarthStaffProjectileEntity
				|| directEntity instanceof HydraStaffProjectileEntity
				|| directEntity instanceof HellSkullProjectileEntity
				|| directEntity instanceof BronzeStaffProjectileEntity
				|| directEntity instanceof SilverStaffProjectileEntity
				|| directEntity instanceof GoldStaffProjectileEntity
				|| directEntity instanceof SpiritFlameEntity);
	}

	/**
	 * Returns the same entity so callers can mark a projectile inline while spawning it.
	 */
	public static <T extends Entity> T markMagicItemDamage(T entity) {
		entity.getPersistentData().putBoolean(MAGIC_ITEM_DAMAGE_TAG, true);
		return entity;
	}

	private static boolean isFireMagicDamageSource(DamageSource source) {
		Entity directEntity = source.getDirectEntity();
		// Includes the vanilla LargeFireball class, so such a fireball credited to a player counts
		// as fire magic.
		return directEntity instanceof LargeFireball
				|| directEntity instanceof FlameBulletFireballEntity
				|| directEntity instanceof FireWandFireballEntity
				|| directEntity instanceof HellSkullProjectileEntity;
	}

	private static boolean isIceMagicDamageSource(DamageSource source) {
		Entity directEntity = source.getDirectEntity();
		return directEntity instanceof IceStaffProjectileEntity || directEntity instanceof IceWandProjectileEntity;
	}

	private static boolean isEarthMagicDamageSource(DamageSource source) {
		return source.getDirectEntity() instanceof EarthStaffProjectileEntity
				|| source.getDirectEntity() instanceof BronzeStaffProjectileEntity
				|| source.getDirectEntity() instanceof SilverStaffProjectileEntity
				|| source.getDirectEntity() instanceof GoldStaffProjectileEntity;
	}

	private static boolean isShadowMagicDamageSource(DamageSource source) {
		return source.getDirectEntity() instanceof ShadowBoltEntity;
	}

	public static int shadowMagicDebuffDuration(Entity owner, int durationTicks) {
		return boostDuration(owner, durationTicks, ServermodModItems.SHADOWCASTERS_BAND.get(), SHADOWCASTER_DEBUFF_DURATION_BONUS);
	}

	public static int lightMagicBuffDuration(Entity owner, int durationTicks) {
		return boostDuration(owner, durationTicks, ServermodModItems.LIGHTCASTERS_BAND.get(), LIGHTCASTER_BUFF_DURATION_BONUS);
	}

	/**
	 * Only a server player owner wearing Windcaster's Band gets +20%; any other owner, including
	 * null, gets the damage unchanged.
	 */
	public static float windMagicDamage(Entity owner, float damage) {
		if (owner instanceof ServerPlayer player && hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.WINDCASTERS_BAND.get())) {
			return damage * (float) (1.0 + WINDCASTER_MAGIC_DAMAGE_BONUS);
		}
		return damage;
	}

	public static double windMagicKnockback(Entity owner, double knockback) {
		if (owner instanceof ServerPlayer player && hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.WINDCASTERS_BAND.get())) {
			return knockback * (1.0 + WINDCASTER_KNOCKBACK_BONUS);
		}
		return knockback;
	}

	/**
	 * Zero or negative durations come back unchanged. Otherwise, with the bracelet, the duration
	 * is scaled up and rounded up, and is at least one tick longer: 100 becomes 120, and 1 becomes
	 * 2.
	 */
	private static int boostDuration(Entity owner, int durationTicks, Item requiredAccessory, double bonus) {
		if (durationTicks <= 0) {
			return durationTicks;
		}
		if (owner instanceof ServerPlayer player && hasAccessory(player, AccessorySlotType.BRACELET, requiredAccessory)) {
			return Math.max(durationTicks + 1, (int) Math.ceil(durationTicks * (1.0 + bonus)));
		}
		return durationTicks;
	}

	public static void markFireMagicTarget(LivingEntity target, Entity owner, int durationTicks) {
		markElementalTickTarget(FIRE_TICK_BOOSTS, target, owner, durationTicks);
		// Records the Hellcaster boost here and also passes the same mark on to RaceDamageSystem
		// under the "fire" key.
		RaceDamageSystem.markTickDamage(target, owner, "fire", durationTicks);
	}

	public static void markFireWandSlowTickTarget(LivingEntity target, Entity owner, int durationTicks) {
		// The delay map is only changed on the server, where the game time matches the damage
		// handler's clock.
		if (target.level().isClientSide()) {
			return;
		}
		long now = target.level().getGameTime();
		// Removes expired entries for every target, not only this one, so the map does not keep
		// dead targets.
		FIRE_WAND_TICK_DELAYS.values().removeIf(delay -> now > delay.expiresAt());
		DelayedTickDamage existing = FIRE_WAND_TICK_DELAYS.get(target.getUUID());
		// While a mark is live, re-marking keeps the current throttle time, so repeated hits
		// cannot let an early burn tick through.
		long nextAllowedAt = existing != null && existing.expiresAt() >= now ? existing.nextAllowedAt() : now;
		FIRE_WAND_TICK_DELAYS.put(target.getUUID(), new DelayedTickDamage(now + durationTicks, nextAllowedAt));
	}

	/**
	 * Same pattern as markFireMagicTarget for freeze damage, under the "freeze" key.
	 */
	public static void markIceMagicTarget(LivingEntity target, Entity owner, int durationTicks) {
		markElementalTickTarget(ICE_TICK_BOOSTS, target, owner, durationTicks);
		RaceDamageSystem.markTickDamage(target, owner, "freeze", durationTicks);
	}

	private static void markElementalTickTarget(Map<UUID, ElementalTickBoost> boosts, LivingEntity target, Entity owner, int durationTicks) {
		// Only player owners on the server are recorded. A later mark by another player replaces
		// the owner, so the last player to mark a target gets the boost.
		if (!(owner instanceof ServerPlayer player) || target.level().isClientSide()) {
			return;
		}
		long now = target.level().getGameTime();
		boosts.values().removeIf(boost -> now > boost.expiresAt());
		boosts.put(target.getUUID(), new ElementalTickBoost(player.getUUID(), now + durationTicks));
	}

	/**
	 * A fire-wand burn tick that is held back is zeroed and returns early, so it never gets the
	 * Hellcaster boost. Freeze damage is checked on its own.
	 */
	private static void applyElementalTickBoost(LivingIncomingDamageEvent event) {
		DamageSource source = event.getSource();
		if (isFireTickDamage(source)) {
			if (shouldSkipDelayedFireWandTick(event)) {
				event.setAmount(0.0F);
				return;
			}
			applyElementalTickBoost(event, FIRE_TICK_BOOSTS, ServermodModItems.HELLCASTERS_BAND.get(), HELLCASTER_FIRE_TICK_BONUS);
		}
		if (source.is(DamageTypes.FREEZE)) {
			applyElementalTickBoost(event, ICE_TICK_BOOSTS, ServermodModItems.ICECASTERS_BAND.get(), ICECASTER_TICK_BONUS);
		}
	}

	private static boolean isFireTickDamage(DamageSource source) {
		// Standing in fire, burning, lava and hot floor all count as fire ticks.
		return source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA) || source.is(DamageTypes.HOT_FLOOR);
	}

	// Lets fire-wand burn damage through only once per interval while the mark lasts
	private static boolean shouldSkipDelayedFireWandTick(LivingIncomingDamageEvent event) {
		if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) {
			return false;
		}
		UUID targetId = event.getEntity().getUUID();
		DelayedTickDamage delay = FIRE_WAND_TICK_DELAYS.get(targetId);
		if (delay == null) {
			return false;
		}
		long now = serverLevel.getGameTime();
		// Once the mark has expired, the entry is dropped and damage goes through normally.
		if (now > delay.expiresAt()) {
			FIRE_WAND_TICK_DELAYS.remove(targetId);
			return false;
		}
		if (now < delay.nextAllowedAt()) {
			return true;
		}
		// Example: a mark made at time 100 for 160 ticks gives expiresAt 260 and nextAllowedAt
		// 100. A burn at 100 passes and moves nextAllowedAt to 140; a burn at 120 is zeroed; a
		// burn at 140 passes and moves it to 180; after 260 the entry is removed.
		FIRE_WAND_TICK_DELAYS.put(targetId, new DelayedTickDamage(delay.expiresAt(), now + FIRE_WAND_TICK_INTERVAL));
		return false;
	}

	private static void applyElementalTickBoost(LivingIncomingDamageEvent event, Map<UUID, ElementalTickBoost> boosts, Item requiredAccessory, double bonus) {
		if (!(event.getEntity().level() instanceof ServerLevel serverLevel)) {
			return;
		}
		ElementalTickBoost boost = boosts.get(event.getEntity().getUUID());
		if (boost == null) {
			return;
		}
		// The boost still applies at exactly expiresAt; it is removed only after that.
		if (serverLevel.getGameTime() > boost.expiresAt()) {
			boosts.remove(event.getEntity().getUUID());
			return;
		}
		// The owner must be online. If not, no bonus is given, but the entry stays until it
		// expires.
		ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(boost.ownerUuid());
		if (owner != null && hasAccessory(owner, AccessorySlotType.BRACELET, requiredAccessory)) {
			event.setAmount(event.getAmount() * (float) (1.0 + bonus));
		}
	}

	private static void tryTriggerStarpowerRetaliation(ServerPlayer defender, DamageSource source) {
		// Damage from a starpower projectile never triggers retaliation, so retaliation cannot
		// chain from its own projectiles.
		if (defender.level().isClientSide() || source.getDirectEntity() instanceof StarpowerProjectileEntity) {
			return;
		}
		if (!hasAccessory(defender, AccessorySlotType.RING, ServermodModItems.RING_OF_STARPOWER.get())) {
			return;
		}
		LivingEntity attacker = findRetaliationAttacker(defender, source);
		if (attacker == null) {
			return;
		}
		// This roll comes after finding an attacker, so no random number is drawn when there is
		// nobody to hit back.
		if (defender.getRandom().nextFloat() >= RING_STARPOWER_RETALIATION_CHANCE) {
			return;
		}
		if (defender.level() instanceof ServerLevel serverLevel) {
			StarpowerProjectileEntity projectile = new StarpowerProjectileEntity(serverLevel, defender, attacker);
			serverLevel.addFreshEntity(projectile);
			// Twelve END_ROD particles spread around 60% of the defender's height mark the
			// retaliation.
			serverLevel.sendParticles(ParticleTypes.END_ROD, defender.getX(), defender.getY() + defender.getBbHeight() * 0.6, defender.getZ(), 12, 0.35, 0.45, 0.35, 0.02);
		}
	}

	/**
	 * Checks in order: the credited source entity, then the owner of a projectile, then a living
	 * direct entity. Each candidate must be alive and must not be the defender; otherwise the
	 * result is null and nothing is fired.
	 */
	private static LivingEntity findRetaliationAttacker(ServerPlayer defender, DamageSource source) {
		Entity sourceEntity = source.getEntity();
		if (sourceEntity instanceof LivingEntity attacker && attacker != defender && attacker.isAlive()) {
			return attacker;
		}
		Entity directEntity = source.getDirectEntity();
		if (directEntity instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity projectileOwner && projectileOwner != defender && projectileOwner.isAlive()) {
			return projectileOwner;
		}
		if (directEntity instanceof LivingEntity directAttacker && directAttacker != defender && directAttacker.isAlive()) {
			return directAttacker;
		}
		return null;
	}

	private static void addOrRemove(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, boolean shouldHave, double amount) {
		// ADD_MULTIPLIED_BASE is the default operation, so amounts here scale the attribute's base
		// value.
		addOrRemove(player, attribute, id, shouldHave, amount, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
	}

	private static void addOrRemove(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, boolean shouldHave, double amount, AttributeModifier.Operation operation) {
		AttributeInstance instance = player.getAttribute(attribute);
		// Skips attributes the player does not have instead of failing.
		if (instance == null) {
			return;
		}
		if (shouldHave) {
			// Transient modifiers are not saved with the player, which is why
			// applyPassiveModifiers keeps re-applying them.
			instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
		} else {
			instance.removeModifier(id);
		}
	}

	/**
	 * Expiry is an absolute game time, compared with the level's getGameTime.
	 */
	private record ElementalTickBoost(UUID ownerUuid, long expiresAt) {
	}

	/**
	 * expiresAt ends the throttle; nextAllowedAt is the earliest game time at which the next
	 * fire-wand burn tick may pass.
	 */
	private record DelayedTickDamage(long expiresAt, long nextAllowedAt) {
	}
}

/*
 * Works out how a shifted entity moves (walk speed, jump strength, step height, hop timing and a
 * rabbit flag) and saves that result to NBT and loads it back. forEntity looks up the entity's
 * registry id in RULES and reads attribute base values through base, with fixed fallbacks. It then
 * applies type-specific speed and jump adjustments and builds the record. inputScale, canJump and
 * hops turn the stored numbers into simple yes/no or on/off answers. Players get the fixed PLAYER
 * profile instead of a computed one.
 */
package net.mcreator.servermod.race;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * Speeds, jump and step are attribute-scale values, and hopMinTicks and hopMaxTicks are tick
 * counts; a zero hopMinTicks means the entity does not hop.
 */
public record ShifterMovementProfile(double movementSpeed, double jumpStrength, double stepHeight, int hopMinTicks, int hopMaxTicks, boolean rabbit) {
	public static final int VERSION = 5;
	/**
	 * Every Player gets these values, whatever that player's own attributes hold.
	 */
	public static final ShifterMovementProfile PLAYER = new ShifterMovementProfile(0.1, 0.42, 0.6, 0, 0, false);
	/**
	 * When canMoveOnLand is false, walk speed becomes 0. A negative jump means the entity's
	 * JUMP_STRENGTH attribute is read instead; zero or a positive jump is used as it stands, so 0
	 * turns jumping off.
	 */
	private record Rule(boolean canMoveOnLand, double jump, int hopMin, int hopMax) {}
	/**
	 * Keys are full registry id strings such as minecraft:slime. Only slime (10 to 29), magma cube
	 * (40 to 116) and rabbit (1 to 1) have hop ranges, and rabbit alone has a fixed jump of 0.3.
	 */
	private static final Map<String, Rule> RULES = Map.ofEntries(
			Map.entry("minecraft:allay", new Rule(true, 0, 0, 0)), Map.entry("minecraft:armadillo", new Rule(true, -1, 0, 0)), Map.entry("minecraft:armor_stand", new Rule(false, 0, 0, 0)), Map.entry("minecraft:axolotl", new Rule(true, 0, 0, 0)), Map.entry("minecraft:bat", new Rule(false, 0, 0, 0)),
			Map.entry("minecraft:bee", new Rule(true, 0, 0, 0)), Map.entry("minecraft:blaze", new Rule(true, 0, 0, 0)), Map.entry("minecraft:bogged", new Rule(true, -1, 0, 0)), Map.entry("minecraft:breeze", new Rule(true, -1, 0, 0)), Map.entry("minecraft:camel", new Rule(true, 0, 0, 0)),
			Map.entry("minecraft:cat", new Rule(true, -1, 0, 0)), Map.entry("minecraft:cave_spider", new Rule(true, -1, 0, 0)), Map.entry("minecraft:chicken", new Rule(true, -1, 0, 0)), Map.entry("minecraft:cod", new Rule(false, 0, 0, 0)), Map.entry("minecraft:cow", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:creeper", new Rule(true, -1, 0, 0)), Map.entry("minecraft:dolphin", new Rule(false, 0, 0, 0)), Map.entry("minecraft:donkey", new Rule(true, -1, 0, 0)), Map.entry("minecraft:drowned", new Rule(true, -1, 0, 0)), Map.entry("minecraft:elder_guardian", new Rule(false, 0, 0, 0)),
			Map.entry("minecraft:ender_dragon", new Rule(false, 0, 0, 0)), Map.entry("minecraft:enderman", new Rule(true, -1, 0, 0)), Map.entry("minecraft:endermite", new Rule(true, -1, 0, 0)), Map.entry("minecraft:evoker", new Rule(true, -1, 0, 0)), Map.entry("minecraft:fox", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:frog", new Rule(true, -1, 0, 0)), Map.entry("minecraft:ghast", new Rule(false, 0, 0, 0)), Map.entry("minecraft:giant", new Rule(true, -1, 0, 0)), Map.entry("minecraft:glow_squid", new Rule(false, 0, 0, 0)), Map.entry("minecraft:goat", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:guardian", new Rule(false, 0, 0, 0)), Map.entry("minecraft:hoglin", new Rule(true, -1, 0, 0)), Map.entry("minecraft:horse", new Rule(true, -1, 0, 0)), Map.entry("minecraft:husk", new Rule(true, -1, 0, 0)), Map.entry("minecraft:illusioner", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:iron_golem", new Rule(true, 0, 0, 0)), Map.entry("minecraft:llama", new Rule(true, -1, 0, 0)), Map.entry("minecraft:magma_cube", new Rule(true, -1, 40, 116)), Map.entry("minecraft:mooshroom", new Rule(true, -1, 0, 0)), Map.entry("minecraft:mule", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:ocelot", new Rule(true, -1, 0, 0)), Map.entry("minecraft:panda", new Rule(true, -1, 0, 0)), Map.entry("minecraft:parrot", new Rule(true, 0, 0, 0)), Map.entry("minecraft:phantom", new Rule(false, 0, 0, 0)), Map.entry("minecraft:pig", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:piglin", new Rule(true, -1, 0, 0)), Map.entry("minecraft:piglin_brute", new Rule(true, -1, 0, 0)), Map.entry("minecraft:pillager", new Rule(true, -1, 0, 0)), Map.entry("minecraft:player", new Rule(true, -1, 0, 0)), Map.entry("minecraft:polar_bear", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:pufferfish", new Rule(false, 0, 0, 0)), Map.entry("minecraft:rabbit", new Rule(true, .3, 1, 1)), Map.entry("minecraft:ravager", new Rule(true, 0, 0, 0)), Map.entry("minecraft:salmon", new Rule(false, 0, 0, 0)), Map.entry("servermod:creepy", new Rule(true, -1, 0, 0)),
			Map.entry("servermod:dimensional", new Rule(true, -1, 0, 0)), Map.entry("servermod:drilling", new Rule(true, 0, 0, 0)), Map.entry("servermod:flower_afterimage", new Rule(false, 0, 0, 0)), Map.entry("servermod:flower_seth", new Rule(true, -1, 0, 0)), Map.entry("servermod:mirage_clone", new Rule(true, -1, 0, 0)),
			Map.entry("servermod:shadow", new Rule(true, -1, 0, 0)), Map.entry("servermod:spamton", new Rule(false, 0, 0, 0)), Map.entry("servermod:undead_minion", new Rule(true, -1, 0, 0)), Map.entry("minecraft:sheep", new Rule(true, -1, 0, 0)), Map.entry("minecraft:shulker", new Rule(false, 0, 0, 0)),
			Map.entry("minecraft:silverfish", new Rule(true, -1, 0, 0)), Map.entry("minecraft:skeleton", new Rule(true, -1, 0, 0)), Map.entry("minecraft:skeleton_horse", new Rule(true, -1, 0, 0)), Map.entry("minecraft:slime", new Rule(true, -1, 10, 29)), Map.entry("minecraft:sniffer", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:snow_golem", new Rule(true, -1, 0, 0)), Map.entry("minecraft:spider", new Rule(true, -1, 0, 0)), Map.entry("minecraft:squid", new Rule(false, 0, 0, 0)), Map.entry("minecraft:stray", new Rule(true, -1, 0, 0)), Map.entry("minecraft:strider", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:tadpole", new Rule(false, 0, 0, 0)), Map.entry("minecraft:trader_llama", new Rule(true, -1, 0, 0)), Map.entry("minecraft:tropical_fish", new Rule(false, 0, 0, 0)), Map.entry("minecraft:turtle", new Rule(true, 0, 0, 0)), Map.entry("minecraft:vex", new Rule(false, 0, 0, 0)),
			Map.entry("minecraft:villager", new Rule(true, -1, 0, 0)), Map.entry("minecraft:vindicator", new Rule(true, -1, 0, 0)), Map.entry("minecraft:wandering_trader", new Rule(true, -1, 0, 0)), Map.entry("minecraft:warden", new Rule(true, 0, 0, 0)), Map.entry("minecraft:witch", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:wither", new Rule(false, 0, 0, 0)), Map.entry("minecraft:wither_skeleton", new Rule(true, -1, 0, 0)), Map.entry("minecraft:wolf", new Rule(true, -1, 0, 0)), Map.entry("minecraft:zoglin", new Rule(true, -1, 0, 0)), Map.entry("minecraft:zombie", new Rule(true, -1, 0, 0)),
			Map.entry("minecraft:zombie_horse", new Rule(true, -1, 0, 0)), Map.entry("minecraft:zombie_villager", new Rule(true, -1, 0, 0)), Map.entry("minecraft:zombified_piglin", new Rule(true, -1, 0, 0)));
	/**
	 * Returns true only for ids listed in RULES. forEntity quietly falls back to a default rule
	 * for any other id, so this check is how callers tell the two cases apart.
	 */
	public static boolean hasRule(EntityType<?> type) { return RULES.containsKey(EntityType.getKey(type).toString()); }
	public static ShifterMovementProfile forEntity(LivingEntity entity) {
		if (entity instanceof Player) return PLAYER;
		// An unlisted type walks on land and jumps with its attribute value, just like most listed
		// land mobs.
		var rule = RULES.getOrDefault(EntityType.getKey(entity.getType()).toString(), new Rule(true, -1, 0, 0));
		double base = base(entity, Attributes.MOVEMENT_SPEED, .1);
		// The type tweaks run in this order on the attribute base value. For example, a rabbit
		// with a base of 0.3 gets 0.66.
		if (entity.getType() == EntityType.RABBIT) base *= 2.2;
		// A ravager's speed is replaced with 0.3 rather than scaled, so its attribute value does
		// not matter here.
		if (entity.getType() == EntityType.RAVAGER) base = .3;
		if (entity instanceof Zombie zombie && zombie.isBaby()) base *= 1.5;
		if (entity.getType() == EntityType.PIGLIN && entity.isBaby()) base *= 1.2;
		// A rule jump of -1 sends the lookup to JUMP_STRENGTH, or to 0.42 when the entity lacks
		// that attribute.
		double jump = rule.jump < 0 ? base(entity, Attributes.JUMP_STRENGTH, .42) : rule.jump;
		// A magma cube gains 0.1 jump per size step, so size 4 adds 0.4. The pattern match also
		// binds the Slime so its size can be read.
		if (entity.getType() == EntityType.MAGMA_CUBE && entity instanceof Slime slime) jump += slime.getSize() * .1;
		// Walk speed and jump are floored at 0, while step height is taken unclamped. A rule with
		// canMoveOnLand false gives speed 0 even when the attribute value is positive.
		return new ShifterMovementProfile(Math.max(0, rule.canMoveOnLand ? base : 0), Math.max(0, jump), base(entity, Attributes.STEP_HEIGHT, .6), rule.hopMin, rule.hopMax, entity.getType() == EntityType.RABBIT);
	}
	/**
	 * Reads the base value, so modifiers such as potion or sprint effects are left out. The
	 * fallback applies only when the entity has no instance of that attribute.
	 */
	private static double base(LivingEntity entity, Holder<Attribute> attribute, double fallback) {
		var instance = entity.getAttribute(attribute); return instance == null ? fallback : instance.getBaseValue();
	}
	/**
	 * Returns only 1 or 0, so a positive speed lets input through unchanged and a zero speed
	 * blocks it.
	 */
	public float inputScale() { return this.movementSpeed > 0 ? 1 : 0; }
	public boolean canJump() { return this.jumpStrength > 0; }
	/**
	 * Whether the entity hops depends only on the minimum, so a rule with hopMin 0 never hops
	 * whatever hopMax holds.
	 */
	public boolean hops() { return this.hopMinTicks > 0; }
	/**
	 * The key names here must stay in step with load, since the record is rebuilt from exactly
	 * these six entries.
	 */
	public CompoundTag save() {
		var tag = new CompoundTag(); tag.putDouble("walk", this.movementSpeed); tag.putDouble("jump", this.jumpStrength); tag.putDouble("step", this.stepHeight);
		tag.putInt("hop_min", this.hopMinTicks); tag.putInt("hop_max", this.hopMaxTicks); tag.putBoolean("rabbit", this.rabbit); return tag;
	}
	/**
	 * Reads the same six keys that save writes, in record component order.
	 */
	public static ShifterMovementProfile load(CompoundTag tag) {
		return new ShifterMovementProfile(tag.getDouble("walk"), tag.getDouble("jump"), tag.getDouble("step"), tag.getInt("hop_min"), tag.getInt("hop_max"), tag.getBoolean("rabbit"));
	}
}

// Stand-in for Minecraft's LivingEntity: health, attributes with modifiers, effects that tick down, damage with NeoForge's events, death and drops, hand and armour slots, using items, walking and jumping.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
	private static final ResourceLocation SPRINTING_MODIFIER_ID = ResourceLocation.withDefaultNamespace("sprinting");
	private static final AttributeModifier SPEED_MODIFIER_SPRINTING = new AttributeModifier(SPRINTING_MODIFIER_ID, 0.3F, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
	private final AttributeMap attributes;
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private float absorptionAmount;
	private float speed;
	private double lastScale = 1.0;
	protected boolean dead;
	protected boolean jumping;
	private int noJumpDelay;
	public float xxa;
	public float yya;
	public float zza;
	public float yBodyRot;
	public float yBodyRotO;
	public float yHeadRot;
	public float yHeadRotO;
	public int hurtTime;
	public int hurtDuration;
	public int deathTime;
	public boolean swinging;
	public InteractionHand swingingArm;
	public int swingTime;
	public float attackAnim;
	public float oAttackAnim;
	protected float lastHurt;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp;
	protected Player lastHurtByPlayer;
	protected int lastHurtByPlayerTime;
	private Entity lastHurtMob;
	private int lastHurtMobTimestamp;
	private DamageSource lastDamageSource;
	protected ItemStack useItem = ItemStack.EMPTY;
	protected int useItemRemaining;
	private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
	private int stingerCount;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
		this.attributes.setOnChange(this::onAttributesChanged);
		this.health = getMaxHealth();
		this.yRotO = getYRot();
		this.yHeadRot = getYRot();
		this.yBodyRot = getYRot();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS)
				.add(Attributes.MAX_ABSORPTION).add(Attributes.STEP_HEIGHT).add(Attributes.SCALE).add(Attributes.GRAVITY).add(Attributes.SAFE_FALL_DISTANCE).add(Attributes.FALL_DAMAGE_MULTIPLIER)
				.add(Attributes.JUMP_STRENGTH).add(Attributes.EXPLOSION_KNOCKBACK_RESISTANCE).add(Attributes.WATER_MOVEMENT_EFFICIENCY).add(Attributes.MOVEMENT_EFFICIENCY).add(Attributes.ATTACK_KNOCKBACK);
	}

	/** A changed scale resizes the entity (health meets a lowered maximum in the entity's tick). */
	private void onAttributesChanged() {
		if (attributes == null)
			return;
		AttributeInstance scale = attributes.getInstance(Attributes.SCALE);
		double value = scale == null ? 1.0 : scale.getValue();
		if (value != lastScale) {
			lastScale = value;
			refreshDimensions();
		}
	}

	// Health

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Mth.clamp(health, 0.0F, getMaxHealth());
	}

	/**
	 * Heals without posting NeoForge's LivingHealEvent; in the game a listener can change or
	 * cancel the amount first.
	 */
	public void heal(float amount) {
		float current = getHealth();
		if (current > 0.0F)
			setHealth(current + amount);
	}

	public final float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public boolean isDeadOrDying() {
		return getHealth() <= 0.0F;
	}

	@Override
	public boolean isAlive() {
		return !isRemoved() && getHealth() > 0.0F;
	}

	public float getAbsorptionAmount() {
		return absorptionAmount;
	}

	public void setAbsorptionAmount(float amount) {
		this.absorptionAmount = Mth.clamp(amount, 0.0F, getMaxAbsorption());
	}

	public float getMaxAbsorption() {
		AttributeInstance instance = getAttribute(Attributes.MAX_ABSORPTION);
		return instance == null ? 0.0F : (float) instance.getValue();
	}

	// Attributes

	public AttributeMap getAttributes() {
		return attributes;
	}

	public AttributeInstance getAttribute(Holder<Attribute> attribute) {
		return attributes.getInstance(attribute);
	}

	public double getAttributeValue(Holder<Attribute> attribute) {
		return attributes.getValue(attribute);
	}

	public float getScale() {
		AttributeInstance instance = getAttribute(Attributes.SCALE);
		return instance == null ? 1.0F : (float) instance.getValue();
	}

	public int getArmorValue() {
		AttributeInstance instance = getAttribute(Attributes.ARMOR);
		return instance == null ? 0 : Mth.floor(instance.getValue());
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	@Override
	protected double getDefaultGravity() {
		AttributeInstance instance = getAttribute(Attributes.GRAVITY);
		return instance == null ? 0.08 : instance.getValue();
	}

	@Override
	public void setSprinting(boolean sprinting) {
		super.setSprinting(sprinting);
		AttributeInstance instance = getAttribute(Attributes.MOVEMENT_SPEED);
		if (instance != null) {
			instance.removeModifier(SPRINTING_MODIFIER_ID);
			if (sprinting)
				instance.addTransientModifier(SPEED_MODIFIER_SPRINTING);
		}
	}

	// Size

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return getDefaultDimensions(pose).scale(getScale());
	}

	/**
	 * Ignores the pose; the game's LivingEntity gives fixed sleeping dimensions for Pose.SLEEPING.
	 */
	@Override
	public EntityDimensions getDefaultDimensions(Pose pose) {
		return getType().getDimensions().scale(getAgeScale());
	}

	public float getAgeScale() {
		return isBaby() ? 0.5F : 1.0F;
	}

	public boolean isBaby() {
		return false;
	}

	// Effects

	public boolean canBeAffected(MobEffectInstance effect) {
		return true;
	}

	public boolean isAffectedByPotions() {
		return !isDeadOrDying();
	}

	public Collection<MobEffectInstance> getActiveEffects() {
		return List.copyOf(activeEffects.values());
	}

	public boolean hasEffect(Holder<MobEffect> effect) {
		return activeEffects.containsKey(effect.value());
	}

	public MobEffectInstance getEffect(Holder<MobEffect> effect) {
		return activeEffects.get(effect.value());
	}

	public final boolean addEffect(MobEffectInstance effect) {
		return addEffect(effect, null);
	}

	/**
	 * Adds the effect or merges it into the one already there; posts MobEffectEvent.Added. Attribute
	 * modifiers of the effect apply while it is active.
	 */
	public boolean addEffect(MobEffectInstance effect, Entity source) {
		if (!canBeAffected(effect))
			return false;
		MobEffectInstance old = activeEffects.get(effect.getEffect().value());
		NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, effect, source));
		if (old == null) {
			activeEffects.put(effect.getEffect().value(), effect);
			onEffectAdded(effect, source);
			effect.onEffectAdded(this);
			return true;
		}
		if (old.update(effect)) {
			onEffectUpdated(old, true, source);
			return true;
		}
		return false;
	}

	public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) {
		return activeEffects.remove(effect.value());
	}

	/** Removes the effect unless a MobEffectEvent.Remove listener cancels it. */
	public boolean removeEffect(Holder<MobEffect> effect) {
		MobEffectInstance instance = activeEffects.get(effect.value());
		if (instance == null)
			return false;
		if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, instance)).isCanceled())
			return false;
		removeEffectNoUpdate(effect);
		onEffectRemoved(instance);
		return true;
	}

	public boolean removeAllEffects() {
		boolean removed = false;
		for (MobEffectInstance instance : List.copyOf(activeEffects.values()))
			removed |= removeEffect(instance.getEffect());
		return removed;
	}

	protected void onEffectAdded(MobEffectInstance effect, Entity source) {
		if (!level().isClientSide()) {
			effect.getEffect().value().addAttributeModifiers(attributes, effect.getAmplifier());
			effect.onEffectStarted(this);
		}
		if (effect.is(MobEffects.INVISIBILITY))
			setInvisible(true);
	}

	protected void onEffectUpdated(MobEffectInstance effect, boolean reapply, Entity source) {
		if (reapply && !level().isClientSide()) {
			MobEffect mobEffect = effect.getEffect().value();
			mobEffect.removeAttributeModifiers(attributes);
			mobEffect.addAttributeModifiers(attributes, effect.getAmplifier());
		}
	}

	protected void onEffectRemoved(MobEffectInstance effect) {
		if (!level().isClientSide())
			effect.getEffect().value().removeAttributeModifiers(attributes);
		if (effect.is(MobEffects.INVISIBILITY))
			setInvisible(false);
	}

	/** Each active effect does its tick work and counts down; spent ones are removed. */
	protected void tickEffects() {
		for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
			if (activeEffects.get(instance.getEffect().value()) != instance)
				continue;
			if (!instance.tick(this, () -> onEffectUpdated(instance, true, null))) {
				if (!level().isClientSide() && activeEffects.get(instance.getEffect().value()) == instance) {
					NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
					activeEffects.remove(instance.getEffect().value());
					onEffectRemoved(instance);
				}
			}
		}
	}

	// Equipment

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	/**
	 * Keeps the stack in this map; in the game getItemBySlot and setItemSlot are abstract and each
	 * subclass stores its own slots.
	 */
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getItemBySlot(getSlotForHand(hand));
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		setItemSlot(getSlotForHand(hand), stack);
	}

	public static EquipmentSlot getSlotForHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public Iterable<ItemStack> getArmorSlots() {
		List<ItemStack> armor = new ArrayList<>();
		for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD })
			armor.add(getItemBySlot(slot));
		return armor;
	}

	/**
	 * The host's equipment check: for each slot whose stack changed since the last tick, the old
	 * stack's attribute modifiers come off and the new stack's go on (a sword's attack damage, armour).
	 */
	protected void detectEquipmentUpdates() {
		// No LivingEquipmentChangeEvent is posted and no equipment packet goes to clients here,
		// unlike the game with NeoForge.
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
			ItemStack current = getItemBySlot(slot);
			if (ItemStack.matches(old, current))
				continue;
			if (!old.isEmpty())
				old.forEachModifier(slot, (attribute, modifier) -> {
					AttributeInstance instance = attributes.getInstance(attribute);
					if (instance != null)
						instance.removeModifier(modifier.id());
				});
			if (!current.isEmpty())
				current.forEachModifier(slot, (attribute, modifier) -> {
					AttributeInstance instance = attributes.getInstance(attribute);
					if (instance != null) {
						instance.removeModifier(modifier.id());
						instance.addTransientModifier(modifier);
					}
				});
			lastEquipment.put(slot, current.copy());
		}
	}

	@Override
	public ItemStack getWeaponItem() {
		return getMainHandItem();
	}

	/**
	 * Always the right arm here; in the game this method is abstract and players and mobs report
	 * their own main arm.
	 */
	public HumanoidArm getMainArm() {
		return HumanoidArm.RIGHT;
	}

	public void swing(InteractionHand hand) {
		swing(hand, false);
	}

	/**
	 * updateSelf is ignored and no swing animation is sent to clients, as the game's server does.
	 */
	public void swing(InteractionHand hand, boolean updateSelf) {
		if (!swinging || swingTime >= getCurrentSwingDuration() / 2 || swingTime < 0) {
			swingTime = -1;
			swinging = true;
			swingingArm = hand;
		}
	}

	public int getCurrentSwingDuration() {
		// Only haste shortens the swing here; the game also counts conduit power.
		if (hasEffect(MobEffects.DIG_SPEED))
			return 6 - (1 + getEffect(MobEffects.DIG_SPEED).getAmplifier());
		if (hasEffect(MobEffects.DIG_SLOWDOWN))
			return 6 + (1 + getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier()) * 2;
		return 6;
	}

	public float getAttackAnim(float partialTick) {
		float diff = attackAnim - oAttackAnim;
		if (diff < 0.0F)
			diff++;
		return oAttackAnim + diff * partialTick;
	}

	// Using items

	public boolean isUsingItem() {
		return !useItem.isEmpty();
	}

	public ItemStack getUseItem() {
		return useItem;
	}

	public InteractionHand getUsedItemHand() {
		return usedItemHand;
	}

	/** Starts using the hand's item (eating, drawing a bow...) for its use duration; posts LivingEntityUseItemEvent.Start. */
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem())
			return;
		LivingEntityUseItemEvent.Start event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, stack.getUseDuration(this)));
		if (event.isCanceled())
			return;
		useItem = stack;
		useItemRemaining = event.getDuration();
		usedItemHand = hand;
	}

	/** One tick of use: LivingEntityUseItemEvent.Tick, the item's onUseTick, and completion when the time is up (not for items used on release). */
	protected void updatingUsingItem() {
		if (!isUsingItem())
			return;
		if (!ItemStack.isSameItem(getItemInHand(usedItemHand), useItem)) {
			stopUsingItem();
			return;
		}
		LivingEntityUseItemEvent.Tick event = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, useItem, useItemRemaining));
		if (event.isCanceled()) {
			stopUsingItem();
			return;
		}
		useItemRemaining = event.getDuration();
		if (useItemRemaining > 0)
			useItem.onUseTick(level(), this, useItemRemaining);
		// An item used on release (a crossbow) is held past its duration until let go.
		if (--useItemRemaining <= 0 && !level().isClientSide() && !useItem.useOnRelease())
			completeUsingItem();
	}

	protected void completeUsingItem() {
		if (!isUsingItem())
			return;
		ItemStack copy = useItem.copy();
		ItemStack result = useItem.finishUsingItem(level(), this);
		result = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result)).getResultStack();
		if (result != useItem)
			setItemInHand(usedItemHand, result);
		stopUsingItem();
	}

	/** Letting go of the use (a bow's draw): LivingEntityUseItemEvent.Stop may keep the item from acting. */
	public void releaseUsingItem() {
		if (isUsingItem() && !NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining)).isCanceled())
			useItem.releaseUsing(level(), this, useItemRemaining);
		stopUsingItem();
	}

	public void stopUsingItem() {
		useItem = ItemStack.EMPTY;
		useItemRemaining = 0;
	}

	/** Eating: the food's effects are rolled, then the stack shrinks by one. */
	public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
		for (FoodProperties.PossibleEffect effect : properties.effects())
			if (random.nextFloat() < effect.probability())
				addEffect(effect.effect());
		food.consume(1, this);
		return food;
	}

	public ItemStack eat(Level level, ItemStack food) {
		FoodProperties properties = food.getFoodProperties(this);
		return properties != null ? eat(level, food, properties) : food;
	}

	// Damage and death

	public boolean canBeSeenAsEnemy() {
		return !isInvulnerable() && canBeSeenByAnyone();
	}

	public boolean canBeSeenByAnyone() {
		return !isSpectator() && isAlive();
	}

	public boolean canAttack(LivingEntity target) {
		return !(target instanceof Player && level().getDifficulty() == net.minecraft.world.Difficulty.PEACEFUL) && target.canBeSeenAsEnemy();
	}

	/** Undead types: healing harms them and harming heals them. */
	public boolean isInvertedHealAndHarm() {
		return getType().is(net.minecraft.tags.EntityTypeTags.UNDEAD);
	}

	public boolean isSensitiveToWater() {
		return false;
	}

	/**
	 * Always false here; the game answers from the can_breathe_under_water entity-type tag.
	 */
	public boolean canBreatheUnderwater() {
		return false;
	}

	public boolean canStandOnFluid(FluidState state) {
		return false;
	}

	/**
	 * Always false here; the game checks the block at the entity's position for ladders, vines and
	 * the like.
	 */
	public boolean onClimbable() {
		return false;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	@Override
	public boolean isPushable() {
		return isAlive() && !isSpectator() && !onClimbable();
	}

	/**
	 * Always false here; the game tests for a stored sleeping position.
	 */
	public boolean isSleeping() {
		return false;
	}

	/**
	 * The host's hurt: spared when invulnerable or already dying; LivingIncomingDamageEvent may
	 * cancel or change the amount; within the 10 ticks after a hit only a bigger hit counts (by the
	 * difference); the attacker is remembered, knockback applied, and death follows at 0 health.
	 */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		// No shield blocking, freezing bonus or waking from sleep, no hurt sound and no damage
		// event for clients here; at 0 health the game also tries a totem of undying before die.
		if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying())
			return false;
		if (isFireDamage(source) && hasEffect(MobEffects.FIRE_RESISTANCE))
			return false;
		DamageContainer container = new DamageContainer(source, amount);
		if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled())
			return false;
		amount = Math.max(0.0F, container.getNewDamage());
		boolean fullHit = true;
		if (invulnerableTime > 10.0F && !source.is(DamageTypes.GENERIC_KILL)) {
			if (amount <= lastHurt)
				return false;
			actuallyHurt(source, container, amount - lastHurt);
			lastHurt = amount;
			fullHit = false;
		} else {
			lastHurt = amount;
			invulnerableTime = 20;
			actuallyHurt(source, container, amount);
			hurtDuration = 10;
			hurtTime = hurtDuration;
		}
		Entity attacker = source.getEntity();
		if (attacker != null) {
			if (attacker instanceof LivingEntity living && !source.is(DamageTypes.MOB_ATTACK_NO_AGGRO))
				setLastHurtByMob(living);
			if (attacker instanceof Player player) {
				lastHurtByPlayerTime = 100;
				lastHurtByPlayer = player;
			}
		}
		if (fullHit) {
			Entity direct = source.getDirectEntity();
			if (direct != null && !source.is(DamageTypes.EXPLOSION) && !source.is(DamageTypes.PLAYER_EXPLOSION)) {
				double dx = direct.getX() - getX();
				double dz = direct.getZ() - getZ();
				while (dx * dx + dz * dz < 1.0E-4) {
					dx = (Math.random() - Math.random()) * 0.01;
					dz = (Math.random() - Math.random()) * 0.01;
				}
				knockback(0.4F, dx, dz);
			}
			hurtMarked = true;
		}
		if (isDeadOrDying())
			die(source);
		if (fullHit)
			lastDamageSource = source;
		return true;
	}

	private static boolean isFireDamage(DamageSource source) {
		// The game tests the is_fire damage-type tag instead of this fixed list.
		return source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE) || source.is(DamageTypes.LAVA) || source.is(DamageTypes.HOT_FLOOR) || source.is(DamageTypes.FIREBALL)
				|| source.is(DamageTypes.UNATTRIBUTED_FIREBALL);
	}

	/** Armour and resistance lessen the damage, LivingDamageEvent.Pre may change it, absorption takes its share, then health drops and LivingDamageEvent.Post is posted. */
	protected void actuallyHurt(DamageSource source, DamageContainer container, float amount) {
		if (isInvulnerableTo(source))
			return;
		container.setNewDamage(amount);
		float damage = getDamageAfterArmorAbsorb(source, amount);
		damage = getDamageAfterMagicAbsorb(source, damage);
		container.setNewDamage(damage);
		LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
		damage = Math.max(0.0F, pre.getNewDamage());
		float absorbed = Math.min(damage, getAbsorptionAmount());
		setAbsorptionAmount(getAbsorptionAmount() - absorbed);
		damage -= absorbed;
		container.setNewDamage(damage);
		if (damage > 0.0F && source.getEntity() instanceof Player player)
			player.causeFoodExhaustion(0.0F);
		if (damage != 0.0F) {
			if (this instanceof Player player)
				player.causeFoodExhaustion(source.getFoodExhaustion());
			setHealth(getHealth() - damage);
		}
		NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
	}

	protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
		// Worn armour loses no durability here; the game calls hurtArmor before the reduction.
		if (CombatRules.bypassesArmor(source))
			return damage;
		AttributeInstance toughness = getAttribute(Attributes.ARMOR_TOUGHNESS);
		return CombatRules.getDamageAfterAbsorb(damage, source, getArmorValue(), toughness == null ? 0.0F : (float) toughness.getValue());
	}

	/** Resistance takes 20% per level off, except for /kill and the void. */
	protected float getDamageAfterMagicAbsorb(DamageSource source, float damage) {
		// The game tests the bypasses_effects and bypasses_resistance tags rather than two types,
		// and after resistance also applies enchantment protection, which this method does not do.
		if (hasEffect(MobEffects.DAMAGE_RESISTANCE) && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL)) {
			int level = (getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier() + 1) * 5;
			damage = Math.max(damage * (25 - level) / 25.0F, 0.0F);
		}
		return damage;
	}

	/**
	 * Pushes the entity away from (x, z) (the direction from the attacker); knockback resistance
	 * lessens it; LivingKnockBackEvent may change or cancel it.
	 */
	public void knockback(double strength, double x, double z) {
		LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
		if (event.isCanceled())
			return;
		strength = event.getStrength();
		x = event.getRatioX();
		z = event.getRatioZ();
		strength *= 1.0 - getAttributeValueOrZero(Attributes.KNOCKBACK_RESISTANCE);
		if (strength > 0.0) {
			hasImpulse = true;
			Vec3 motion = getDeltaMovement();
			while (x * x + z * z < 1.0E-5) {
				x = (Math.random() - Math.random()) * 0.01;
				z = (Math.random() - Math.random()) * 0.01;
			}
			Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
			setDeltaMovement(motion.x / 2.0 - push.x, onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y, motion.z / 2.0 - push.z);
		}
	}

	private double getAttributeValueOrZero(Holder<Attribute> attribute) {
		AttributeInstance instance = getAttribute(attribute);
		return instance == null ? 0.0 : instance.getValue();
	}

	/**
	 * Death: LivingDeathEvent may cancel it; otherwise the killer is credited, the drops are gathered
	 * and handed to LivingDropsEvent, and the body lies for 20 ticks.
	 */
	public void die(DamageSource source) {
		// No kill score, no wither rose and no death event broadcast to clients here, all of which
		// the game's die does.
		if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled())
			return;
		if (isRemoved() || dead)
			return;
		Entity killer = source.getEntity();
		dead = true;
		if (level() instanceof ServerLevel serverLevel) {
			if (killer == null || killer.killedEntity(serverLevel, this))
				dropAllDeathLoot(serverLevel, source);
		}
		setPose(Pose.DYING);
	}

	/** Gathers the death drops, posts LivingDropsEvent, and adds them to the level unless it was cancelled. */
	protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
		// Only custom loot and equipment drop here: no loot table, no experience and no doMobLoot
		// game rule check, unlike the game.
		captureDrops(new ArrayList<>());
		boolean recentlyHit = lastHurtByPlayerTime > 0;
		dropCustomDeathLoot(level, source, recentlyHit);
		dropEquipment();
		Collection<ItemEntity> drops = captureDrops(null);
		if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, recentlyHit)).isCanceled())
			for (ItemEntity item : drops)
				level.addFreshEntity(item);
	}

	protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
	}

	protected void dropEquipment() {
	}

	/** Below the world a living entity takes void damage each tick instead of vanishing. */
	@Override
	protected void onBelowWorld() {
		hurt(damageSources().fellOutOfWorld(), 4.0F);
	}

	/** The dead body stays 20 ticks, then is removed (players wait for respawn instead). */
	protected void tickDeath() {
		deathTime++;
		if (deathTime >= 20 && !level().isClientSide() && !isRemoved())
			remove(RemovalReason.KILLED);
	}

	public int getStingerCount() {
		return stingerCount;
	}

	public void setStingerCount(int stingerCount) {
		this.stingerCount = stingerCount;
	}

	/**
	 * Teleports to (x, z) at the first standing spot found by going down from y; fails (and stays)
	 * when there is none or the box would collide or sit in liquid.
	 */
	public boolean randomTeleport(double x, double y, double z, boolean broadcastTeleport) {
		// broadcastTeleport is ignored: the game then sends the teleport particle event, which
		// does not happen here.
		double oldX = getX();
		double oldY = getY();
		double oldZ = getZ();
		double newY = y;
		BlockPos pos = BlockPos.containing(x, y, z);
		boolean found = false;
		if (level().hasChunkAt(pos)) {
			while (!found && pos.getY() > level().getMinBuildHeight()) {
				BlockPos below = pos.below();
				if (level().getBlockState(below).blocksMotion())
					found = true;
				else {
					newY--;
					pos = below;
				}
			}
		}
		if (!found)
			return false;
		teleportTo(x, newY, z);
		if (level().noCollision(this, getBoundingBox()) && !level().containsAnyLiquid(getBoundingBox())) {
			getNavigationStop();
			return true;
		}
		teleportTo(oldX, oldY, oldZ);
		return false;
	}

	private void getNavigationStop() {
		if (this instanceof Mob mob)
			mob.getNavigation().stop();
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	public void setLastHurtByMob(LivingEntity mob) {
		lastHurtByMob = mob;
		lastHurtByMobTimestamp = tickCount;
	}

	public LivingEntity getLastHurtMob() {
		return lastHurtMob instanceof LivingEntity living ? living : null;
	}

	public int getLastHurtMobTimestamp() {
		return lastHurtMobTimestamp;
	}

	public void setLastHurtMob(Entity entity) {
		lastHurtMob = entity;
		lastHurtMobTimestamp = tickCount;
	}

	/** A plain living entity has no melee attack of its own (Mob and Player have). */
	public boolean doHurtTarget(Entity target) {
		setLastHurtMob(target);
		return false;
	}

	/** Fall damage: LivingFallEvent may change or cancel it; the safe distance and jump boost are taken off. */
	@Override
	public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
		LivingFallEvent event = NeoForge.EVENT_BUS.post(new LivingFallEvent(this, distance, multiplier));
		if (event.isCanceled())
			return false;
		distance = event.getDistance();
		multiplier = event.getDamageMultiplier();
		int damage = calculateFallDamage(distance, multiplier);
		// No fall sounds are played on a damaging landing, unlike the game.
		if (damage > 0) {
			hurt(source, damage);
			return true;
		}
		return false;
	}

	protected int calculateFallDamage(float distance, float multiplier) {
		// The game returns 0 first for types tagged fall_damage_immune; that check is not made
		// here.
		double safe = getAttributeValueOrZero(Attributes.SAFE_FALL_DISTANCE);
		if (getAttribute(Attributes.SAFE_FALL_DISTANCE) == null)
			safe = 3.0;
		double fallMultiplier = getAttribute(Attributes.FALL_DAMAGE_MULTIPLIER) == null ? 1.0 : getAttributeValue(Attributes.FALL_DAMAGE_MULTIPLIER);
		return Mth.ceil((distance - safe) * multiplier * fallMultiplier);
	}

	public boolean hasLineOfSight(Entity entity) {
		if (entity.level() != level())
			return false;
		Vec3 from = new Vec3(getX(), getEyeY(), getZ());
		Vec3 to = new Vec3(entity.getX(), entity.getEyeY(), entity.getZ());
		if (to.distanceTo(from) > 128.0)
			return false;
		return level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() == HitResult.Type.MISS;
	}

	// Rotation

	@Override
	public float getYHeadRot() {
		return yHeadRot;
	}

	@Override
	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	@Override
	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	@Override
	public void lerpHeadTo(float yaw, int steps) {
		setYHeadRot(yaw);
	}

	/**
	 * Empty here, so walkAnimation never advances; the game updates it from the distance moved.
	 */
	public void calculateEntityAnimation(boolean includeHeight) {
	}

	// Ticking and moving

	@Override
	public void tick() {
		super.tick();
		if (!level().isClientSide())
			detectEquipmentUpdates();
		updatingUsingItem();
		if (!isRemoved())
			aiStep();
		// Changed attributes are refreshed once a tick: health is kept within a lowered maximum.
		if (health > getMaxHealth())
			health = getMaxHealth();
		yBodyRotO = yBodyRot;
		yHeadRotO = yHeadRot;
		if (swinging) {
			swingTime++;
			if (swingTime >= getCurrentSwingDuration()) {
				swingTime = 0;
				swinging = false;
			}
		} else {
			swingTime = 0;
		}
		oAttackAnim = attackAnim;
		attackAnim = (float) swingTime / getCurrentSwingDuration();
	}

	/** Air under water, the hit and invulnerability timers, effects, death, and the memory of attackers. */
	@Override
	public void baseTick() {
		super.baseTick();
		if (isAlive() && !level().isClientSide()) {
			if (isUnderWater() && !canBreatheUnderwater() && !hasEffect(MobEffects.WATER_BREATHING) && !(this instanceof Player player && player.getAbilities().invulnerable)) {
				// Air drops by one every tick; in the game the oxygen_bonus attribute gives a
				// chance to keep it.
				setAirSupply(getAirSupply() - 1);
				if (getAirSupply() == -20) {
					setAirSupply(0);
					hurt(damageSources().drown(), 2.0F);
				}
			} else if (getAirSupply() < getMaxAirSupply()) {
				setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
			}
		}
		if (hurtTime > 0)
			hurtTime--;
		if (invulnerableTime > 0)
			invulnerableTime--;
		if (isDeadOrDying() && level().getServer() != null)
			tickDeath();
		if (lastHurtByPlayerTime > 0)
			lastHurtByPlayerTime--;
		else
			lastHurtByPlayer = null;
		if (lastHurtByMob != null && (!lastHurtByMob.isAlive() || tickCount - lastHurtByMobTimestamp > 100))
			setLastHurtByMob(null);
		if (!isDeadOrDying())
			tickEffects();
	}

	/**
	 * The host's movement step: the AI, water sensitivity, jumping, then travel by the input; tiny
	 * motions are zeroed.
	 */
	public void aiStep() {
		// No pushEntities, freezing or spin-attack step here, so living entities do not shove each
		// other as in the game.
		if (noJumpDelay > 0)
			noJumpDelay--;
		Vec3 motion = getDeltaMovement();
		double x = motion.x;
		double y = motion.y;
		double z = motion.z;
		if (Math.abs(x) < 0.003)
			x = 0.0;
		if (Math.abs(y) < 0.003)
			y = 0.0;
		if (Math.abs(z) < 0.003)
			z = 0.0;
		setDeltaMovement(x, y, z);
		if (isImmobile()) {
			jumping = false;
			xxa = 0.0F;
			zza = 0.0F;
		} else if (!level().isClientSide()) {
			serverAiStep();
		}
		if (jumping && isAffectedByFluids() && (isInWater() || isInLava())) {
			setDeltaMovement(getDeltaMovement().add(0.0, 0.04, 0.0));
		} else if (jumping && onGround() && noJumpDelay == 0) {
			jumpFromGround();
			noJumpDelay = 10;
		} else if (!jumping) {
			noJumpDelay = 0;
		}
		xxa *= 0.98F;
		zza *= 0.98F;
		if (!isRemoved())
			travel(new Vec3(xxa, yya, zza));
		if (!level().isClientSide() && isSensitiveToWater() && isInWaterRainOrBubble())
			hurt(damageSources().drown(), 1.0F);
	}

	protected void serverAiStep() {
	}

	protected boolean isImmobile() {
		return isDeadOrDying();
	}

	public boolean isAffectedByFluids() {
		return true;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public void setZza(float zza) {
		this.zza = zza;
	}

	protected float getJumpPower() {
		// The game also multiplies jump strength by the block's jump factor (honey lowers it);
		// here the block is ignored.
		return (float) getAttributeValueOrZero(Attributes.JUMP_STRENGTH) + getJumpBoostPower();
	}

	public float getJumpBoostPower() {
		return hasEffect(MobEffects.JUMP) ? 0.1F * (getEffect(MobEffects.JUMP).getAmplifier() + 1.0F) : 0.0F;
	}

	/** The upward push of a jump (and the forward boost of a sprint jump); posts LivingEvent.LivingJumpEvent. */
	public void jumpFromGround() {
		float power = getJumpPower();
		if (power <= 1.0E-5F)
			return;
		Vec3 motion = getDeltaMovement();
		setDeltaMovement(motion.x, Math.max(power, motion.y), motion.z);
		if (isSprinting()) {
			float yaw = getYRot() * (float) (Math.PI / 180.0);
			addDeltaMovement(new Vec3(-Mth.sin(yaw) * 0.2, 0.0, Mth.cos(yaw) * 0.2));
		}
		hasImpulse = true;
		NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
	}

	/**
	 * Moves by the input and the motion: speed on the ground (block friction 0.6) or in the air,
	 * gravity, and air/ground drag, as the host does on land; water slows it to 0.8.
	 */
	public void travel(Vec3 input) {
		if (!isControlledByLocalInstance())
			return;
		// Water and lava both slow by 0.8 here; the game uses 0.5 in lava and scales water drag
		// with sprinting and water_movement_efficiency.
		if (isInWater() || isInLava()) {
			moveRelative(0.02F, input);
			move(MoverType.SELF, getDeltaMovement());
			Vec3 motion = getDeltaMovement().multiply(0.8, 0.8, 0.8);
			setDeltaMovement(motion.x, motion.y - getGravity() / 4.0, motion.z);
			return;
		}
		// The ground always counts as friction 0.6; the game takes the friction of the block
		// below, so ice slides.
		float blockFriction = onGround() ? 0.6F : 1.0F;
		float friction = blockFriction * 0.91F;
		float moveSpeed = onGround() ? getSpeed() * (0.21600002F / (blockFriction * blockFriction * blockFriction)) : getFlyingSpeed();
		moveRelative(moveSpeed, input);
		move(MoverType.SELF, getDeltaMovement());
		Vec3 motion = getDeltaMovement();
		double y = motion.y;
		MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
		if (levitation != null) {
			y += (0.05 * (levitation.getAmplifier() + 1) - y) * 0.2;
			resetFallDistance();
		} else {
			y -= getGravity();
		}
		setDeltaMovement(motion.x * friction, y * 0.98F, motion.z * friction);
	}

	protected float getFlyingSpeed() {
		// Fixed here; the game gives a tenth of the speed when a player controls the entity.
		return 0.02F;
	}

	/** Adds the input, turned by the body's yaw and scaled to the speed, to the motion. */
	public void moveRelative(float amount, Vec3 input) {
		double length = input.lengthSqr();
		if (length < 1.0E-7)
			return;
		Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(amount);
		float sin = Mth.sin(getYRot() * (float) (Math.PI / 180.0));
		float cos = Mth.cos(getYRot() * (float) (Math.PI / 180.0));
		setDeltaMovement(getDeltaMovement().add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
	}

	// Saving

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		// Saves only these keys; the game also stores HurtByTimestamp, FallFlying, the sleeping
		// position and the brain.
		tag.putFloat("Health", getHealth());
		tag.putShort("HurtTime", (short) hurtTime);
		tag.putShort("DeathTime", (short) deathTime);
		tag.putFloat("AbsorptionAmount", getAbsorptionAmount());
		tag.put("attributes", attributes.save());
		if (!activeEffects.isEmpty()) {
			ListTag effects = new ListTag();
			for (MobEffectInstance effect : activeEffects.values())
				effects.add(effect.save());
			tag.put("active_effects", effects);
		}
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		if (tag.contains("attributes", Tag.TAG_LIST))
			attributes.load(tag.getList("attributes", Tag.TAG_COMPOUND));
		if (tag.contains("active_effects", Tag.TAG_LIST)) {
			ListTag effects = tag.getList("active_effects", Tag.TAG_COMPOUND);
			for (int i = 0; i < effects.size(); i++) {
				MobEffectInstance effect = MobEffectInstance.load(effects.getCompound(i));
				if (effect != null)
					activeEffects.put(effect.getEffect().value(), effect);
			}
		}
		if (tag.contains("Health"))
			setHealth(tag.getFloat("Health"));
		hurtTime = tag.getShort("HurtTime");
		deathTime = tag.getShort("DeathTime");
		setAbsorptionAmount(tag.getFloat("AbsorptionAmount"));
	}
}

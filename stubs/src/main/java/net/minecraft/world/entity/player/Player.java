// Stand-in for Minecraft's Player: game profile, inventory, abilities, food, item cooldowns, menus, melee attack with NeoForge's attack events, drops, and the per-tick PlayerTickEvent.
package net.minecraft.world.entity.player;

import java.util.Map;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.item.ItemTossEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
	public static final EntityDimensions STANDING_DIMENSIONS = EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F);
	private static final Map<Pose, EntityDimensions> POSES = Map.of(Pose.STANDING, STANDING_DIMENSIONS, Pose.SLEEPING, EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(0.2F),
			Pose.FALL_FLYING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F), Pose.SWIMMING, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F),
			Pose.SPIN_ATTACK, EntityDimensions.scalable(0.6F, 0.6F).withEyeHeight(0.4F), Pose.CROUCHING, EntityDimensions.scalable(0.6F, 1.5F).withEyeHeight(1.27F),
			Pose.DYING, EntityDimensions.fixed(0.2F, 0.2F).withEyeHeight(1.62F));
	private final GameProfile gameProfile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns;
	protected FoodData foodData = new FoodData();
	public final InventoryMenu inventoryMenu;
	public AbstractContainerMenu containerMenu;
	public int experienceLevel;
	public int totalExperience;
	public float experienceProgress;
	protected int attackStrengthTicker;
	private HumanoidArm mainArm = HumanoidArm.RIGHT;

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
		super((EntityType) EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.getId();
		this.cooldowns = createItemCooldowns();
		this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
		this.containerMenu = inventoryMenu;
		moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
	}

	/** The player's attributes: the living ones, attack, reach, mining speed, luck, and NeoForge's creative flight. */
	public static AttributeSupplier.Builder createAttributes() {
		return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F).add(Attributes.ATTACK_SPEED).add(Attributes.LUCK)
				.add(Attributes.BLOCK_INTERACTION_RANGE).add(Attributes.ENTITY_INTERACTION_RANGE).add(Attributes.BLOCK_BREAK_SPEED).add(NeoForgeMod.CREATIVE_FLIGHT);
	}

	protected ItemCooldowns createItemCooldowns() {
		return new ItemCooldowns();
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.getName());
	}

	@Override
	public Component getDisplayName() {
		return getName();
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	/** Tells the client the abilities changed; one process here, so nothing to send. */
	public void onUpdateAbilities() {
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	/**
	 * Vanilla leaves this to each player class, which asks the game mode; here creative just means
	 * instabuild is set.
	 */
	public boolean isCreative() {
		return abilities.instabuild;
	}

	/**
	 * Always false in this stub; vanilla leaves it to each player class, which answers from the
	 * game mode.
	 */
	@Override
	public boolean isSpectator() {
		return false;
	}

	/** Chat or action-bar text shown to this player (ServerPlayer keeps it). */
	public void displayClientMessage(Component message, boolean actionBar) {
	}

	/**
	 * Always true here; vanilla reads each part from the player's synced skin settings.
	 */
	public boolean isModelPartShown(PlayerModelPart part) {
		return true;
	}

	@Override
	public HumanoidArm getMainArm() {
		// Nothing sets this field, so it stays right; vanilla reads the arm from synced data that
		// the client's settings change.
		return mainArm;
	}

	/** NeoForge: a player may fly with the ability or while creative flight is above 0. */
	public boolean mayFly() {
		if (abilities.mayfly)
			return true;
		AttributeInstance flight = getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
		return flight != null && flight.getValue() > 0.0;
	}

	public boolean isHurt() {
		return getHealth() > 0.0F && getHealth() < getMaxHealth();
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	// Size

	@Override
	public EntityDimensions getDefaultDimensions(Pose pose) {
		return POSES.getOrDefault(pose, STANDING_DIMENSIONS);
	}

	// Slots

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		if (slot == EquipmentSlot.MAINHAND)
			return inventory.getSelected();
		if (slot == EquipmentSlot.OFFHAND)
			return inventory.offhand.get(0);
		if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR)
			return inventory.armor.get(slot.getIndex());
		return ItemStack.EMPTY;
	}

	/**
	 * Vanilla also runs onEquipItem here, which plays the equip sound; this stub only stores the
	 * stack.
	 */
	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		if (slot == EquipmentSlot.MAINHAND)
			inventory.setItem(inventory.selected, stack);
		else if (slot == EquipmentSlot.OFFHAND)
			inventory.offhand.set(0, stack);
		else if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR)
			inventory.armor.set(slot.getIndex(), stack);
	}

	@Override
	public Iterable<ItemStack> getArmorSlots() {
		return inventory.armor;
	}

	// Menus

	/** Opens the menu the provider makes (ServerPlayer does the work). */
	public OptionalInt openMenu(MenuProvider provider) {
		return OptionalInt.empty();
	}

	public void closeContainer() {
		containerMenu = inventoryMenu;
	}

	// Ticking

	/** The player tick between PlayerTickEvent.Pre and PlayerTickEvent.Post: food, cooldowns, open menu check, attack strength. */
	@Override
	public void tick() {
		// Unlike vanilla, this tick has no sleeping, turtle-helmet or statistic handling.
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
		noPhysics = isSpectator();
		super.tick();
		if (!level().isClientSide() && containerMenu != null && !containerMenu.stillValid(this)) {
			closeContainer();
			containerMenu = inventoryMenu;
		}
		if (!level().isClientSide())
			foodData.tick(this);
		attackStrengthTicker++;
		cooldowns.tick();
		updatePlayerPose();
		NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
	}

	protected void updatePlayerPose() {
		// Vanilla also chooses fall-flying, sleeping and spin-attack poses and falls back to
		// crouching or swimming where the chosen pose would not fit; neither happens here.
		Pose pose = isSwimming() ? Pose.SWIMMING : isShiftKeyDown() && !abilities.flying ? Pose.CROUCHING : Pose.STANDING;
		if (isDeadOrDying())
			pose = Pose.DYING;
		setPose(pose);
	}

	/** Inventory ticks, the living step, then touching the entities around (item pick-up and the like). */
	@Override
	public void aiStep() {
		// Vanilla also heals and refills food on peaceful with natural regeneration here; this
		// stub does not.
		inventory.tick();
		if (abilities.flying && !mayFly())
			abilities.flying = false;
		super.aiStep();
		if (getHealth() > 0.0F && !isSpectator()) {
			// Vanilla widens this box to cover the vehicle while riding; here the player's own box
			// is always used.
			AABB area = getBoundingBox().inflate(1.0, 0.5, 1.0);
			for (Entity entity : level().getEntities(this, area))
				if (!entity.isRemoved())
					entity.playerTouch(this);
		}
	}

	/** Flying keeps the vertical motion (damped), with no gravity; otherwise as a living entity. */
	@Override
	public void travel(Vec3 input) {
		// Vanilla also steers swimming up or down by the look angle; only flying is handled here.
		if (abilities.flying && !isPassenger()) {
			double y = getDeltaMovement().y;
			super.travel(input);
			Vec3 motion = getDeltaMovement();
			setDeltaMovement(motion.x, y * 0.6, motion.z);
			resetFallDistance();
		} else {
			super.travel(input);
		}
	}

	@Override
	protected float getFlyingSpeed() {
		if (abilities.flying && !isPassenger())
			return isSprinting() ? abilities.getFlyingSpeed() * 2.0F : abilities.getFlyingSpeed();
		return isSprinting() ? 0.025999999F : 0.02F;
	}

	@Override
	public float getSpeed() {
		return (float) getAttributeValue(Attributes.MOVEMENT_SPEED);
	}

	@Override
	protected boolean isImmobile() {
		return super.isImmobile() || isSleeping();
	}

	// Damage

	/** Abilities.invulnerable spares a player (creative) from all but /kill and the void. */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		if (isInvulnerableTo(source))
			return false;
		if (abilities.invulnerable && !source.is(DamageTypes.FELL_OUT_OF_WORLD) && !source.is(DamageTypes.GENERIC_KILL))
			return false;
		if (isDeadOrDying())
			return false;
		if (source.scalesWithDifficulty()) {
			Difficulty difficulty = level().getDifficulty();
			if (difficulty == Difficulty.PEACEFUL)
				amount = 0.0F;
			else if (difficulty == Difficulty.EASY)
				amount = Math.min(amount / 2.0F + 1.0F, amount);
			else if (difficulty == Difficulty.HARD)
				amount = amount * 3.0F / 2.0F;
		}
		if (amount == 0.0F)
			return false;
		return super.hurt(source, amount);
	}

	@Override
	public boolean canBeSeenAsEnemy() {
		return !abilities.invulnerable && super.canBeSeenAsEnemy();
	}

	public void causeFoodExhaustion(float exhaustion) {
		if (!abilities.invulnerable && !level().isClientSide())
			foodData.addExhaustion(exhaustion);
	}

	public boolean canEat(boolean canAlwaysEat) {
		return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
	}

	@Override
	public ItemStack eat(Level level, ItemStack food, FoodProperties properties) {
		foodData.eat(properties);
		// Vanilla also plays the burp sound and counts the item as used; this stub does neither.
		return super.eat(level, food, properties);
	}

	/** Death drops everything in the inventory unless keepInventory (the gathered drops go through LivingDropsEvent). */
	@Override
	protected void dropEquipment() {
		super.dropEquipment();
		// Vanilla first destroys items cursed with vanishing; here they drop with the rest.
		if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY))
			inventory.dropAll();
	}

	@Override
	protected void tickDeath() {
		// Unlike LivingEntity's tickDeath, reaching 20 ticks never removes the body or shows the
		// death smoke.
		deathTime++;
	}

	// Attacking

	public float getCurrentItemAttackStrengthDelay() {
		return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0);
	}

	public float getAttackStrengthScale(float adjustTicks) {
		return Mth.clamp((attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay(), 0.0F, 1.0F);
	}

	public void resetAttackStrengthTicker() {
		attackStrengthTicker = 0;
	}

	/**
	 * The host's melee attack: AttackEntityEvent may cancel it; damage is ATTACK_DAMAGE scaled by the
	 * attack strength; a falling hit is a critical (CriticalHitEvent decides, ×1.5); the target is
	 * hurt as a player attack and knocked back; the weapon's hurtEnemy/postHurtEnemy run.
	 */
	public void attack(Entity target) {
		if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled())
			return;
		if (!target.isAttackable() || target.skipAttackInteraction(this))
			return;
		// Unlike vanilla, no enchantment or weapon bonus is added and there is no sweeping attack,
		// sound or particle: the damage is the attribute scaled by attack strength.
		float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
		float strength = getAttackStrengthScale(0.5F);
		damage *= 0.2F + strength * strength * 0.8F;
		resetAttackStrengthTicker();
		if (damage <= 0.0F)
			return;
		boolean strong = strength > 0.9F;
		float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK);
		if (isSprinting() && strong)
			knockback += 1.0F;
		boolean vanillaCritical = strong && fallDistance > 0.0F && !onGround() && !onClimbable() && !isInWater() && !hasEffect(MobEffects.BLINDNESS) && !isPassenger()
				&& target instanceof LivingEntity && !isSprinting();
		CriticalHitEvent critical = NeoForge.EVENT_BUS.post(new CriticalHitEvent(this, target, 1.5F, vanillaCritical));
		if (critical.isCriticalHit())
			damage *= critical.getDamageMultiplier();
		ItemStack weapon = getWeaponItem();
		DamageSource source = damageSources().playerAttack(this);
		Vec3 motion = target.getDeltaMovement();
		if (!target.hurt(source, damage))
			return;
		if (knockback > 0.0F) {
			float yaw = getYRot() * (float) (Math.PI / 180.0);
			if (target instanceof LivingEntity living)
				living.knockback(knockback * 0.5F, Mth.sin(yaw), -Mth.cos(yaw));
			else
				target.push(-Mth.sin(yaw) * knockback * 0.5F, 0.1, Mth.cos(yaw) * knockback * 0.5F);
			setDeltaMovement(getDeltaMovement().multiply(0.6, 1.0, 0.6));
			setSprinting(false);
		}
		// Vanilla sends the new motion to the hit player's client before restoring it; nothing is
		// sent here.
		if (target instanceof net.minecraft.server.level.ServerPlayer && target.hurtMarked) {
			target.hurtMarked = false;
			target.setDeltaMovement(motion);
		}
		setLastHurtMob(target);
		boolean hurtEnemy = false;
		if (level() instanceof ServerLevel serverLevel) {
			if (target instanceof LivingEntity living)
				hurtEnemy = weapon.hurtEnemy(living, this);
			EnchantmentHelper.doPostAttackEffects(serverLevel, target, source);
		}
		if (!level().isClientSide() && !weapon.isEmpty() && target instanceof LivingEntity living) {
			if (hurtEnemy)
				weapon.postHurtEnemy(living, this);
			if (weapon.isEmpty())
				setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
		}
		causeFoodExhaustion(0.1F);
	}

	/**
	 * A right click on an entity: PlayerInteractEvent.EntityInteractSpecific, then EntityInteract, then
	 * the entity's own interaction, then the held item's interaction with a living target.
	 */
	public InteractionResult interactOn(Entity target, InteractionHand hand) {
		if (isSpectator())
			return InteractionResult.PASS;
		Vec3 local = target.position().subtract(position());
		PlayerInteractEvent.EntityInteractSpecific specific = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, local));
		if (specific.isCanceled())
			return specific.getCancellationResult();
		PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
		if (event.isCanceled())
			return event.getCancellationResult();
		ItemStack stack = getItemInHand(hand);
		ItemStack copy = stack.copy();
		InteractionResult result = target.interact(this, hand);
		if (result.consumesAction()) {
			if (abilities.instabuild && stack == getItemInHand(hand) && stack.getCount() < copy.getCount())
				stack.setCount(copy.getCount());
			return result;
		}
		if (!stack.isEmpty() && target instanceof LivingEntity living) {
			if (abilities.instabuild)
				stack = copy;
			InteractionResult itemResult = stack.interactLivingEntity(this, living, hand);
			if (itemResult.consumesAction()) {
				if (stack.isEmpty() && !abilities.instabuild)
					setItemInHand(hand, ItemStack.EMPTY);
				return itemResult;
			}
		}
		return InteractionResult.PASS;
	}

	// Dropping items

	/** Throws the stack out of the player's hand: ItemTossEvent may cancel it; otherwise the item entity is added. */
	public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
		if (stack.isEmpty())
			return null;
		java.util.Collection<ItemEntity> gathering = captureDrops(new java.util.ArrayList<>());
		ItemEntity item = drop(stack, false, includeThrowerName);
		captureDrops(gathering);
		if (item == null)
			return null;
		ItemTossEvent event = new ItemTossEvent(item, this);
		if (NeoForge.EVENT_BUS.post(event).isCanceled())
			return null;
		if (!level().isClientSide())
			level().addFreshEntity(item);
		return item;
	}

	/**
	 * Makes the item entity for a dropped stack at eye height (thrown forward, or scattered around on
	 * death); while death drops are gathered it goes to them, otherwise the caller adds it.
	 */
	public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
		if (stack.isEmpty())
			return null;
		ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
		item.setPickUpDelay(40);
		if (includeThrowerName)
			item.setThrower(this);
		if (dropAround) {
			float speed = random.nextFloat() * 0.5F;
			float angle = random.nextFloat() * (float) (Math.PI * 2);
			item.setDeltaMovement(-Mth.sin(angle) * speed, 0.2F, Mth.cos(angle) * speed);
		} else {
			// Vanilla adds a small random spread to this forward throw; here it is exact.
			float pitch = getXRot() * (float) (Math.PI / 180.0);
			float yaw = getYRot() * (float) (Math.PI / 180.0);
			item.setDeltaMovement(-Mth.sin(yaw) * Mth.cos(pitch) * 0.3F, -Mth.sin(pitch) * 0.3F + 0.1F, Mth.cos(yaw) * Mth.cos(pitch) * 0.3F);
		}
		if (captureDrops() != null) {
			captureDrops().add(item);
			return item;
		}
		return item;
	}

	// Mining

	/** How fast the player breaks the block: tool, haste and fatigue, water and air; PlayerEvent.BreakSpeed may change it. */
	public float getDigSpeed(BlockState state, BlockPos pos) {
		// Unlike vanilla, Efficiency, Conduit Power and Aqua Affinity play no part, so digging
		// with the eyes in water is always five times slower.
		float speed = inventory.getDestroySpeed(state);
		if (hasEffect(MobEffects.DIG_SPEED))
			speed *= 1.0F + (getEffect(MobEffects.DIG_SPEED).getAmplifier() + 1) * 0.2F;
		if (hasEffect(MobEffects.DIG_SLOWDOWN)) {
			speed *= switch (getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier()) {
				case 0 -> 0.3F;
				case 1 -> 0.09F;
				case 2 -> 0.0027F;
				default -> 8.1E-4F;
			};
		}
		speed *= (float) getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
		if (isEyeInFluid(net.minecraft.tags.FluidTags.WATER))
			speed /= 5.0F;
		if (!onGround())
			speed /= 5.0F;
		PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, state, speed, pos));
		return event.isCanceled() ? -1.0F : event.getNewSpeed();
	}

	public boolean hasCorrectToolForDrops(BlockState state) {
		return !state.requiresCorrectToolForDrops() || inventory.getSelected().isCorrectToolForDrops(state);
	}

	public boolean hasInfiniteMaterials() {
		return abilities.instabuild;
	}

	/**
	 * The ammunition a projectile weapon would use: a fitting stack in a hand first, then the first
	 * fitting stack in the inventory; a creative player always has an arrow.
	 */
	public ItemStack getProjectile(ItemStack weapon) {
		if (!(weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon))
			return ItemStack.EMPTY;
		java.util.function.Predicate<ItemStack> held = projectileWeapon.getSupportedHeldProjectiles();
		if (held.test(getItemInHand(InteractionHand.OFF_HAND)))
			return getItemInHand(InteractionHand.OFF_HAND);
		if (held.test(getItemInHand(InteractionHand.MAIN_HAND)))
			return getItemInHand(InteractionHand.MAIN_HAND);
		java.util.function.Predicate<ItemStack> supported = projectileWeapon.getAllSupportedProjectiles();
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			ItemStack stack = inventory.getItem(i);
			if (supported.test(stack))
				return stack;
		}
		return abilities.instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
	}

	public void awardStat(Stat<?> stat) {
		awardStat(stat, 1);
	}

	/** Counts a statistic (ServerPlayer keeps the counts). */
	public void awardStat(Stat<?> stat, int amount) {
	}

	public void awardStat(ResourceLocation id) {
		awardStat(Stats.CUSTOM.get(id));
	}

	public void awardStat(ResourceLocation id, int amount) {
		awardStat(Stats.CUSTOM.get(id), amount);
	}

	/** Sends a merchant's offers to the client's open trading menu (ServerPlayer does it). */
	public void sendMerchantOffers(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {
	}

	// Saving

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		// Unlike vanilla, no ender chest contents, score, sleep timer or enchantment seed are
		// written.
		super.addAdditionalSaveData(tag);
		tag.put("Inventory", inventory.save(new ListTag()));
		tag.putInt("SelectedItemSlot", inventory.selected);
		tag.putInt("XpLevel", experienceLevel);
		tag.putInt("XpTotal", totalExperience);
		tag.putFloat("XpP", experienceProgress);
		foodData.addAdditionalSaveData(tag);
		abilities.addSaveData(tag);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		inventory.load(tag.getList("Inventory", Tag.TAG_COMPOUND));
		inventory.selected = tag.getInt("SelectedItemSlot");
		experienceLevel = tag.getInt("XpLevel");
		totalExperience = tag.getInt("XpTotal");
		experienceProgress = tag.getFloat("XpP");
		foodData.readAdditionalSaveData(tag);
		abilities.loadSaveData(tag);
	}
}

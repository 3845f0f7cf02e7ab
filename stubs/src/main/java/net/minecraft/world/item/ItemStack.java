// Stand-in for Minecraft's ItemStack: an item, a count and the stack's components (damage, name, custom data, enchantments...), saved by the item's registry id.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds an item, a count and a map of component values that starts from the item's defaults. It
 * saves to NBT by writing only the components that differ from those defaults. Unlike Minecraft,
 * which sends a stack over the network as a count, an item holder and a component patch, both
 * stream codecs here send the whole saved NBT form.
 */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack();
	/** Sends a stack (an empty one too) as its saved form. */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
			(buffer, stack) -> buffer.writeNbt(stack.saveOptional(buffer.registryAccess())),
			buffer -> parseOptional(buffer.registryAccess(), buffer.readNbt()));
	/** Sends a stack that must not be empty. */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
			(buffer, stack) -> {
				if (stack.isEmpty())
					throw new IllegalArgumentException("Empty ItemStack not allowed");
				OPTIONAL_STREAM_CODEC.encode(buffer, stack);
			},
			buffer -> {
				ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buffer);
				if (stack.isEmpty())
					throw new IllegalArgumentException("Empty ItemStack not allowed");
				return stack;
			});
	private final Item item;
	private int count;
	private int popTime;
	private final Map<DataComponentType<?>, Object> components;

	private ItemStack() {
		this.item = null;
		this.count = 0;
		this.components = new LinkedHashMap<>();
	}

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(Holder<Item> item) {
		this(item.value(), 1);
	}

	public ItemStack(Holder<Item> item, int count) {
		this(item.value(), count);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.asItem();
		this.count = count;
		this.components = new LinkedHashMap<>();
		if (this.item != null)
			this.components.putAll(this.item.components().asMap());
	}

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
		this.item = item;
		this.count = count;
		this.components = new LinkedHashMap<>(components);
	}

	// ---- item and count ----

	public boolean isEmpty() {
		return this == EMPTY || item == null || item == Items.AIR || count <= 0;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public Holder<Item> getItemHolder() {
		// Holder.direct gives a holder with no registry key and no tags, so a predicate given to
		// is(Predicate) that tests a key or tag fails here; Minecraft returns the item's
		// registered holder, which has both.
		return Holder.direct(getItem());
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		if (this != EMPTY)
			this.count = count;
	}

	public void setPopTime(int popTime) {
		this.popTime = popTime;
	}

	public void grow(int amount) {
		setCount(getCount() + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public void consume(int amount, LivingEntity entity) {
		if (entity == null || !(entity instanceof Player player && player.getAbilities().instabuild))
			shrink(amount);
	}

	/** Takes up to amount off this stack and hands it back as a new stack. */
	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack result = copyWithCount(taken);
		shrink(taken);
		return result;
	}

	public ItemStack copy() {
		// The copy leaves popTime at zero, while Minecraft's copy also carries over the pop time.
		return isEmpty() ? EMPTY : new ItemStack(item, count, components);
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = copy();
		copy.setCount(count);
		return copy;
	}

	public ItemStack copyAndClear() {
		if (isEmpty())
			return EMPTY;
		ItemStack copy = copy();
		setCount(0);
		return copy;
	}

	public boolean is(Item item) {
		return getItem() == item;
	}

	public boolean is(ItemLike item) {
		return getItem() == item.asItem();
	}

	public boolean is(TagKey<Item> tag) {
		return tag.contains(BuiltInRegistries.ITEM.getKey(getItem()));
	}

	public boolean is(Holder<Item> item) {
		return getItem() == item.value();
	}

	public boolean is(Predicate<Holder<Item>> predicate) {
		return predicate.test(getItemHolder());
	}

	public int getMaxStackSize() {
		return isEmpty() ? 64 : getItem().getMaxStackSize(this);
	}

	public boolean isStackable() {
		return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
	}

	// ---- components ----

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) components.get(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	public boolean has(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	/** Sets the value (null removes it) and hands back the previous one. */
	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, T value) {
		if (isEmpty())
			return null;
		return (T) (value == null ? components.remove(type) : components.put(type, value));
	}

	public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> updater) {
		return set(type, updater.apply(getOrDefault(type, fallback)));
	}

	@SuppressWarnings("unchecked")
	public <T> T remove(DataComponentType<? extends T> type) {
		return isEmpty() ? null : (T) components.remove(type);
	}

	public DataComponentMap getComponents() {
		DataComponentMap.Builder builder = DataComponentMap.builder();
		for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet())
			put(builder, entry.getKey(), entry.getValue());
		return builder.build();
	}

	public DataComponentMap getPrototype() {
		return getItem().components();
	}

	@SuppressWarnings("unchecked")
	private static <T> void put(DataComponentMap.Builder builder, DataComponentType<T> type, Object value) {
		builder.set(type, (T) value);
	}

	/** The components that differ from the item's defaults; a null value marks a removed default. */
	private Map<DataComponentType<?>, Object> componentPatch() {
		Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();
		DataComponentMap prototype = getPrototype();
		for (Map.Entry<DataComponentType<?>, Object> entry : components.entrySet()) {
			if (!Objects.equals(prototype.get(entry.getKey()), entry.getValue()))
				patch.put(entry.getKey(), entry.getValue());
		}
		for (DataComponentType<?> type : prototype.keySet()) {
			if (!components.containsKey(type))
				patch.put(type, null);
		}
		return patch;
	}

	/** NeoForge: the food the stack gives, if any. */
	public net.minecraft.world.food.FoodProperties getFoodProperties(LivingEntity entity) {
		return get(DataComponents.FOOD);
	}

	// ---- damage ----

	public boolean isDamageableItem() {
		return !isEmpty() && getItem().isDamageable(this);
	}

	public boolean isDamaged() {
		return isDamageableItem() && getDamageValue() > 0;
	}

	public int getDamageValue() {
		return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
	}

	public void setDamageValue(int damage) {
		set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
	}

	public int getMaxDamage() {
		return getOrDefault(DataComponents.MAX_DAMAGE, 0);
	}

	/** Damages the stack (Unbreaking may spare points); at its max damage it breaks: onBreak runs and the stack shrinks by one. */
	public void hurtAndBreak(int amount, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak) {
		if (!isDamageableItem())
			return;
		if (entity instanceof Player player && player.getAbilities().instabuild)
			return;
		if (amount > 0)
			amount = EnchantmentHelper.processDurabilityChange(level, this, amount);
		if (amount <= 0)
			return;
		// Minecraft fires the item-durability advancement trigger for a server player before this
		// step; this stub does not.
		int damage = getDamageValue() + amount;
		setDamageValue(damage);
		if (damage >= getMaxDamage()) {
			Item broken = getItem();
			shrink(1);
			onBreak.accept(broken);
			// Damage goes back to zero after a break; Minecraft's hurtAndBreak leaves it as set.
			setDamageValue(0);
		}
	}

	public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
		hurtAndBreak(amount, level, (LivingEntity) player, onBreak);
	}

	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		// The break callback here is empty, so nothing happens on a break; Minecraft's version
		// calls the entity's onEquippedItemBroken for the slot.
		if (entity.level() instanceof ServerLevel level)
			hurtAndBreak(amount, level, entity, item -> {
			});
	}

	// ---- enchantments ----

	public ItemEnchantments getEnchantments() {
		return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
	}

	/** Adds the enchantment (books keep it as stored enchantments), keeping the higher level. */
	public void enchant(Holder<Enchantment> enchantment, int level) {
		EnchantmentHelper.updateEnchantments(this, mutable -> mutable.upgrade(enchantment, level));
	}

	public boolean isEnchanted() {
		return !getEnchantments().isEmpty();
	}

	public boolean isEnchantable() {
		return !isEmpty() && getItem().isEnchantable(this) && !isEnchanted();
	}

	public int getEnchantmentValue() {
		return getItem().getEnchantmentValue(this);
	}

	public boolean supportsEnchantment(Holder<Enchantment> enchantment) {
		return getItem().supportsEnchantment(this, enchantment);
	}

	public boolean hasFoil() {
		return getItem().isFoil(this);
	}

	// ---- attributes ----

	/** NeoForge: the attribute modifiers of the stack (its component, or the item's defaults). */
	public ItemAttributeModifiers getAttributeModifiers() {
		ItemAttributeModifiers modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
		return modifiers.modifiers().isEmpty() ? getItem().getDefaultAttributeModifiers() : modifiers;
	}

	public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
		getAttributeModifiers().forEach(slot, action);
	}

	// ---- names ----

	public Component getHoverName() {
		Component custom = get(DataComponents.CUSTOM_NAME);
		if (custom != null)
			return custom;
		Component itemName = get(DataComponents.ITEM_NAME);
		return itemName != null ? itemName : getItem().getName(this);
	}

	public Component getDisplayName() {
		// Only brackets are added; Minecraft also colours the name by rarity, adds an item hover
		// event and italicises a custom name.
		return Component.literal("[").append(getHoverName()).append("]");
	}

	public String getDescriptionId() {
		return getItem().getDescriptionId(this);
	}

	// ---- use, forwarded to the item ----

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public InteractionResult useOn(UseOnContext context) {
		// Forwards straight to the item; Minecraft's version also refuses a placement that an
		// adventure-mode player may not make and awards the item-used stat when the action
		// consumes.
		return getItem().useOn(context);
	}

	public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) {
		return getItem().interactLivingEntity(this, player, target, hand);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return getItem().finishUsingItem(this, level, entity);
	}

	public void releaseUsing(Level level, LivingEntity entity, int timeLeft) {
		getItem().releaseUsing(this, level, entity, timeLeft);
	}

	public void onUseTick(Level level, LivingEntity entity, int remainingUseDuration) {
		getItem().onUseTick(level, entity, this, remainingUseDuration);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public UseAnim getUseAnimation() {
		return getItem().getUseAnimation(this);
	}

	public boolean useOnRelease() {
		return getItem().useOnRelease(this);
	}

	public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
		getItem().inventoryTick(this, level, entity, slot, selected);
	}

	public boolean hurtEnemy(LivingEntity target, Player attacker) {
		// Minecraft awards the attacker the item-used stat when the item's hurtEnemy returns true;
		// this stub only forwards.
		return getItem().hurtEnemy(this, target, attacker);
	}

	public void postHurtEnemy(LivingEntity target, Player attacker) {
		getItem().postHurtEnemy(this, target, attacker);
	}

	public void mineBlock(Level level, BlockState state, net.minecraft.core.BlockPos pos, Player player) {
		// Minecraft awards the item-used stat when the item's mineBlock returns true; this stub
		// only forwards.
		getItem().mineBlock(this, level, state, pos, player);
	}

	public float getDestroySpeed(BlockState state) {
		return getItem().getDestroySpeed(this, state);
	}

	public boolean isCorrectToolForDrops(BlockState state) {
		return getItem().isCorrectToolForDrops(this, state);
	}

	// ---- comparison ----

	public static boolean matches(ItemStack a, ItemStack b) {
		if (a == b)
			return true;
		return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) {
		return a.is(b.getItem());
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!a.is(b.getItem()))
			return false;
		if (a.isEmpty() && b.isEmpty())
			return true;
		return a.components.equals(b.components);
	}

	public static boolean listMatches(List<ItemStack> a, List<ItemStack> b) {
		if (a.size() != b.size())
			return false;
		for (int i = 0; i < a.size(); i++) {
			if (!matches(a.get(i), b.get(i)))
				return false;
		}
		return true;
	}

	// ---- saving ----

	/** Saves id, count and the components that differ from the item's defaults. */
	public Tag save(HolderLookup.Provider provider) {
		if (isEmpty())
			throw new IllegalStateException("Cannot encode empty ItemStack");
		return save(provider, new CompoundTag());
	}

	public Tag save(HolderLookup.Provider provider, Tag prefix) {
		CompoundTag tag = (CompoundTag) prefix;
		tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
		tag.putInt("count", count);
		CompoundTag saved = new CompoundTag();
		for (Map.Entry<DataComponentType<?>, Object> entry : componentPatch().entrySet()) {
			DataComponentType<?> type = entry.getKey();
			if (type.isTransient())
				continue;
			if (entry.getValue() == null) {
				saved.put("!" + type.name(), new CompoundTag());
			} else {
				Tag value = saveValue(type, entry.getValue());
				if (value != null)
					saved.put(type.name(), value);
			}
		}
		if (!saved.isEmpty())
			tag.put("components", saved);
		return tag;
	}

	@SuppressWarnings("unchecked")
	private static <T> Tag saveValue(DataComponentType<T> type, Object value) {
		return type.save((T) value);
	}

	/** An empty stack saves as an empty compound. */
	public Tag saveOptional(HolderLookup.Provider provider) {
		return isEmpty() ? new CompoundTag() : save(provider, new CompoundTag());
	}

	public static java.util.Optional<ItemStack> parse(HolderLookup.Provider provider, Tag tag) {
		ItemStack stack = parseOptional(provider, (CompoundTag) tag);
		return stack.isEmpty() ? java.util.Optional.empty() : java.util.Optional.of(stack);
	}

	public static ItemStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) {
		if (tag.isEmpty() || !tag.contains("id"))
			return EMPTY;
		Registry<Item> items = provider.lookupOrThrow(Registries.ITEM);
		Item item = items.get(ResourceLocation.parse(tag.getString("id")));
		if (item == null || item == Items.AIR)
			return EMPTY;
		ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
		if (tag.contains("components")) {
			CompoundTag saved = tag.getCompound("components");
			Set<String> names = new LinkedHashSet<>(saved.getAllKeys());
			// Only the types in DataComponentTypes.ALL are read back, and saved components of any
			// other type are dropped; Minecraft's codec decodes every registered component type.
			for (DataComponentType<?> type : DataComponentTypes.ALL) {
				if (names.contains("!" + type.name()))
					stack.components.remove(type);
				else if (names.contains(type.name())) {
					Object value = type.load(saved.get(type.name()), provider);
					if (value != null)
						stack.components.put(type, value);
				}
			}
		}
		return stack;
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}

	/** The saved component types, so a saved name can be found again. */
	private static final class DataComponentTypes {
		static final List<DataComponentType<?>> ALL = List.of(DataComponents.CUSTOM_DATA, DataComponents.MAX_STACK_SIZE,
				DataComponents.MAX_DAMAGE, DataComponents.DAMAGE, DataComponents.UNBREAKABLE, DataComponents.CUSTOM_NAME,
				DataComponents.ITEM_NAME, DataComponents.RARITY, DataComponents.ENCHANTMENTS, DataComponents.STORED_ENCHANTMENTS,
				DataComponents.REPAIR_COST, DataComponents.ENCHANTMENT_GLINT_OVERRIDE, DataComponents.POTION_CONTENTS);
	}
}

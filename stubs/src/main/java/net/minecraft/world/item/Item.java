// Stand-in for Minecraft's Item (with NeoForge's additions): a kind of item; its Properties become default components that stacks start from.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
	/** The item of each block, filled as block items are made. */
	public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
	protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
	protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
	public static final int DEFAULT_MAX_STACK_SIZE = 64;

	private final DataComponentMap components;
	private final Item craftingRemainingItem;
	protected final boolean canRepair;

	public Item(Properties properties) {
		this.components = properties.buildComponents();
		this.craftingRemainingItem = properties.craftingRemainingItem;
		this.canRepair = properties.canRepair;
	}

	@Override
	public Item asItem() {
		return this;
	}

	/** The item of a block, or air when the block has none. */
	public static Item byBlock(Block block) {
		Item item = BY_BLOCK.get(block);
		return item != null ? item : Items.AIR;
	}

	public static int getId(Item item) {
		int id = 0;
		for (Item each : BuiltInRegistries.ITEM) {
			if (each == item)
				return id;
			id++;
		}
		return -1;
	}

	public static Item byId(int id) {
		int index = 0;
		for (Item each : BuiltInRegistries.ITEM) {
			if (index++ == id)
				return each;
		}
		return Items.AIR;
	}

	/** The default components every stack of this item starts from. */
	public DataComponentMap components() {
		return components;
	}

	public int getMaxStackSize(ItemStack stack) {
		return stack.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	public ItemStack getDefaultInstance() {
		return new ItemStack(this);
	}

	// ---- use ----

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		FoodProperties food = stack.get(DataComponents.FOOD);
		if (food != null) {
			if (player.canEat(food.canAlwaysEat())) {
				player.startUsingItem(hand);
				return InteractionResultHolder.consume(stack);
			}
			return InteractionResultHolder.fail(stack);
		}
		return InteractionResultHolder.pass(stack);
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		return food != null ? livingEntity.eat(level, stack, food) : stack;
	}

	public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
	}

	public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int remainingUseDuration) {
	}

	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		FoodProperties food = stack.get(DataComponents.FOOD);
		return food != null ? food.eatDurationTicks() : 0;
	}

	public UseAnim getUseAnimation(ItemStack stack) {
		return stack.has(DataComponents.FOOD) ? UseAnim.EAT : UseAnim.NONE;
	}

	public boolean useOnRelease(ItemStack stack) {
		return false;
	}

	public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
	}

	// ---- combat and mining ----

	public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		return false;
	}

	public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
	}

	/**
	 * Minecraft's Item reads the stack's tool component here and in the next two methods, damaging
	 * the stack on mining and taking speed and correct drops from the component's rules; this stub
	 * ignores it and gives false, 1 and false.
	 */
	public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) {
		return false;
	}

	public float getDestroySpeed(ItemStack stack, BlockState state) {
		return 1.0F;
	}

	public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
		return false;
	}

	public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
		return true;
	}

	@Deprecated
	public ItemAttributeModifiers getDefaultAttributeModifiers() {
		return components.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
	}

	// ---- names and tooltips ----

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public String getDescriptionId(ItemStack stack) {
		return getDescriptionId();
	}

	public Component getDescription() {
		return Component.translatable(getDescriptionId());
	}

	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId(stack));
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
	}

	public boolean isFoil(ItemStack stack) {
		Boolean glint = stack.get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
		return glint != null ? glint : stack.isEnchanted();
	}

	// ---- enchanting and repair ----

	public boolean isEnchantable(ItemStack stack) {
		return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE);
	}

	public int getEnchantmentValue() {
		return 0;
	}

	/** NeoForge's stack-aware form. */
	public int getEnchantmentValue(ItemStack stack) {
		return getEnchantmentValue();
	}

	/** NeoForge: whether the enchantment may go on this stack (books take any). */
	public boolean supportsEnchantment(ItemStack stack, Holder<Enchantment> enchantment) {
		return stack.is(Items.ENCHANTED_BOOK) || enchantment.value().isSupportedItem(stack);
	}

	public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
		return false;
	}

	/** NeoForge: whether the stack can take damage. */
	public boolean isDamageable(ItemStack stack) {
		return stack.has(DataComponents.MAX_DAMAGE) && !stack.has(DataComponents.UNBREAKABLE) && stack.has(DataComponents.DAMAGE);
	}

	// ---- other ----

	public boolean canFitInsideContainerItems() {
		return true;
	}

	/** NeoForge: false keeps the player from dropping the stack. */
	public boolean onDroppedByPlayer(ItemStack stack, Player player) {
		return true;
	}

	/** NeoForge: hands the item's client extensions (renderers) to the client; the stand-in draws nothing. */
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
	}

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return id == null ? getClass().getSimpleName() : id.toString();
	}

	/** Where a tooltip is built: the registries and the tick rate. */
	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
			@Override
			public HolderLookup.Provider registries() {
				return null;
			}

			@Override
			public float tickRate() {
				return 20.0F;
			}
		};

		HolderLookup.Provider registries();

		float tickRate();

		static TooltipContext of(HolderLookup.Provider registries) {
			return new TooltipContext() {
				@Override
				public HolderLookup.Provider registries() {
					return registries;
				}

				@Override
				public float tickRate() {
					return 20.0F;
				}
			};
		}

		/**
		 * Minecraft takes the tick rate from the level's tick rate manager; this stub always
		 * reports 20.
		 */
		static TooltipContext of(Level level) {
			return level == null ? EMPTY : of(level.registryAccess());
		}
	}

	/** The settings an item is made with; they become its default components. */
	public static class Properties {
		private final DataComponentMap.Builder components = DataComponentMap.builder()
				.set(DataComponents.MAX_STACK_SIZE, DEFAULT_MAX_STACK_SIZE)
				.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY)
				.set(DataComponents.REPAIR_COST, 0)
				.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY)
				.set(DataComponents.RARITY, Rarity.COMMON);
		Item craftingRemainingItem;
		boolean canRepair = true;

		public Properties food(FoodProperties food) {
			return component(DataComponents.FOOD, food);
		}

		public Properties stacksTo(int maxStackSize) {
			return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
		}

		public Properties durability(int maxDamage) {
			component(DataComponents.MAX_DAMAGE, maxDamage);
			component(DataComponents.MAX_STACK_SIZE, 1);
			return component(DataComponents.DAMAGE, 0);
		}

		public Properties craftRemainder(Item item) {
			this.craftingRemainingItem = item;
			return this;
		}

		public Properties rarity(Rarity rarity) {
			return component(DataComponents.RARITY, rarity);
		}

		public Properties fireResistant() {
			return component(DataComponents.FIRE_RESISTANT, Boolean.TRUE);
		}

		public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) {
			return component(DataComponents.JUKEBOX_PLAYABLE, new JukeboxPlayable(song, true));
		}

		public Properties attributes(ItemAttributeModifiers attributes) {
			return component(DataComponents.ATTRIBUTE_MODIFIERS, attributes);
		}

		public <T> Properties component(DataComponentType<T> type, T value) {
			components.set(type, value);
			return this;
		}

		/**
		 * Minecraft validates these and throws when an item has durability and a stack size above
		 * one; this stub builds them unchecked.
		 */
		DataComponentMap buildComponents() {
			return components.build();
		}
	}
}

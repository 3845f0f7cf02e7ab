/*
 * Stores up to three skill ids per player in the player entity's persistent data and sends all
 * three to that player's client with a SkillDataSyncMessage after a successful add or remove, and
 * on login, respawn and dimension change. addSkill fills the lowest empty slot, removeSkill clears
 * one slot, and hasSkill scans the slots for the gameplay hooks. castManaSpell runs a spell a
 * second time when Double Spell is known. The block-drop handler swaps ore drops for their
 * smelting results when Auto Smelt is known. On clone the slots are copied from the old entity to
 * the new one.
 */
package net.mcreator.servermod.classsystem;

import java.util.List;
import java.util.Optional;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.SkillDataSyncMessage;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class SkillBookSystem {

    /**
     * Skill ids stored in the slots; 0 marks an empty slot, which matches what CompoundTag.getInt
     * returns for a key that was never written, so a new player reads as three empty slots.
     */
    public static final int NONE = 0;
    public static final int DOUBLE_SPELL = 1;
    public static final int AUTO_SMELT = 2;
    public static final int DUAL_WIELD = 3;
    public static final int DOUBLE_JUMP = 4;
    public static final int RICOCHET = 5;
    /**
     * Number of slots checked by getSkill and setSkill; addSkill, hasSkill and sync name slots 0,
     * 1 and 2 directly, so changing this count also means editing those methods.
     */
    public static final int MAX_SKILLS = 3;

    private static final String SKILL_SLOT_PREFIX = "ServermodSkillSlot";

    private SkillBookSystem() {
    }

    /**
     * Returns true only when the skill was newly stored. NONE is rejected silently, a known skill
     * gets a gray action-bar message, and a full table gets a red one. Slots are filled lowest
     * first, so with skills in slots 0 and 2 the new skill goes into slot 1.
     */
    public static boolean addSkill(ServerPlayer player, int skillId) {
        if (skillId == NONE) {
            return false;
        }

        if (hasSkill(player, skillId)) {
            player.displayClientMessage(Component.literal("You already know " + skillName(skillId) + ".").withStyle(ChatFormatting.GRAY), true);
            return false;
        }

        if (getSkill(player, 0) == NONE) {
            setSkill(player, 0, skillId);
        } else if (getSkill(player, 1) == NONE) {
            setSkill(player, 1, skillId);
        } else if (getSkill(player, 2) == NONE) {
            setSkill(player, 2, skillId);
        } else {
            player.displayClientMessage(Component.literal("Your skill table is full. Click a skill in your inventory to remove it.").withStyle(ChatFormatting.RED), true);
            return false;
        }

        // The client copy is only refreshed by this message, so every successful change must be
        // followed by a sync.
        sync(player);
        player.displayClientMessage(Component.literal("Learned skill: " + skillName(skillId)).withStyle(ChatFormatting.AQUA), true);
        return true;
    }

    /**
     * An out-of-range slot reads as NONE, so nothing changes. On a non-server Player the slot is
     * still cleared, but there is no sync and no message.
     */
    public static void removeSkill(Player player, int slotId) {
        int removed = getSkill(player, slotId);
        if (removed != NONE) {
            setSkill(player, slotId, NONE);
        }

        if (removed != NONE && player instanceof ServerPlayer serverPlayer) {
            sync(serverPlayer);
            serverPlayer.displayClientMessage(Component.literal("Removed skill: " + skillName(removed)).withStyle(ChatFormatting.GRAY), true);
        }
    }

    /**
     * With Double Spell and at least twice the cost in mana, the full cost is charged and the
     * spell runs, then half the cost is charged for a second run. For example, a cost of 25 needs
     * 50 available but spends 25 + 12 = 37. Returns true once the first cast happened, even if the
     * second charge fails. Otherwise it is a single cast at full cost, returning false when that
     * cannot be paid.
     */
    public static boolean castManaSpell(ServerPlayer player, double manaCost, Runnable caster) {
        if (hasSkill(player, DOUBLE_SPELL) && ClassManaSystem.hasMana(player, manaCost * 2.0D)) {
            if (!ClassManaSystem.tryUseMana(player, manaCost)) {
                return false;
            }
            caster.run();

            // The second cast costs half the mana, rounded down.
            double secondCost = Math.floor(manaCost / 2.0D);
            // A second cost of 0, which happens for any cost below 2, skips the mana call, so that
            // second cast is free.
            if (secondCost <= 0.0D || ClassManaSystem.tryUseMana(player, secondCost)) {
                caster.run();
            }
            return true;
        }

        if (!ClassManaSystem.tryUseMana(player, manaCost)) {
            return false;
        }

        caster.run();
        return true;
    }

    public static boolean hasSkill(Player player, int skillId) {
        return getSkill(player, 0) == skillId || getSkill(player, 1) == skillId || getSkill(player, 2) == skillId;
    }

    /**
     * The double is truncated toward zero, so 2.9 maps to AUTO_SMELT. NONE and unknown ids give
     * ItemStack.EMPTY.
     */
    public static ItemStack stackForSkill(double rawSkillId) {
        int skillId = (int) rawSkillId;
        return switch (skillId) {
            case DOUBLE_SPELL -> new ItemStack(ServermodModItems.DOUBLE_SPELL_SKILL_BOOK.get());
            case AUTO_SMELT -> new ItemStack(ServermodModItems.AUTO_SMELT_SKILL_BOOK.get());
            case DUAL_WIELD -> new ItemStack(ServermodModItems.DUAL_WIELD_SKILL_BOOK.get());
            case DOUBLE_JUMP -> new ItemStack(ServermodModItems.DOUBLE_JUMP_SKILL_BOOK.get());
            case RICOCHET -> new ItemStack(ServermodModItems.RICOCHET_SKILL_BOOK.get());
            default -> ItemStack.EMPTY;
        };
    }

    public static String skillName(int skillId) {
        return switch (skillId) {
            case DOUBLE_SPELL -> "Double Spell";
            case AUTO_SMELT -> "Auto Smelt";
            case DUAL_WIELD -> "Dual Wield";
            case DOUBLE_JUMP -> "Double Jump";
            case RICOCHET -> "Ricochet";
            default -> "Unknown Skill";
        };
    }

    /**
     * Slots outside 0..MAX_SKILLS-1 read as NONE instead of touching an unrelated key.
     */
    public static int getSkill(Player player, int slotId) {
        if (slotId < 0 || slotId >= MAX_SKILLS) {
            return NONE;
        }
        return skillData(player).getInt(skillTag(slotId));
    }

    private static void setSkill(Player player, int slotId, int skillId) {
        if (slotId < 0 || slotId >= MAX_SKILLS) {
            return;
        }
        skillData(player).putInt(skillTag(slotId), skillId);
    }

    /**
     * The data lives on the player entity itself, which is why onPlayerClone must copy it to the
     * replacement entity.
     */
    private static CompoundTag skillData(Player player) {
        return player.getPersistentData();
    }

    private static String skillTag(int slotId) {
        // Slot indexes are 0-based but the keys are 1-based, so slot 0 is stored under
        // ServermodSkillSlot1.
        return SKILL_SLOT_PREFIX + (slotId + 1);
    }

    private static void sync(ServerPlayer player) {
        PacketDistributor.sendToPlayer(
                player,
                new SkillDataSyncMessage(getSkill(player, 0), getSkill(player, 1), getSkill(player, 2))
        );
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawned(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    /**
     * Clone passes both the old and the new player entity; all slots are copied so skills survive
     * the entity being replaced. No sync is sent here; the respawn handler sends it.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        for (int slot = 0; slot < MAX_SKILLS; slot++) {
            setSkill(event.getEntity(), slot, getSkill(event.getOriginal(), slot));
        }
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            sync(player);
        }
    }

    /**
     * Acts only when a server player with Auto Smelt breaks an ore block with a tool that lacks
     * Silk Touch. Each drop is replaced in place, and drops with no smelting recipe are left
     * unchanged.
     */
    @SubscribeEvent
    public static void onBlockDrops(BlockDropsEvent event) {
        if (!(event.getBreaker() instanceof ServerPlayer player)) {
            return;
        }
        if (!hasSkill(player, AUTO_SMELT) || !isOre(event.getState()) || hasSilkTouch(player, event.getTool())) {
            return;
        }

        ServerLevel level = event.getLevel();
        List<ItemEntity> drops = event.getDrops();
        for (ItemEntity drop : drops) {
            ItemStack smelted = smelt(level, drop.getItem());
            if (!smelted.isEmpty()) {
                drop.setItem(smelted);
            }
        }
    }

    /**
     * Looks up the smelting recipe for one item and multiplies the result count by the input
     * count. For example, 3 raw iron with a 1-ingot recipe become 3 ingots. Returns EMPTY when
     * there is no recipe or no result, which tells the caller to keep the original drop.
     */
    private static ItemStack smelt(ServerLevel level, ItemStack input) {
        if (input.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ItemStack singleInput = input.copyWithCount(1);
        Optional<RecipeHolder<SmeltingRecipe>> recipe = level.getRecipeManager().getRecipeFor(
                RecipeType.SMELTING,
                new SingleRecipeInput(singleInput),
                level
        );
        if (recipe.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // The result is copied so that setCount below does not alter the stack held by the recipe.
        ItemStack result = recipe.get().value().getResultItem(level.registryAccess()).copy();
        if (result.isEmpty()) {
            return ItemStack.EMPTY;
        }

        result.setCount(result.getCount() * input.getCount());
        return result;
    }

    /**
     * Accepts the common ores tag or any of the vanilla per-ore tags.
     */
    private static boolean isOre(BlockState state) {
        return state.is(Tags.Blocks.ORES)
                || state.is(BlockTags.COAL_ORES)
                || state.is(BlockTags.COPPER_ORES)
                || state.is(BlockTags.DIAMOND_ORES)
                || state.is(BlockTags.EMERALD_ORES)
                || state.is(BlockTags.GOLD_ORES)
                || state.is(BlockTags.IRON_ORES)
                || state.is(BlockTags.LAPIS_ORES)
                || state.is(BlockTags.REDSTONE_ORES);
    }

    /**
     * An empty tool, or a registry without Silk Touch, counts as no Silk Touch, so Auto Smelt
     * still applies.
     */
    private static boolean hasSilkTouch(Player player, ItemStack tool) {
        if (tool.isEmpty()) {
            return false;
        }
        HolderLookup.RegistryLookup<Enchantment> registry = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> silkTouch = registry.get(Enchantments.SILK_TOUCH).orElse(null);
        return silkTouch != null && EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0;
    }
}

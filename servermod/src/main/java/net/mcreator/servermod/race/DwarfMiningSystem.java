/*
 * Gives players of race 9 Fortune II ore drops when they mine ores with a tool that has neither
 * Silk Touch nor Fortune 2 or higher. The handler runs at high priority on each block-drop event.
 * It checks the breaker, the block and the tool, recomputes the block's loot with an enchanted
 * copy of the tool, and then swaps the event's drop list for the new item entities.
 */
package net.mcreator.servermod.race;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

@EventBusSubscriber
public final class DwarfMiningSystem {
    private DwarfMiningSystem() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void oreDrops(BlockDropsEvent event) {
        // Non-player breakers, other races, creative mode, non-ore blocks and events that already
        // have no drops are all left untouched.
        if (!(event.getBreaker() instanceof ServerPlayer player)
                || !RaceHelper.hasRace(player, 9)
                || player.isCreative()
                || !event.getState().is(Tags.Blocks.ORES)
                || event.getDrops().isEmpty()) {
            return;
        }

        ItemStack tool = event.getTool();
        // A block that needs the right tool gets no bonus from the wrong tool, so the
        // recomputation can never add drops the tool could not earn.
        if (event.getState().requiresCorrectToolForDrops()
                && !tool.isCorrectToolForDrops(event.getState())) {
            return;
        }

        HolderLookup.RegistryLookup<Enchantment> enchantments = player.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder.Reference<Enchantment> silkTouch = enchantments.getOrThrow(Enchantments.SILK_TOUCH);
        Holder.Reference<Enchantment> fortune = enchantments.getOrThrow(Enchantments.FORTUNE);
        // A Silk Touch tool keeps its normal drops, and so does a tool that already has Fortune 2
        // or more.
        if (EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0
                || EnchantmentHelper.getItemEnchantmentLevel(fortune, tool) >= 2) {
            return;
        }

        // Recompute the block's normal drops as if the tool had Fortune 2.
        ItemStack enhanced = tool.copy();
        // The copy takes the enchantment, so the player's held tool is not changed.
        enhanced.enchant(fortune, 2);
        List<ItemStack> drops = Block.getDrops(event.getState(), event.getLevel(), event.getPos(),
                event.getBlockEntity(), player, enhanced);
        // The old drops are cleared first, or both the normal and the recomputed sets would drop.
        event.getDrops().clear();
        for (ItemStack drop : drops) {
            BlockPos pos = event.getPos();
            // Each stack spawns at the block's center, +0.5 on every axis, so a block at (10, 64,
            // -3) drops at (10.5, 64.5, -2.5).
            event.getDrops().add(new ItemEntity(event.getLevel(),
                    pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
        }
    }
}

/*
 * Clears the copied appearance of every ColorCopyBlockEntity within two blocks of any block that
 * is broken, placed by an entity, multi-placed, or right-clicked. The reset runs only on the
 * server-side Level. Right-clicks on a ColorCopyBlock itself are skipped, so interacting with the
 * block does not reset it or its neighbours.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.block.ColorCopyBlock;
import net.mcreator.servermod.block.entity.ColorCopyBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber
public class ColorCopyBlockResetProcedure {
    /**
     * Offset along each axis; 2 gives a 5×5×5 cube of 125 positions centred on the changed block.
     */
    private static final int RESET_RADIUS = 2;

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        resetNearby(event.getLevel(), event.getPos());
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        resetNearby(event.getLevel(), event.getPos());
    }

    @SubscribeEvent
    public static void onBlockMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
        resetNearby(event.getLevel(), event.getPos());
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.getBlockState(event.getPos()).getBlock() instanceof ColorCopyBlock) {
            return;
        }
        resetNearby(level, event.getPos());
    }

    private static void resetNearby(LevelAccessor levelAccessor, BlockPos center) {
        if (!(levelAccessor instanceof Level level)) {
            return;
        }
        if (level.isClientSide()) {
            return;
        }
        // betweenClosed includes both corners and yields a reused mutable position, so pos must
        // not be kept past its loop iteration.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-RESET_RADIUS, -RESET_RADIUS, -RESET_RADIUS), center.offset(RESET_RADIUS, RESET_RADIUS, RESET_RADIUS))) {
            if (level.getBlockEntity(pos) instanceof ColorCopyBlockEntity colorBlockEntity) {
                colorBlockEntity.clearMimic();
            }
        }
    }
}

/*
 * Registers three block entity types in the "servermod" namespace through one deferred register.
 * Each type's factory and valid-block set are built in a supplier that runs only when the block
 * entity type registry fires. The blocks it reads through ServermodModBlocks must already be
 * registered by then.
 */
package net.mcreator.servermod.infection;

import java.util.Set;

import net.mcreator.servermod.block.entity.CloudBlockEntity;
import net.mcreator.servermod.block.entity.ColorCopyBlockEntity;
import net.mcreator.servermod.block.entity.InfectedBlockEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class InfectionBlockEntities {
    /**
     * Entries exist only after this register has been attached to the mod event bus; until then
     * the holders below cannot be resolved.
     */
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "servermod");

    /**
     * The valid-block set holds just the infected block, so this type may only be placed on that
     * block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfectedBlockEntity>> INFECTED_BLOCK =
            REGISTRY.register("infected_block", () -> new BlockEntityType<InfectedBlockEntity>(
                    InfectedBlockEntity::new,
                    Set.<Block>of(ServermodModBlocks.INFECTED_BLOCK.get()),
                    null));

    /**
     * Follows the same pattern as the infected type, bound only to the cloud block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CloudBlockEntity>> CLOUD_BLOCK =
            REGISTRY.register("cloud_block", () -> new BlockEntityType<CloudBlockEntity>(
                    CloudBlockEntity::new,
                    Set.<Block>of(ServermodModBlocks.CLOUD_BLOCK.get()),
                    null));

    /**
     * One type is shared by all sixteen colour blocks. Set.of throws if two of these holders
     * resolve to the same block, which would make registration fail.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ColorCopyBlockEntity>> COLOR_COPY_BLOCK =
            REGISTRY.register("color_copy_block", () -> new BlockEntityType<ColorCopyBlockEntity>(
                    ColorCopyBlockEntity::new,
                    Set.<Block>of(
                            ServermodModBlocks.WHITE_BLOCK.get(),
                            ServermodModBlocks.ORANGE_BLOCK.get(),
                            ServermodModBlocks.MAGENTA_BLOCK.get(),
                            ServermodModBlocks.LIGHT_BLUE_BLOCK.get(),
                            ServermodModBlocks.YELLOW_BLOCK.get(),
                            ServermodModBlocks.LIME_BLOCK.get(),
                            ServermodModBlocks.PINK_BLOCK.get(),
                            ServermodModBlocks.GRAY_BLOCK.get(),
                            ServermodModBlocks.LIGHT_GRAY_BLOCK.get(),
                            ServermodModBlocks.CYAN_BLOCK.get(),
                            ServermodModBlocks.PURPLE_BLOCK.get(),
                            ServermodModBlocks.BLUE_BLOCK.get(),
                            ServermodModBlocks.BROWN_BLOCK.get(),
                            ServermodModBlocks.GREEN_BLOCK.get(),
                            ServermodModBlocks.RED_BLOCK.get(),
                            ServermodModBlocks.BLACK_BLOCK.get()),
                    null));
}

/*
 * Keeps the Hammer of Justice item bound to server players whose RiftPower is 22.0 and removes it
 * from everyone else. Each player tick does one of two things: it keeps exactly one hammer in the
 * player's own inventory, or it strips every hammer from the inventory, the open menu and the
 * cursor. Event handlers stop the hammer from leaving that inventory. Clicks that would hand it to
 * item frames, armor stands or allays are cancelled, and container slots that would accept it are
 * wrapped in BoundContainerSlot. Item entities carrying it never join the level, and it is
 * filtered out of death drops. Opening and closing a container also re-run the enforcement.
 */
package net.mcreator.servermod.procedures;

import com.mojang.datafixers.util.Pair;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.allay.Allay;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class HammerOfJusticePowerProcedure {
    private HammerOfJusticePowerProcedure() {
    }

    /**
     * Entry point for other procedures: repairs or gives the bound hammer at once instead of
     * waiting for the next tick, and does not check RiftPower.
     */
    public static void initialize(Entity entity) {
        if (entity instanceof ServerPlayer serverPlayer)
            enforceBoundHammer(serverPlayer);
    }

    /**
     * Strips every hammer from a server player at once; any other entity is ignored.
     */
    public static void clearForPlayer(Entity entity) {
        if (entity instanceof ServerPlayer serverPlayer)
            removeAllHammers(serverPlayer);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        // Runs every tick on the server, so a hammer moved or duplicated by any path is corrected
        // within one tick.
        if (hasHammerPower(player))
            enforceBoundHammer(player);
        else
            removeAllHammers(player);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getItemStack();
        // Cancelling with FAIL stops the click from putting the held hammer into an item frame,
        // onto an armor stand or into an allay's hand.
        if (stack.is(ServermodModItems.HAMMER_OF_JUSTICE.get()) && (event.getTarget() instanceof ItemFrame || event.getTarget() instanceof ArmorStand
                || event.getTarget() instanceof Allay)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        // Armor stands take items through the position-specific interaction, so it is cancelled
        // here as well.
        if (event.getItemStack().is(ServermodModItems.HAMMER_OF_JUSTICE.get()) && event.getTarget() instanceof ArmorStand) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        // Uses an indexed loop because qualifying slots are replaced in place in the menu's slot
        // list. Player-inventory slots stay unwrapped so the hammer can live there, and wrapped
        // slots are skipped so a reopened menu is not wrapped twice.
        for (int i = 0; i < event.getContainer().slots.size(); i++) {
            Slot slot = event.getContainer().slots.get(i);
            if (slot.container == player.getInventory() || slot instanceof BoundContainerSlot)
                continue;
            // A probe hammer stack asks the original slot whether it would accept one, and only
            // slots that say yes get the wrapper.
            if (slot.mayPlace(new ItemStack(ServermodModItems.HAMMER_OF_JUSTICE.get())))
                event.getContainer().slots.set(i, new BoundContainerSlot(slot));
        }
        // Clears any hammer already in the container or on the cursor when the menu opens.
        if (hasHammerPower(player))
            enforceBoundHammer(player);
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer player && hasHammerPower(player))
            enforceBoundHammer(player);
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Cancelling the join means a tossed or spawned hammer item simply vanishes. If the player
        // still has the power, the next tick's enforcement recreates the bound copy.
        if (event.getEntity() instanceof ItemEntity item && item.getItem().is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        // Removes hammers from the death drops so no item entity is created for them.
        event.getDrops().removeIf(drop -> drop.getItem().is(ServermodModItems.HAMMER_OF_JUSTICE.get()));
    }

    private static boolean hasHammerPower(ServerPlayer player) {
        // Exact comparison against 22.0, because the power id is stored as a double.
        return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 22.0;
    }

    private static void enforceBoundHammer(ServerPlayer player) {
        ItemStack recovered = ItemStack.EMPTY;

        // First pass deletes any hammer in a non-inventory slot of the open menu and remembers one
        // fresh single hammer to return, so several stray hammers still yield only one.
        for (Slot slot : player.containerMenu.slots) {
            if (slot.container == player.getInventory())
                continue;
            ItemStack stack = slot.getItem();
            if (!stack.is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
                continue;
            if (recovered.isEmpty())
                recovered = new ItemStack(ServermodModItems.HAMMER_OF_JUSTICE.get());
            slot.set(ItemStack.EMPTY);
        }

        // A hammer held on the cursor is taken too, so it cannot be placed anywhere after this
        // runs.
        if (player.containerMenu.getCarried().is(ServermodModItems.HAMMER_OF_JUSTICE.get())) {
            recovered = new ItemStack(ServermodModItems.HAMMER_OF_JUSTICE.get());
            player.containerMenu.setCarried(ItemStack.EMPTY);
        }

        boolean keptOne = false;
        // Second pass keeps the first hammer found in the inventory, trimmed to a count of 1, and
        // empties every later slot holding one; for example, hammers in slots 3 and 10 leave only
        // slot 3.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
                continue;
            if (!keptOne) {
                stack.setCount(1);
                keptOne = true;
            } else
                player.getInventory().setItem(i, ItemStack.EMPTY);
        }

        // If the inventory held none, a fresh single hammer is put back, so the player ends up
        // with one whether it came from a container, from the cursor or never existed.
        if (!keptOne)
            returnToInventory(player, recovered.isEmpty() ? new ItemStack(ServermodModItems.HAMMER_OF_JUSTICE.get()) : recovered);
        // Sends the slot and cursor changes made above to the client.
        player.containerMenu.broadcastChanges();
    }

    /**
     * Clears the inventory directly, then every slot of the open menu, which covers container
     * slots outside the inventory, then the cursor.
     */
    private static void removeAllHammers(ServerPlayer player) {
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (player.getInventory().getItem(i).is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
                player.getInventory().setItem(i, ItemStack.EMPTY);
        }

        for (Slot slot : player.containerMenu.slots) {
            if (slot.getItem().is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
                slot.set(ItemStack.EMPTY);
        }

        if (player.containerMenu.getCarried().is(ServermodModItems.HAMMER_OF_JUSTICE.get()))
            player.containerMenu.setCarried(ItemStack.EMPTY);
        player.containerMenu.broadcastChanges();
    }

    private static void returnToInventory(ServerPlayer player, ItemStack hammer) {
        // Inventory.add returns false when it finds no room. The fallback then forces the hammer
        // into the selected hotbar slot and drops whatever was there, so a full inventory cannot
        // stop the player from holding it.
        if (player.getInventory().add(hammer))
            return;
        int selected = player.getInventory().selected;
        ItemStack selectedItem = player.getInventory().getItem(selected);
        player.getInventory().setItem(selected, hammer);
        if (!selectedItem.isEmpty())
            player.drop(selectedItem, false);
    }

    /**
     * Sits over a container slot and forwards every behaviour to the original slot except
     * mayPlace, which refuses the hammer. Because getItem, set and remove all reach the delegate,
     * the underlying container still holds the contents.
     */
    private static final class BoundContainerSlot extends Slot {
        private final Slot delegate;

        private BoundContainerSlot(Slot delegate) {
            super(delegate.container, delegate.getSlotIndex(), delegate.x, delegate.y);
            this.delegate = delegate;
            // index is the slot's position in the menu's list; it is copied so the wrapper reports
            // the same position as the slot it replaces.
            this.index = delegate.index;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Rejects the hammer first, then defers to the original slot's own rule for every
            // other item.
            return !stack.is(ServermodModItems.HAMMER_OF_JUSTICE.get()) && delegate.mayPlace(stack);
        }

        @Override
        public boolean mayPickup(Player player) {
            return delegate.mayPickup(player);
        }

        @Override
        public ItemStack getItem() {
            return delegate.getItem();
        }

        @Override
        public void set(ItemStack stack) {
            delegate.set(stack);
        }

        @Override
        public void setByPlayer(ItemStack newStack, ItemStack oldStack) {
            delegate.setByPlayer(newStack, oldStack);
        }

        @Override
        public void setChanged() {
            delegate.setChanged();
        }

        @Override
        public ItemStack remove(int amount) {
            return delegate.remove(amount);
        }

        @Override
        public int getMaxStackSize() {
            return delegate.getMaxStackSize();
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return delegate.getMaxStackSize(stack);
        }

        @Override
        public void onTake(Player player, ItemStack stack) {
            delegate.onTake(player, stack);
        }

        @Override
        public void onQuickCraft(ItemStack oldStack, ItemStack newStack) {
            delegate.onQuickCraft(oldStack, newStack);
        }

        @Override
        public boolean isActive() {
            return delegate.isActive();
        }

        @Override
        public boolean isHighlightable() {
            return delegate.isHighlightable();
        }

        @Override
        public boolean isFake() {
            return delegate.isFake();
        }

        @Override
        public Pair<ResourceLocation, ResourceLocation> getNoItemIcon() {
            return delegate.getNoItemIcon();
        }
    }
}

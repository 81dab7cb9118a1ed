package com.jalrerix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Remembers where each item placed in the crafting grid was borrowed from so it can be
 * returned to the right container.
 */
public final class NearbyBorrowTracker {
    /**
     * template is a one-item copy used only to match item and components. count is how many came
     * from that source slot.
     */
    private record Debt(BlockPos pos, int slot, ItemStack template, int count) {
    }

    /**
     * UUID -> (menu slot -> sources owing items to that grid slot).
     */
    private static final Map<UUID, Map<Integer, List<Debt>>> DEBTS_BY_PLAYER = new ConcurrentHashMap<>();

    private NearbyBorrowTracker() {
    }

    public static void add(ServerPlayer player, int menuSlot, ItemStack borrowed,
            List<NearbyInventoryHelper.BorrowSource> sources) {
        if (borrowed.isEmpty() || sources.isEmpty()) {
            return;
        }
        // The copy detaches the template from the borrowed stack, so later changes to that stack
        // do not change what is matched.
        ItemStack template = borrowed.copyWithCount(1);
        Map<Integer, List<Debt>> slots = DEBTS_BY_PLAYER.computeIfAbsent(player.getUUID(), id -> new ConcurrentHashMap<>());
        // Repeated adds for one grid slot append, so a slot can owe several sources, repaid in
        // insertion order.
        List<Debt> debts = slots.computeIfAbsent(menuSlot, s -> new ArrayList<>());
        for (NearbyInventoryHelper.BorrowSource source : sources) {
            debts.add(new Debt(source.pos(), source.slot(), template, source.count()));
        }
    }

    public static void clear(ServerPlayer player) {
        DEBTS_BY_PLAYER.remove(player.getUUID());
    }

    /**
     * Pays back as much borrowed material as is still sitting in the crafting grid.
     */
    public static void returnBorrowedToSources(ServerPlayer player, AbstractContainerMenu menu) {
        Map<Integer, List<Debt>> slots = DEBTS_BY_PLAYER.get(player.getUUID());
        if (slots == null || slots.isEmpty()) {
            return;
        }
        // Outside a recipe-book menu, all debts are dropped and nothing is returned.
        if (!(menu instanceof RecipeBookMenu<?, ?> recipeMenu)) {
            // Not a recipe screen, so there is nothing left to reimburse.
            clear(player);
            return;
        }
        boolean returnedAny = false;
        Iterator<Map.Entry<Integer, List<Debt>>> slotIter = slots.entrySet().iterator();
        while (slotIter.hasNext()) {
            Map.Entry<Integer, List<Debt>> slotEntry = slotIter.next();
            int menuSlot = slotEntry.getKey();
            // Out-of-range indices and slots the menu won't move to inventory are discarded
            // unpaid.
            if (menuSlot < 0 || menuSlot >= menu.slots.size() || !recipeMenu.shouldMoveToInventory(menuSlot)) {
                // Not a grid slot that can be cleared: forget the debt.
                slotIter.remove();
                continue;
            }
            Slot slot = menu.getSlot(menuSlot);
            for (Debt debt : slotEntry.getValue()) {
                // Read again on each pass because an earlier debt may have shrunk or emptied the
                // slot.
                ItemStack inGrid = slot.getItem();
                if (inGrid.isEmpty() || !ItemStack.isSameItemSameComponents(inGrid, debt.template)) {
                    // The grid no longer holds the borrowed item.
                    break;
                }
                // Example: a debt of 5 with 3 in the grid offers 3. If the source takes 2, the
                // leftover is 1, the grid keeps 1 and the loop stops.
                int toReturn = Math.min(debt.count, inGrid.getCount());
                ItemStack leftover = NearbyInventoryHelper.returnToSource(player, debt.pos, debt.slot, inGrid.copyWithCount(toReturn));
                int returned = toReturn - leftover.getCount();
                if (returned > 0) {
                    returnedAny = true;
                    inGrid.shrink(returned);
                    if (inGrid.isEmpty()) {
                        slot.set(ItemStack.EMPTY);
                    } else {
                        slot.setChanged();
                    }
                }
                if (!leftover.isEmpty()) {
                    // The source is gone or full; keep the grid items rather than losing them.
                    break;
                }
            }
            // The slot's debts are forgotten even if only partly repaid; anything unreturned stays
            // in the grid.
            slotIter.remove();
        }
        // Drops the player's entry once no slots remain.
        if (slots.isEmpty()) {
            clear(player);
        }
        if (returnedAny) {
            // Refresh the client's view of the nearby item counts.
            NearbyItemsSync.syncTo(player);
        }
    }
}

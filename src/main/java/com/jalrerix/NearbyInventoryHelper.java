package com.jalrerix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Finds the inventories around a player's crafting origin, counts what they hold, and moves items
 * between them and the crafting grid.
 */
public final class NearbyInventoryHelper {
    public record NearbyHandler(BlockPos pos, IItemHandler handler) {
    }

    /**
     * count items were taken from slot of the inventory at pos.
     */
    public record BorrowSource(BlockPos pos, int slot, int count) {
    }

    private NearbyInventoryHelper() {
    }

    /**
     * The stacks that vanilla's StackedContents.accountSimpleStack counts: not empty, damaged,
     * enchanted or renamed.
     */
    public static boolean isSimpleStack(ItemStack stack) {
        return !stack.isEmpty() && !stack.isDamaged() && !stack.isEnchanted() && !stack.has(DataComponents.CUSTOM_NAME);
    }

    /**
     * Inventories whose block centre lies within searchRange of the origin's centre, nearest first.
     */
    public static List<NearbyHandler> findNearbyHandlers(ServerPlayer player) {
        List<NearbyHandler> found = new ArrayList<>();
        if (!JalreRixConfig.ENABLED.get()) {
            return found;
        }
        double range = JalreRixConfig.SEARCH_RANGE.get();
        int reach = (int) Math.ceil(range);
        BlockPos origin = CraftingTableTracker.getOrigin(player);
        Level level = player.level();
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    BlockPos pos = origin.offset(dx, dy, dz);
                    if (pos.distSqr(origin) > range * range) {
                        continue;
                    }
                    IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
                    if (handler == null) {
                        continue;
                    }
                    Block block = level.getBlockState(pos).getBlock();
                    // Working machines are left alone unless the config allows them.
                    if (!(block instanceof AbstractFurnaceBlock || block instanceof BrewingStandBlock)
                            || JalreRixConfig.INCLUDE_PROCESSING_BLOCKS.get()) {
                        found.add(new NearbyHandler(pos, handler));
                    }
                }
            }
        }
        found.sort(Comparator.comparingDouble(nearby -> nearby.pos().distSqr(origin)));
        return found;
    }

    /**
     * Total count of the simple stacks nearby, keyed by stacking index.
     */
    public static Int2IntMap collectNearbyCounts(ServerPlayer player) {
        Int2IntOpenHashMap counts = new Int2IntOpenHashMap();
        for (NearbyHandler nearby : findNearbyHandlers(player)) {
            for (int slot = 0; slot < nearby.handler().getSlots(); slot++) {
                ItemStack stack = nearby.handler().getStackInSlot(slot);
                if (isSimpleStack(stack)) {
                    counts.addTo(StackedContents.getStackingIndex(stack), stack.getCount());
                }
            }
        }
        return counts;
    }

    /**
     * Takes up to maxAmount of the wanted item from the nearest inventories into the grid slot and
     * records the borrow. Returns what is still missing, or -1 when nothing was found, as vanilla's
     * moveItemToGrid does.
     */
    public static int borrowIntoGrid(ServerPlayer player, Slot slot, ItemStack wanted, int maxAmount) {
        List<BorrowSource> sources = new ArrayList<>();
        int placed = 0;
        for (NearbyHandler nearby : findNearbyHandlers(player)) {
            for (int i = 0; i < nearby.handler().getSlots() && placed < maxAmount; i++) {
                ItemStack stack = nearby.handler().getStackInSlot(i);
                if (isSimpleStack(stack) && ItemStack.isSameItemSameComponents(stack, wanted)) {
                    int taken = nearby.handler().extractItem(i, maxAmount - placed, false).getCount();
                    if (taken > 0) {
                        placed += taken;
                        sources.add(new BorrowSource(nearby.pos(), i, taken));
                    }
                }
            }
        }
        if (placed == 0) {
            return -1;
        }
        ItemStack borrowed = wanted.copyWithCount(placed);
        if (slot.getItem().isEmpty()) {
            slot.set(borrowed);
        } else {
            slot.getItem().grow(placed);
        }
        NearbyBorrowTracker.add(player, slot.index, borrowed, sources);
        return maxAmount - placed;
    }

    /**
     * Puts the stack back into the inventory at pos, into its old slot first. Returns what did not
     * fit, all of it when the inventory is gone.
     */
    public static ItemStack returnToSource(ServerPlayer player, BlockPos pos, int slot, ItemStack stack) {
        IItemHandler handler = player.level().getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
        if (handler == null) {
            return stack;
        }
        ItemStack remaining = slot < handler.getSlots() ? handler.insertItem(slot, stack, false) : stack;
        for (int i = 0; i < handler.getSlots() && !remaining.isEmpty(); i++) {
            remaining = handler.insertItem(i, remaining, false);
        }
        return remaining;
    }
}

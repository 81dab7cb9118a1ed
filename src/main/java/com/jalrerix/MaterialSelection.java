package com.jalrerix;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Decides which material a recipe should pull from when it accepts several.
 */
public final class MaterialSelection {
    private MaterialSelection() {
    }

    /**
     * Reorders a recipe's acceptable material ids to match {@link JalreRixConfig#MATERIAL_PRIORITY},
     * putting the preferred material first.
     */
    public static int[] prioritize(ServerPlayer player, int[] itemIds) {
        // Zero or one candidate needs no ordering; the same array is returned, not a copy.
        if (itemIds.length <= 1) {
            return itemIds;
        }
        JalreRixConfig.MaterialPriority mode = JalreRixConfig.MATERIAL_PRIORITY.get();
        if (mode == JalreRixConfig.MaterialPriority.VANILLA) {
            // Vanilla sorts by item id, which is deterministic but location-blind.
            return itemIds;
        }
        // These lookups run once per call, before sorting, instead of once per comparison.
        Set<Integer> inInventory = inventoryStackingIds(player);
        Map<Integer, Double> nearestSource = nearestSourceDistances(player);
        double playerDistance = playerDistanceToOrigin(player);

        Comparator<Integer> order;
        if (mode == JalreRixConfig.MaterialPriority.INVENTORY_FIRST) {
            // Things already on the player always beat going to a chest.
            order = Comparator.<Integer>comparingInt(id -> inInventory.contains(id) ? 0 : 1)
                    .thenComparingDouble(id -> nearestSource.getOrDefault(id, Double.MAX_VALUE))
                    .thenComparingInt(id -> id);
        } else {
            // Everything on hand competes by distance, using the nearest copy available,
            // whether that is what's in the inventory or what's in the closest chest.
            order = Comparator.<Integer>comparingDouble(id -> {
                        // Ids held by no nearby container sort as Double.MAX_VALUE, so they come
                        // after any container match.
                        double chest = nearestSource.getOrDefault(id, Double.MAX_VALUE);
                        // All values are squared distances, so they compare consistently. Example:
                        // inventory at 9.0 (3 blocks) and a chest at 16.0 (4 blocks) gives 9.0.
                        return inInventory.contains(id) ? Math.min(chest, playerDistance) : chest;
                    })
                    .thenComparingInt(id -> id);
        }

        // Arrays.sort with a Comparator needs objects, so the ids are boxed and then unboxed
        // afterward.
        Integer[] boxed = new Integer[itemIds.length];
        for (int i = 0; i < itemIds.length; i++) {
            boxed[i] = itemIds[i];
        }
        Arrays.sort(boxed, order);

        int[] sorted = new int[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            sorted[i] = boxed[i];
        }
        return sorted;
    }

    private static Set<Integer> inventoryStackingIds(ServerPlayer player) {
        Set<Integer> ids = new HashSet<>();
        Inventory inventory = player.getInventory();
        // Only the main inventory and the offhand count; armor slots are not checked.
        addStackingIds(ids, inventory.items);
        addStackingIds(ids, inventory.offhand);
        return ids;
    }

    private static void addStackingIds(Set<Integer> ids, Iterable<ItemStack> stacks) {
        for (ItemStack stack : stacks) {
            if (NearbyInventoryHelper.isSimpleStack(stack)) {
                ids.add(StackedContents.getStackingIndex(stack));
            }
        }
    }

    private static Map<Integer, Double> nearestSourceDistances(ServerPlayer player) {
        Map<Integer, Double> distances = new HashMap<>();
        Vec3 origin = Vec3.atCenterOf(CraftingTableTracker.getOrigin(player));
        for (NearbyInventoryHelper.NearbyHandler nearby : NearbyInventoryHelper.findNearbyHandlers(player)) {
            // Squared distance between block centres, e.g. a chest 3 blocks east of the table
            // gives 9.0.
            double distance = Vec3.atCenterOf(nearby.pos()).distanceToSqr(origin);
            for (int slot = 0; slot < nearby.handler().getSlots(); slot++) {
                ItemStack stack = nearby.handler().getStackInSlot(slot);
                if (!NearbyInventoryHelper.isSimpleStack(stack)) {
                    continue;
                }
                int id = StackedContents.getStackingIndex(stack);
                // Keeps the smallest distance, so each id maps to its closest container.
                distances.merge(id, distance, Math::min);
            }
        }
        return distances;
    }

    /**
     * Squared distance between the crafting origin and the player; items in the
     * player's own inventory are treated as being this far away.
     */
    private static double playerDistanceToOrigin(ServerPlayer player) {
        BlockPos origin = CraftingTableTracker.getOrigin(player);
        return Vec3.atCenterOf(origin).distanceToSqr(player.position());
    }
}

/*
 * Records, per player UUID, the position of the last crafting table that server player
 * right-clicked. It drops that record, and the player's borrow debts, on logout. getOrigin returns
 * the recorded table, or the player's current block position when there is no record. Events only
 * reach these static handlers after the class is registered on the game event bus.
 */
package com.jalrerix;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.CraftingTableBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Remembers which crafting table each player is using so that "nearby" is measured
 * from the table rather than from wherever the player happens to be standing.
 */
public class CraftingTableTracker {
    /**
     * Concurrent map because the entries are written by event handlers and read through getOrigin.
     */
    private static final Map<UUID, BlockPos> CRAFTING_ORIGINS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (event.getLevel().getBlockState(event.getPos()).getBlock() instanceof CraftingTableBlock) {
            // immutable() stores a fixed copy, so later changes to a mutable event position cannot
            // move the origin.
            CRAFTING_ORIGINS.put(player.getUUID(), event.getPos().immutable());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        CRAFTING_ORIGINS.remove(event.getEntity().getUUID());
        if (event.getEntity() instanceof ServerPlayer player) {
            NearbyBorrowTracker.clear(player);
        }
    }

    public static BlockPos getOrigin(ServerPlayer player) {
        // An entry is replaced only by clicking another table and removed only on logout, so the
        // origin stays at the old table after the player walks away.
        return CRAFTING_ORIGINS.getOrDefault(player.getUUID(), player.blockPosition());
    }
}

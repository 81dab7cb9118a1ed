/*
 * Keeps clients' nearby item counts current while a crafting table or player inventory menu is
 * open. Opening such a menu adds the player's UUID to a set, clears their borrow debts and sends
 * counts at once. While the UUID stays in the set, the server tick handler resends every 20 ticks.
 * Closing the menu removes the UUID and sends an empty payload, and logout removes it too.
 */
package com.jalrerix;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Keeps the client's knowledge of nearby-container items up to date while a
 * crafting menu is open, by tracking open containers and pushing item counts.
 */
public class NearbyItemsSync {
    /**
     * Plain HashSet holding only UUIDs of players with a crafting or inventory menu open.
     */
    private static final Set<UUID> CRAFTING_PLAYERS = new HashSet<>();

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The player inventory menu is tracked as well, since its small crafting grid can also use
        // nearby items.
        if (event.getContainer() instanceof CraftingMenu || event.getContainer() instanceof InventoryMenu) {
            CRAFTING_PLAYERS.add(player.getUUID());
            // Dropping old debts on open means debts recorded for a previous grid are never paid
            // back from the newly opened one.
            NearbyBorrowTracker.clear(player);
            syncTo(player);
        }
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (event.getContainer() instanceof CraftingMenu || event.getContainer() instanceof InventoryMenu) {
            CRAFTING_PLAYERS.remove(player.getUUID());
            // The empty payload makes the client drop counts that no longer apply outside
            // crafting.
            PacketDistributor.sendToPlayer(player, NearbyItemsPayload.empty());
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        CRAFTING_PLAYERS.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Only every 20th tick passes, for example tick 40 but not 41. The empty-set check avoids
        // scanning players when nobody is crafting.
        if (event.getServer().getTickCount() % 20 != 0 || CRAFTING_PLAYERS.isEmpty()) {
            return;
        }
        // Walking the online player list instead of the set skips UUIDs that have no live player.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            if (CRAFTING_PLAYERS.contains(player.getUUID())) {
                syncTo(player);
            }
        }
    }

    public static void syncTo(ServerPlayer player) {
        // A fresh count map is collected for each send, so every payload is a full snapshot and
        // not a difference.
        PacketDistributor.sendToPlayer(player, NearbyItemsPayload.fromMap(NearbyInventoryHelper.collectNearbyCounts(player)));
    }
}

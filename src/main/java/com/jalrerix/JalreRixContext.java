package com.jalrerix;

import net.minecraft.server.level.ServerPlayer;

/**
 * Holds the server player whose crafting is being handled on the current thread.
 */
public final class JalreRixContext {
    /**
     * Per-thread, so getPlayer returns null on any thread where nothing was set.
     */
    private static final ThreadLocal<ServerPlayer> PLAYER = new ThreadLocal<>();

    private JalreRixContext() {
    }

    public static void setPlayer(ServerPlayer player) {
        PLAYER.set(player);
    }

    public static ServerPlayer getPlayer() {
        return PLAYER.get();
    }

    public static void clear() {
        // remove drops this thread's entry entirely instead of storing null.
        PLAYER.remove();
    }
}

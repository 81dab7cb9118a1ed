/*
 * Applies the same server-only return of borrowed materials when the player's own inventory menu,
 * with its 2x2 grid, is removed.
 */
package com.jalrerix.mixin;

import com.jalrerix.NearbyBorrowTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Same return-on-close behavior for the player's 2x2 crafting grid. */
@Mixin(InventoryMenu.class)
public class InventoryMenuMixin {

    @Inject(method = "removed", at = @At("HEAD"))
    private void jalrerix$returnBorrowedOnClose(Player player, CallbackInfo ci) {
        // Only the server-side player instance proceeds; client calls do nothing.
        if (player instanceof ServerPlayer serverPlayer) {
            // The Object cast is needed because the mixin class only becomes InventoryMenu at
            // runtime.
            NearbyBorrowTracker.returnBorrowedToSources(
                    serverPlayer, (InventoryMenu) (Object) this);
        }
    }
}

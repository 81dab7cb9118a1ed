/*
 * On the server only, hands each closing crafting table menu and its player to
 * NearbyBorrowTracker.returnBorrowedToSources before the menu's own removed logic runs.
 */
package com.jalrerix.mixin;

import com.jalrerix.NearbyBorrowTracker;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Returns borrowed nearby materials to their sources when the
 * player closes a crafting interface.
 */
@Mixin(CraftingMenu.class)
public class CraftingMenuMixin {

    @Inject(method = "removed", at = @At("HEAD"))
    private void jalrerix$returnBorrowedOnClose(Player player, CallbackInfo ci) {
        // Client-side closes also call removed; they are skipped here.
        if (player instanceof ServerPlayer serverPlayer) {
            // Casting through Object compiles because this mixin class is merged into CraftingMenu
            // at runtime.
            NearbyBorrowTracker.returnBorrowedToSources(
                    serverPlayer, (CraftingMenu) (Object) this);
        }
    }
}

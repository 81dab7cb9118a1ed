/*
 * Adds ClientNearbyItems' counts to the recipe book's stackedContents whenever vanilla recounts
 * it, and forces that recount from tick when new counts have arrived.
 */
package com.jalrerix.mixin;

import com.jalrerix.ClientNearbyItems;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.world.entity.player.StackedContents;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shows the recipes that nearby items complete as craftable in the client's recipe book.
 */
@Mixin(RecipeBookComponent.class)
public class RecipeBookComponentMixin {
    @Shadow
    @Final
    private StackedContents stackedContents;

    /**
     * Never runs: Mixin binds this shadow to the target's own updateStackedContents.
     */
    @Shadow
    private void updateStackedContents() {
        throw new AssertionError();
    }

    /**
     * Runs after the grid slots are counted, so the nearby counts add to the same totals that the
     * rest of updateStackedContents works from.
     */
    @Inject(method = "updateStackedContents", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/world/inventory/RecipeBookMenu;fillCraftSlotsStackedContents(Lnet/minecraft/world/entity/player/StackedContents;)V"))
    private void jalrerix$accountNearby(CallbackInfo ci) {
        ClientNearbyItems.accountInto(stackedContents);
    }

    /**
     * Recounts once after each payload from the server.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void jalrerix$refreshOnSync(CallbackInfo ci) {
        // consumeDirty reports each change once, so the recount runs on a single tick rather than
        // on every tick.
        if (ClientNearbyItems.consumeDirty()) {
            updateStackedContents();
        }
    }
}

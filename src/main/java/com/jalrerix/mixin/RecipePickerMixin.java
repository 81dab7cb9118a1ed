package com.jalrerix.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.jalrerix.MaterialSelection;
import com.jalrerix.JalreRixContext;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets {@link MaterialSelection} reorder the available ingredient items
 * before the recipe picker matches against them, for the player held in
 * the current {@link JalreRixContext}.
 */
@Mixin(targets = "net.minecraft.world.entity.player.StackedContents$RecipePicker")
public class RecipePickerMixin {

    /**
     * Replaces the item list the picker's constructor receives, so every match it makes sees the
     * reordered ingredients.
     */
    @ModifyExpressionValue(method = "<init>", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/StackedContents$RecipePicker;getUniqueAvailableIngredientItems()[I"))
    private int[] jalrerix$prioritizeMaterials(int[] original) {
        // Read per call, so pickers built outside a nearby craft see no player.
        ServerPlayer player = JalreRixContext.getPlayer();
        if (player == null) {
            // No crafting context set; keep the original order.
            return original;
        }
        return MaterialSelection.prioritize(player, original);
    }
}

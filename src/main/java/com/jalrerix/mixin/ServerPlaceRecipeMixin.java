package com.jalrerix.mixin;

import com.jalrerix.JalreRixContext;
import com.jalrerix.NearbyInventoryHelper;

import net.minecraft.recipebook.ServerPlaceRecipe;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.StackedContents;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a recipe-book click place items that lie in nearby containers.
 */
@Mixin(ServerPlaceRecipe.class)
public class ServerPlaceRecipeMixin {
    @Shadow
    @Final
    protected StackedContents stackedContents;

    /**
     * Holds the player for RecipePickerMixin while the click is handled.
     */
    @Inject(method = "recipeClicked", at = @At("HEAD"))
    private void jalrerix$setContext(ServerPlayer player, RecipeHolder<?> recipe, boolean placeAll, CallbackInfo ci) {
        JalreRixContext.setPlayer(player);
    }

    @Inject(method = "recipeClicked", at = @At("RETURN"))
    private void jalrerix$clearContext(ServerPlayer player, RecipeHolder<?> recipe, boolean placeAll, CallbackInfo ci) {
        JalreRixContext.clear();
    }

    /**
     * Counts nearby items as available, so a recipe that they complete can be placed.
     */
    @Inject(method = "recipeClicked", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
            target = "Lnet/minecraft/world/inventory/RecipeBookMenu;fillCraftSlotsStackedContents(Lnet/minecraft/world/entity/player/StackedContents;)V"))
    private void jalrerix$accountNearby(ServerPlayer player, RecipeHolder<?> recipe, boolean placeAll, CallbackInfo ci) {
        NearbyInventoryHelper.collectNearbyCounts(player).forEach((id, count) -> stackedContents.contents.mergeInt(id, count, Integer::sum));
    }

    /**
     * When the inventory has run out of the item, borrows it from nearby containers instead.
     */
    @Inject(method = "moveItemToGrid", at = @At("RETURN"), cancellable = true)
    private void jalrerix$borrowNearby(Slot slot, ItemStack stack, int maxAmount, CallbackInfoReturnable<Integer> cir) {
        ServerPlayer player = JalreRixContext.getPlayer();
        if (cir.getReturnValueI() == -1 && player != null) {
            cir.setReturnValue(NearbyInventoryHelper.borrowIntoGrid(player, slot, stack, maxAmount));
        }
    }
}

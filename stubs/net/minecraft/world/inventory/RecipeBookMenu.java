// Stand-in for Minecraft's RecipeBookMenu: the result slot 0, then the crafting grid.
package net.minecraft.world.inventory;

public abstract class RecipeBookMenu<I, R> extends AbstractContainerMenu {
    protected RecipeBookMenu(int gridSize) {
        for (int i = 0; i <= gridSize; i++) {
            addSlot(new Slot());
        }
    }

    public boolean shouldMoveToInventory(int slot) { return slot != 0; }
}

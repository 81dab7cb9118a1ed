// Stand-in for Minecraft's InventoryMenu: result slot 0, grid slots 1 to 4.
package net.minecraft.world.inventory;

public class InventoryMenu extends RecipeBookMenu<Object, Object> {
    public InventoryMenu() { super(4); }
}

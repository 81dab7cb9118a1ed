// Stand-in for Minecraft's CraftingMenu: result slot 0, grid slots 1 to 9.
package net.minecraft.world.inventory;

public class CraftingMenu extends RecipeBookMenu<Object, Object> {
    public CraftingMenu() { super(9); }
}

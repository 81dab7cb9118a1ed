// Stand-in for Minecraft's Slot: one stack, and its index in the menu.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    public int index;
    private ItemStack item = ItemStack.EMPTY;

    public ItemStack getItem() { return item; }

    public void set(ItemStack stack) { item = stack; }

    public void setChanged() { }
}

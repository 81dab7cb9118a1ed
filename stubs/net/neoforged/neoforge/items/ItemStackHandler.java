// Stand-in for NeoForge's ItemStackHandler: a fixed number of slots, each holding up to a full stack.
package net.neoforged.neoforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final List<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY)); }

    public int getSlots() { return stacks.size(); }

    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, stack)) {
            return stack;
        }
        int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - existing.getCount());
        if (!simulate && moved > 0) {
            stacks.set(slot, stack.copyWithCount(existing.getCount() + moved));
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        ItemStack taken = existing.copyWithCount(Math.min(amount, existing.getCount()));
        if (!simulate) {
            // Shrinks the stored stack in place, so a stack got earlier from getStackInSlot
            // shrinks too, whereas NeoForge's handler replaces the slot's stack instead.
            existing.shrink(taken.getCount());
        }
        return taken;
    }
}

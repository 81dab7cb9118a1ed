// Stand-in for Minecraft's StackedContents: item counts by stacking index, the item's registry id.
package net.minecraft.world.entity.player;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class StackedContents {
    public final Int2IntMap contents = new Int2IntOpenHashMap();

    public static int getStackingIndex(ItemStack stack) { return Item.getId(stack.getItem()); }
}

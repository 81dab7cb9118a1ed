// Stand-in for Minecraft's ItemStack: an item, a count and the data components set on it.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Item.AIR, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public boolean isEmpty() { return item == Item.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Item.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    /**
     * Always 64 in this stub, whereas in Minecraft the maximum depends on the item.
     */
    public int getMaxStackSize() { return 64; }

    public void grow(int amount) { count += amount; }

    public void shrink(int amount) { count -= amount; }

    /**
     * Minecraft also requires the item to be damageable, while this stub reads only the damage
     * value.
     */
    public boolean isDamaged() { return (Integer) components.getOrDefault(DataComponents.DAMAGE, 0) > 0; }

    public boolean isEnchanted() { return has(DataComponents.ENCHANTMENTS); }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(getItem(), count);
        copy.components.putAll(components);
        return copy;
    }
}

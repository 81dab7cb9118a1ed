// Stand-in for Minecraft's DataComponents: the components that decide whether a stack is simple.
// Enchantments and names are plain values here.
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>();
    public static final DataComponentType<Object> ENCHANTMENTS = new DataComponentType<>();
    public static final DataComponentType<Object> CUSTOM_NAME = new DataComponentType<>();
}

// Stand-in for Minecraft's RecipeHolder, named only by a mixin.
package net.minecraft.world.item.crafting;

public class RecipeHolder<T> {
}

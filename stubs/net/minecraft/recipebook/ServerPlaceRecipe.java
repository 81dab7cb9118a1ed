// Stand-in for Minecraft's ServerPlaceRecipe, named only by a mixin.
package net.minecraft.recipebook;

public class ServerPlaceRecipe {
}

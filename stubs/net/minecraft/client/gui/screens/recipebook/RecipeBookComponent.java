// Stand-in for Minecraft's RecipeBookComponent, named only by a mixin.
package net.minecraft.client.gui.screens.recipebook;

public class RecipeBookComponent {
}

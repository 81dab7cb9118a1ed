// Stand-in for Minecraft's AbstractFurnaceBlock, the base of furnaces, blast furnaces and smokers.
package net.minecraft.world.level.block;

public abstract class AbstractFurnaceBlock extends Block {
}

// Stand-in for Minecraft's Level: the blocks placed in it and NeoForge's item-handler capability of each.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.items.IItemHandler;

public class Level {
    private static final BlockState AIR = new BlockState(new Block());
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, IItemHandler> itemHandlers = new HashMap<>();

    /** Stand-in only: places a block with the inventory that its block entity exposes, or null. */
    public void setBlock(BlockPos pos, Block block, IItemHandler itemHandler) {
        blocks.put(pos, new BlockState(block));
        itemHandlers.put(pos, itemHandler);
    }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }

    @SuppressWarnings("unchecked")
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return (T) itemHandlers.get(pos);
    }
}

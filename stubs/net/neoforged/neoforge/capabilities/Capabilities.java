// Stand-in for NeoForge's Capabilities: the item-handler capability of blocks.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Object> BLOCK = new BlockCapability<>();
    }
}

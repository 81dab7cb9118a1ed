// Stand-in for NeoForge's BlockCapability: the key of something that a block exposes.
package net.neoforged.neoforge.capabilities;

public final class BlockCapability<T, C> {
}

// Stand-in for NeoForge's IPayloadContext: runs work on the receiving side's main thread.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable task);
}

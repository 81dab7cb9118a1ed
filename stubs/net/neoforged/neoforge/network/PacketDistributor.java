// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it
// and hands it to the client handler in this same process.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_CLIENT.get(payload.type()), payload);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistrar.ToClient<T> registered, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registered.codec().encode(buffer, (T) payload);
        registered.handler().handle(registered.codec().decode(buffer), Runnable::run);
    }
}

// Stand-in for NeoForge's PayloadRegistrar: keeps the codec and handler of each payload sent to clients.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Stand-in only: what PacketDistributor hands each payload to, by type. */
    public static final Map<CustomPacketPayload.Type<?>, ToClient<?>> TO_CLIENT = new HashMap<>();

    public record ToClient<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, new ToClient<>(codec, handler));
        return this;
    }
}

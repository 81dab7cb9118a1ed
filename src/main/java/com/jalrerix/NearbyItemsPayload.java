/*
 * Network message carrying a map from item id to count from the server to a client. The codec
 * writes the entry count and then each key and value as varints. Decoding reads them back in the
 * same order into a presized map. fromMap copies its input, and empty() gives a map with no
 * entries, which the client stores as a full replacement.
 */
package com.jalrerix;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Carries the total counts of nearby-container items from server to client.
 */
public record NearbyItemsPayload(Int2IntMap counts) implements CustomPacketPayload {
    /**
     * The mod id and this path name the payload channel. The same TYPE is used in the registrar.
     */
    public static final Type<NearbyItemsPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(JalreRixMod.MODID, "nearby_items"));

    public static final StreamCodec<RegistryFriendlyByteBuf, NearbyItemsPayload> STREAM_CODEC =
            StreamCodec.of(NearbyItemsPayload::encode, NearbyItemsPayload::decode);

    private static void encode(RegistryFriendlyByteBuf buf, NearbyItemsPayload payload) {
        // The size goes first so decode knows how many pairs to read. For example, {12→3} is
        // written as varints 1, 12, 3.
        buf.writeVarInt(payload.counts.size());
        ObjectIterator<Int2IntMap.Entry> iterator = payload.counts.int2IntEntrySet().iterator();
        while (iterator.hasNext()) {
            Int2IntMap.Entry entry = iterator.next();
            buf.writeVarInt(entry.getIntKey());
            buf.writeVarInt(entry.getIntValue());
        }
    }

    private static NearbyItemsPayload decode(RegistryFriendlyByteBuf buf) {
        int size = buf.readVarInt();
        // Presizing to the decoded size avoids rehashing while the pairs are inserted.
        Int2IntMap counts = new Int2IntOpenHashMap(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the key is read before its value.
            counts.put(buf.readVarInt(), buf.readVarInt());
        }
        return new NearbyItemsPayload(counts);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static NearbyItemsPayload fromMap(Int2IntMap counts) {
        // Copying detaches the payload from the caller's map, so later changes to that map do not
        // alter a message waiting to be sent.
        return new NearbyItemsPayload(new Int2IntOpenHashMap(counts));
    }

    public static NearbyItemsPayload empty() {
        // A zero-size payload encodes as a single varint 0. The client replaces its counts with
        // nothing.
        return new NearbyItemsPayload(new Int2IntOpenHashMap());
    }
}

/*
 * Common entry point. It registers the config, subscribes the static event handlers of the
 * crafting-table tracker and the sync class on the game bus, and registers the nearby-items
 * payload on the mod bus. The payload is registered for server-to-client delivery only.
 */
package com.jalrerix;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(JalreRixMod.MODID)
public class JalreRixMod {
    public static final String MODID = "jalrerix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public JalreRixMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, JalreRixConfig.SPEC);
        // register(Class) subscribes only the static @SubscribeEvent methods of the class.
        NeoForge.EVENT_BUS.register(CraftingTableTracker.class);
        NeoForge.EVENT_BUS.register(NearbyItemsSync.class);

        modEventBus.addListener(this::registerPayloads);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The string passed to registrar is the version for the payloads registered through it.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(
                NearbyItemsPayload.TYPE,
                NearbyItemsPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientNearbyItems.setCounts(payload.counts())));
    }
}

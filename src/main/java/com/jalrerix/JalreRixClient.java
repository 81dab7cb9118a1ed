/*
 * Client-only entry point. It adds a config screen for the mod and empties the received nearby
 * counts when the client leaves a server.
 */
package com.jalrerix;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = JalreRixMod.MODID, dist = Dist.CLIENT)
public class JalreRixClient {
    public JalreRixClient(ModContainer container) {
        // ConfigurationScreen::new serves as the factory that builds the screen for this mod's
        // config.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Counts from the last server must not carry over to the next one.
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> ClientNearbyItems.clear());
    }
}

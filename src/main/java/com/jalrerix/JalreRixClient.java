package com.jalrerix;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Loaded only on the physical client; registers NeoForge's generic screen so the config can be
 * edited in-game.
 */
@Mod(value = JalreRixMod.MODID, dist = Dist.CLIENT)
public class JalreRixClient {
    public JalreRixClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}

// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    /**
     * Minecraft's constructor takes the server, level, game profile and client information
     * instead.
     */
    public ServerPlayer(Level level, Vec3 position) { super(level, position); }
}

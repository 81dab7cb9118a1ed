// Stand-in for Minecraft's Player: an id, a level, a position and an inventory.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    /**
     * Random here; Minecraft's Player takes its UUID from the game profile.
     */
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory();
    private final Level level;
    private final Vec3 position;

    protected Player(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public UUID getUUID() { return uuid; }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public Inventory getInventory() { return inventory; }
}

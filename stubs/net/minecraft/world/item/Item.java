// Stand-in for Minecraft's Item: each item gets the next registry id, air being 0.
package net.minecraft.world.item;

public class Item {
    private static int nextId;
    static final Item AIR = new Item();
    private final int id = nextId++;

    public static int getId(Item item) { return item.id; }
}

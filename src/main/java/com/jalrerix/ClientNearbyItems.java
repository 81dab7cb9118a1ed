/*
 * Client-side copy of the nearby item counts sent by the server. setCounts replaces the whole map
 * and clear empties it; both raise a change flag that consumeDirty reports once. accountInto adds
 * the stored counts to a StackedContents. The map and the flag are plain static state with no
 * locking.
 */
package com.jalrerix;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import net.minecraft.world.entity.player.StackedContents;

public final class ClientNearbyItems {
    private static final Int2IntMap COUNTS = new Int2IntOpenHashMap();
    private static boolean dirty;

    private ClientNearbyItems() {
    }

    public static void setCounts(Int2IntMap counts) {
        // Clearing before copying makes each call a full replacement, so an id missing from the
        // new snapshot does not keep its old count.
        COUNTS.clear();
        COUNTS.putAll(counts);
        dirty = true;
    }

    public static void clear() {
        COUNTS.clear();
        dirty = true;
    }

    /**
     * Returns true once after the counts have changed, then false until the next change.
     */
    public static boolean consumeDirty() {
        if (!dirty) {
            return false;
        }
        dirty = false;
        return true;
    }

    /**
     * Adds the nearby item counts received from the server to the given contents.
     */
    public static void accountInto(StackedContents contents) {
        ObjectIterator<Int2IntMap.Entry> iterator = COUNTS.int2IntEntrySet().iterator();
        while (iterator.hasNext()) {
            Int2IntMap.Entry entry = iterator.next();
            int count = entry.getIntValue();
            // Zero or negative counts are skipped so they never lower what the contents already
            // holds.
            if (count <= 0) {
                continue;
            }
            int itemId = entry.getIntKey();
            // Counts are added to what is already there. For example, 3 of id 5 in contents plus a
            // stored 4 gives 7.
            contents.contents.put(itemId, contents.contents.get(itemId) + count);
        }
    }
}

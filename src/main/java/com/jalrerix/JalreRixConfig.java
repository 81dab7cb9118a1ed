/*
 * Declares the mod's settings on one shared builder: the master switch, the search radius, whether
 * processing blocks count as supply, and the rule for choosing between materials. SPEC is built
 * last. Static fields initialise in textual order, so each define call has already added its entry
 * to BUILDER before build() captures the spec.
 */
package com.jalrerix;

import net.neoforged.neoforge.common.ModConfigSpec;

public class JalreRixConfig {
    /**
     * The chosen value is read by MaterialSelection.prioritize. VANILLA returns the ids in their
     * incoming order.
     */
    public enum MaterialPriority {
        INVENTORY_FIRST,
        NEAREST_FIRST,
        VANILLA
    }

    /**
     * Every setting must be defined on this builder before SPEC. A field placed after SPEC would
     * not be part of the built spec.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLED = BUILDER
            .comment("Master toggle for crafting with nearby inventories.")
            .define("enabled", true);

    public static final ModConfigSpec.DoubleValue SEARCH_RANGE = BUILDER
            .comment("How far (in blocks) to search for chests and other inventories when crafting.",
                    "Measured from the crafting table when available, otherwise from the player.")
            .defineInRange("searchRange", 5.0, 0.0, 64.0);

    public static final ModConfigSpec.BooleanValue INCLUDE_PROCESSING_BLOCKS = BUILDER
            .comment("If true, furnaces, blast furnaces, smokers, and brewing stands may be used as crafting supply.",
                    "Left false by default so crafting never pulls fuel or ingredients out of working machines.")
            .define("includeProcessingBlocks", false);

    public static final ModConfigSpec.EnumValue<MaterialPriority> MATERIAL_PRIORITY = BUILDER
            .comment("When a recipe accepts more than one material, decide which one to use first:",
                    " INVENTORY_FIRST - spend materials from your own inventory before touching chests, then use the nearest container.",
                    " NEAREST_FIRST   - spend from the closest source first (your inventory counts as on-hand).",
                    " VANILLA         - keep vanilla's behavior of always picking the lowest item id regardless of location.")
            .defineEnum("materialPriority", MaterialPriority.INVENTORY_FIRST);

    /**
     * Package-private because it is only needed by the mod constructor, which registers it as a
     * COMMON config.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}

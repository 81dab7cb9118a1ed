// Stand-in for FML's ModContainer: keeps the configs and extension points that a mod registers.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }

    /** Stand-in only: the spec registered for that type, or null. */
    public ModConfigSpec getConfig(ModConfig.Type type) { return configs.get(type); }

    public <T> void registerExtensionPoint(Class<T> point, T extension) { extensions.put(point, extension); }

    public <T> Optional<T> getCustomExtension(Class<T> point) { return Optional.ofNullable(point.cast(extensions.get(point))); }
}

/*
 * Registration works at any time in this stub, unlike the game's registries, which throw once
 * frozen.
 */
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for a game registry: values by id, in the order they were registered. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    public Set<ResourceLocation> keySet() {
        return this.entries.keySet();
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(this.entries.get(id));
    }

    public ResourceLocation getKey(T value) {
        return this.entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.block.data;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.bukkit.Material;

/** An immutable block state: a material and its sorted properties. */
public final class BlockData {
    private final Material material;
    private final SortedMap<String, String> properties;

    public BlockData(Material material, Map<String, String> properties) {
        if (material == null) throw new NullPointerException("material");
        this.material = material;
        this.properties = Collections.unmodifiableSortedMap(new TreeMap<>(properties));
    }

    public Material getMaterial() { return material; }

    /**
     * Here matches is plain equality, while Bukkit's matches compares only the properties
     * explicitly set on the argument, so unset ones act as wildcards.
     */
    public boolean matches(BlockData other) { return equals(other); }

    public String getAsString() {
        StringBuilder s = new StringBuilder("minecraft:").append(material.name().toLowerCase(Locale.ROOT));
        if (!properties.isEmpty()) {
            s.append('[');
            properties.forEach((k, v) -> s.append(k).append('=').append(v).append(','));
            s.setCharAt(s.length() - 1, ']');
        }
        return s.toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof BlockData b && b.material == material && b.properties.equals(properties);
    }

    @Override public int hashCode() { return material.hashCode() * 31 + properties.hashCode(); }
}

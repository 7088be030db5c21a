// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A read-only view of one YAML map. */
public class ConfigurationSection {
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) { this.values = values; }

    /** The map this section reads. */
    protected Map<?, ?> view() { return values; }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        collect(view(), "", deep, keys);
        return keys;
    }

    private static void collect(Map<?, ?> map, String prefix, boolean deep, Set<String> keys) {
        map.forEach((k, v) -> {
            String key = prefix + k;
            keys.add(key);
            if (deep && v instanceof Map<?, ?> m) collect(m, key + ".", true, keys);
        });
    }

    /** The value at a dot-separated path, or null. */
    protected static Object get(Map<?, ?> map, String path) {
        Object value = map;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> m)) return null;
            value = m.get(part);
        }
        return value;
    }
}

// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A YAML file's values with a bundled file's values as defaults. Getters given an explicit default
 * read the file's values only; sections, string lists and keys also see the defaults once
 * copyDefaults is on.
 */
public class FileConfiguration extends ConfigurationSection {
    private final Map<?, ?> defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions(this);
    boolean copyDefaults;

    public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
        super(values == null ? Map.of() : values);
        this.defaults = defaults == null ? Map.of() : defaults;
    }

    public FileConfigurationOptions options() { return options; }

    @Override protected Map<?, ?> view() { return copyDefaults ? merge(defaults, super.view()) : super.view(); }

    private static Map<Object, Object> merge(Map<?, ?> base, Map<?, ?> over) {
        Map<Object, Object> merged = new LinkedHashMap<>(base);
        over.forEach((k, v) -> merged.put(k, merged.get(k) instanceof Map<?, ?> b && v instanceof Map<?, ?> o ? merge(b, o) : v));
        return merged;
    }

    public String getString(String path, String def) {
        Object v = get(super.view(), path);
        return v == null || v instanceof Map || v instanceof List ? def : String.valueOf(v);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(super.view(), path) instanceof Boolean b ? b : def;
    }

    public int getInt(String path, int def) {
        return get(super.view(), path) instanceof Number n ? n.intValue() : def;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(view(), path) instanceof Map<?, ?> m ? new ConfigurationSection(m) : null;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Here any non-null element becomes text, maps and lists included, while Bukkit's
        // getStringList keeps only strings and primitive wrappers.
        if (get(view(), path) instanceof List<?> l) for (Object o : l) if (o != null) list.add(String.valueOf(o));
        return list;
    }
}

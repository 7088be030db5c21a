// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of a plugin.yml. */
public class PluginDescriptionFile {
    private final String name, version, main, load;
    private final Map<String, String> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(Map<?, ?> yaml) {
        if (yaml.get("name") == null || yaml.get("main") == null) throw new IllegalArgumentException("plugin.yml needs name and main");
        name = String.valueOf(yaml.get("name"));
        main = String.valueOf(yaml.get("main"));
        // A missing version gives an empty string here, while Bukkit rejects a plugin.yml that has
        // no version.
        version = yaml.get("version") == null ? "" : String.valueOf(yaml.get("version"));
        load = yaml.get("load") == null ? "POSTWORLD" : String.valueOf(yaml.get("load"));
        if (yaml.get("commands") instanceof Map<?, ?> cmds) {
            cmds.forEach((k, v) -> commands.put(String.valueOf(k),
                    v instanceof Map<?, ?> m && m.get("usage") != null ? String.valueOf(m.get("usage")) : null));
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    /** STARTUP or POSTWORLD. */
    public String getLoad() { return load; }
    /** Command name to usage (null when none). */
    public Map<String, String> getCommands() { return commands; }
}

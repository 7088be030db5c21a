// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.data.BlockData;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static volatile Server server;

    private Bukkit() { }

    public static Server getServer() { return server; }

    /**
     * Here a second call simply replaces the server, unlike Bukkit, which throws
     * UnsupportedOperationException once a server is set.
     */
    public static void setServer(Server s) { server = s; }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static BlockData createBlockData(Material material) { return new BlockData(material, Map.of()); }

    /** Parses "minecraft:vine[west=true]"; the prefix and the bracket part are optional. */
    public static BlockData createBlockData(String data) {
        String s = data.trim();
        if (s.startsWith("minecraft:")) s = s.substring(10);
        Map<String, String> props = new TreeMap<>();
        int open = s.indexOf('[');
        if (open >= 0) {
            if (!s.endsWith("]")) throw new IllegalArgumentException("bad block data: " + data);
            for (String pair : s.substring(open + 1, s.length() - 1).split(",")) {
                if (pair.isBlank()) continue;
                String[] kv = pair.split("=", 2);
                if (kv.length != 2) throw new IllegalArgumentException("bad block data: " + data);
                props.put(kv[0].trim(), kv[1].trim());
            }
            s = s.substring(0, open);
        }
        return new BlockData(Material.valueOf(s.trim().toUpperCase(Locale.ROOT)), props);
    }
}

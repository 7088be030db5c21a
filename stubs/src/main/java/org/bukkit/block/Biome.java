// Stand-in for the Bukkit API.
package org.bukkit.block;

public enum Biome { PLAINS, FOREST, DESERT }

// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public class Chunk {
    private final World world;
    private final int x, z;
    BlockData[] blocks = new BlockData[16 * 256 * 16];
    final Biome[] biomes = new Biome[16 * 16];

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
        // Columns start as plains here; a real chunk gets its biomes from generation.
        Arrays.fill(biomes, Biome.PLAINS);
    }

    static int index(int x, int y, int z) { return ((x & 15) * 16 + (z & 15)) * 256 + y; }

    public Block getBlock(int bx, int by, int bz) { return world.getBlockAt(x * 16 + bx, by, z * 16 + bz); }
    public World getWorld() { return world; }

    /** Chunks stay in memory, as if saved. */
    public boolean unload() { return true; }
}

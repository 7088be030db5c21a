// Stand-in for the Bukkit API.
package org.bukkit.generator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.data.BlockData;

public abstract class ChunkGenerator {
    public interface ChunkData {
        void setBlock(int x, int y, int z, BlockData data);
    }

    public interface BiomeGrid {
        void setBiome(int x, int z, Biome biome);
        void setBiome(int x, int y, int z, Biome biome);
        Biome getBiome(int x, int z);
        Biome getBiome(int x, int y, int z);
    }

    /** The stand-in's chunk data; the world takes over its block array (null is air). */
    private static final class Data implements ChunkData, Supplier<BlockData[]> {
        private final BlockData[] blocks = new BlockData[16 * 256 * 16];

        @Override public void setBlock(int x, int y, int z, BlockData data) {
            // Heights are fixed at 0 to 255 here, while Bukkit's chunk data takes its height range
            // from the world.
            if (x < 0 || x > 15 || y < 0 || y > 255 || z < 0 || z > 15) return;
            blocks[(x * 16 + z) * 256 + y] = data;
        }

        @Override public BlockData[] get() { return blocks; }
    }

    public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
        throw new UnsupportedOperationException("this generator does not generate chunk data");
    }

    protected final ChunkData createChunkData(World world) { return new Data(); }

    public List<BlockPopulator> getDefaultPopulators(World world) { return new ArrayList<>(); }

    public boolean isParallelCapable() { return false; }
}

// Stand-in for the Bukkit API.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Supplier;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.generator.ChunkGenerator;

public class World {
    private final String name;
    private final long seed;
    private final UUID uid;
    private final ChunkGenerator generator;
    private final Map<Long, Chunk> chunks = new HashMap<>();

    public World(String name, long seed, ChunkGenerator generator) {
        this.name = name;
        this.seed = seed;
        this.generator = generator;
        // Here the UID comes from the name, so two worlds with equal names get equal UIDs; Bukkit
        // keeps each world's UID in a uid.dat file in its folder.
        this.uid = UUID.nameUUIDFromBytes(("world:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public long getSeed() { return seed; }
    public UUID getUID() { return uid; }

    /** Generates the chunk on first access: chunk data and biomes, then the populators. */
    public synchronized Chunk getChunkAt(int cx, int cz) {
        long key = ((long) cx << 32) ^ (cz & 0xffffffffL);
        Chunk chunk = chunks.get(key);
        if (chunk != null) return chunk;
        Random random = new Random(seed ^ (cx * 341873128712L + cz * 132897987541L));
        Chunk created = new Chunk(this, cx, cz);
        ChunkGenerator.BiomeGrid grid = new ChunkGenerator.BiomeGrid() {
            public void setBiome(int x, int z, Biome b) { created.biomes[(x & 15) * 16 + (z & 15)] = b; }
            public void setBiome(int x, int y, int z, Biome b) { setBiome(x, z, b); }
            public Biome getBiome(int x, int z) { return created.biomes[(x & 15) * 16 + (z & 15)]; }
            public Biome getBiome(int x, int y, int z) { return getBiome(x, z); }
        };
        ChunkGenerator.ChunkData data = generator.generateChunkData(this, random, cx, cz, grid);
        // The stand-in's chunk data (from createChunkData) hands over its block array.
        if (data instanceof Supplier<?> s && s.get() instanceof BlockData[] blocks) created.blocks = blocks;
        chunks.put(key, created);
        for (BlockPopulator populator : generator.getDefaultPopulators(this)) populator.populate(this, random, created);
        return created;
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    /** Used by Block: null means air. */
    public BlockData getBlockData(int x, int y, int z) {
        if (y < 0 || y > 255) return null;
        return getChunkAt(x >> 4, z >> 4).blocks[Chunk.index(x, y, z)];
    }

    /** Used by Block: air is stored as null. */
    public void setBlockData(int x, int y, int z, BlockData data) {
        if (y < 0 || y > 255) return;
        getChunkAt(x >> 4, z >> 4).blocks[Chunk.index(x, y, z)] = data == null || data.getMaterial() == Material.AIR ? null : data;
    }

    public void setBiome(int x, int z, Biome biome) { getChunkAt(x >> 4, z >> 4).biomes[(x & 15) * 16 + (z & 15)] = biome; }
    /**
     * The y is ignored, so there is one biome per column here; Bukkit's worlds store biomes by
     * height as well.
     */
    public void setBiome(int x, int y, int z, Biome biome) { setBiome(x, z, biome); }
    public Biome getBiome(int x, int y, int z) { return getChunkAt(x >> 4, z >> 4).biomes[(x & 15) * 16 + (z & 15)]; }
}

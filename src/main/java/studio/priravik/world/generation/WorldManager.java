package studio.priravik.world.generation;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.generator.ChunkGenerator.BiomeGrid;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.layer.BiomeSource;
import studio.priravik.generation.layer.Layer;
import studio.priravik.timer.Stopwatch;

/**
 * Keeps the biome source of each world the plugin generates, by world name, and generates its
 * chunks. The same seed and chunk always give the same blocks.
 */
public final class WorldManager {

    /** Whether the server keeps one biome per column rather than per block; not on this API. */
    public static boolean legacyBiomes = false;

    private final Map<String, BiomeSource> sources = new ConcurrentHashMap<>();
    private final Stopwatch stopwatch = new Stopwatch();
    private StatisticsListener statisticsListener;

    /** Told about each generated chunk: its position, the sample size and the times in nanoseconds. */
    public interface StatisticsListener {
        void onChunkGenerated(int chunkX, int chunkZ, long sampleSize, long chunkNanos, double averageNanos);
    }

    public final void setStatisticsListener(StatisticsListener statisticsListener) {
        this.statisticsListener = statisticsListener;
    }

    public final boolean hasGenerator(String worldName) {
        return sources.containsKey(worldName);
    }

    public final void register(String worldName, BiomeSource source) {
        if (worldName == null || source == null) { throw new NullPointerException(); }
        sources.put(worldName, source);
    }

    /**
     * Writes every cell of the chunk, air included, into the buffer's cells 0..15, 0..255,
     * 0..15, and each column's biome into the grid.
     */
    public final synchronized void generate(String worldName, int chunkX, int chunkZ, ChunkBuffer buffer, BiomeGrid biomeGrid) {
        final BiomeSource source = sources.get(worldName);
        if (source == null) { throw new IllegalStateException("no generator registered for " + worldName); }
        stopwatch.start();
        final int baseX = chunkX << 4, baseZ = chunkZ << 4;
        // Built apart from the target first, because the veins read what lies where they go.
        final ChunkBuffer chunk = new ChunkBuffer("chunk_" + chunkX + "_" + chunkZ, 16, 256, 16, 0, 0, 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                final Layer layer = source.getLayer(baseX + x, baseZ + z);
                final int height = (int) Math.floor(layer.getNoise(baseX + x, baseZ + z));
                final int seaLevel = (int) Math.floor(layer.getSeaLevel());
                for (int y = 0; y < 256; y++) {
                    final BlockState block;
                    if (y == 0) {
                        block = layer.getBedrockMaterial(baseX + x, y, baseZ + z, height - y);
                    } else if (y < height) {
                        block = layer.getLayerMaterial(baseX + x, y, baseZ + z, height - y);
                    } else if (y == height) {
                        block = layer.getSurfaceMaterial(baseX + x, baseZ + z);
                    } else if (y <= seaLevel) {
                        block = layer.getFluidMaterial(baseX + x, y, baseZ + z, y - height);
                    } else {
                        block = BlockTypes.AIR;
                    }
                    chunk.set(block, x, y, z);
                }
                biomeGrid.setBiome(x, z, layer.getBiome(baseX + x, baseZ + z));
            }
        }
        final Random random = new Random(source.getSeed() ^ (chunkX * 341873128712L + chunkZ * 132897987541L));
        for (Object vein : source.getLayer(baseX, baseZ).getEntities()) {
            ((Vein) vein).place(chunk, random);
        }
        chunk.paste(buffer);
        final long nanos = stopwatch.stop();
        if (statisticsListener != null) {
            statisticsListener.onChunkGenerated(chunkX, chunkZ, stopwatch.getLaps(), nanos, stopwatch.averageNanos());
        }
    }
}

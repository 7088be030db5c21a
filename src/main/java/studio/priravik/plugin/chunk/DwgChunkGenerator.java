/*
 * Connects Bukkit's chunk generation to the world manager. For the first chunk of each world name,
 * it registers a fixed biome source built from the world seed, the vein list and the peaked flag.
 * For every chunk, the manager then writes terrain through a ChunkDataAdapter into fresh chunk
 * data, which is returned to Bukkit. It reports itself as not parallel-capable and supplies the
 * lava populator as its only default populator.
 */
package studio.priravik.plugin.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;

import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.ChunkGenerator.BiomeGrid;
import org.bukkit.generator.ChunkGenerator.ChunkData;

import studio.priravik.biome.FixedBiomeSource;
import studio.priravik.plugin.LavaPopulator;
import studio.priravik.world.generation.WorldManager;

/**
 * Bukkit chunk generator backed by DWG's world management.
 */
public final class DwgChunkGenerator extends ChunkGenerator {

    private final WorldManager worldManager;

    private final List veins;
    private final List populators;
    private Semaphore lock;
    private boolean peaked;

    /**
     * Creates a new instance of the chunk generator, with DWG's world management.
     */
    public DwgChunkGenerator(WorldManager worldManager, List veins, boolean peaked) {
        if (worldManager == null) { throw new NullPointerException(); }
        this.worldManager = worldManager;

        this.veins = veins;
        this.populators = new ArrayList<>(1);
        this.peaked = peaked;
        populators.add(new LavaPopulator());
        // One permit lets a single thread at a time check and register a world's biome source, so
        // racing calls cannot register the same world twice.
        lock = new Semaphore(1);
    }

    @Override public final ChunkData generateChunkData(World world, Random random, int xOffset, int zOffset, BiomeGrid biomeGrid) {
        if (world == null || random == null || biomeGrid == null) { throw new NullPointerException(); }
        // Any failure in registration or generation is rethrown as IllegalStateException naming
        // the chunk coordinates and the world.
        try {
            lock.acquireUninterruptibly();
            try {
                if (!worldManager.hasGenerator(world.getName())) {
                    var fixedSource = new FixedBiomeSource(world.getSeed(), veins, peaked);
                    worldManager.register(world.getName(), fixedSource);
                }
            } finally { lock.release(); }
            
            final var chunkData = createChunkData(world);
            final var buffer = new ChunkDataAdapter(chunkData);
            this.worldManager.generate(world.getName(), xOffset, zOffset, buffer, biomeGrid);
            return chunkData;
        } catch (Exception ex) { throw new IllegalStateException("could not generate chunk " + xOffset + ", " + zOffset + " of " + world.getName(), ex); }
    }

    /**
     * Returns a new list on each call, so callers can change it without touching this generator's
     * list; the populator objects themselves are shared.
     */
    @Override public final List getDefaultPopulators(World world) {
        return new ArrayList(this.populators);
    }

    @Override public final boolean isParallelCapable() {
        return false;
    }
}

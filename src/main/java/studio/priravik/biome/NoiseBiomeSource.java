/*
 * Chooses, per element position, between an OctaveNoise layer built from the seed, veins and
 * peaked flag and a NullTerrainData fallback, laid out as a checkerboard of 1000-element regions.
 * Both layers and the seed are fixed at construction, and setSeed always throws. A 16 by 16 cache
 * of doubles with fill flags is keyed by position modulo 16, so positions 16 apart share a slot.
 */
package studio.priravik.biome;

import java.util.List;

import studio.priravik.generation.layer.BiomeSource;
import studio.priravik.generation.layer.Layer;
import studio.priravik.terrain.NullTerrainData;
import studio.priravik.terrain.OctaveNoise;

public final class NoiseBiomeSource implements BiomeSource {

    private OctaveNoise noise;
    private NullTerrainData fallback;
    private long seed;

    private double[][] cache;
    private boolean[][] cacheFilled;

    public NoiseBiomeSource(long seed, List veins, boolean peaked) {
        // Runs the private constructor first so the cache arrays exist on every instance.
        this();
        if (veins == null) {
            throw new NullPointerException();
        }
        this.seed = seed;
        noise = new OctaveNoise(seed, veins, peaked);
        fallback = new NullTerrainData();
    }

    @Override
    public final Layer getLayer(int elementX, int elementZ) {
        // noise only where both 1000-element region indices are even
        if (elementX / 1000 % 2 == 0 && elementZ / 1000 % 2 == 0) {
            return noise;
        }
        return fallback;
    }

    @Override
    public final int getSize() {
        return 5;
    }

    @Override
    public final void setSeed() {
        throw new UnsupportedOperationException("can't set seed after object initialization");
    }

    @Override
    public final long getSeed() {
        return seed;
    }

    private NoiseBiomeSource() {
        cache = new double[16][16];
        cacheFilled = new boolean[16][16];
    }

    private boolean isCached(int elementX, int elementZ) {

        // Shifting right then left by 4 and subtracting yields the position modulo 16 in 0..15,
        // even for negatives: -3 >> 4 << 4 is -16, giving slot 13.
        int offsetX = elementX - (elementX >> 4 << 4);
        int offsetZ = elementZ - (elementZ >> 4 << 4);

        return cacheFilled[offsetX][offsetZ];
    }

    private double getCached(int elementX, int elementZ) {

        int offsetX = elementX - (elementX >> 4 << 4);
        int offsetZ = elementZ - (elementZ >> 4 << 4);

        return cache[offsetX][offsetZ];
    }

    private void putCached(int elementX, int elementZ, double value) {

        int offsetX = elementX - (elementX >> 4 << 4);
        int offsetZ = elementZ - (elementZ >> 4 << 4);

        cache[offsetX][offsetZ] = value;

        cacheFilled[offsetX][offsetZ] = true;
    }

    /**
     * Only the flags are reset; stale values remain, but isCached then reports them as absent.
     */
    private void clearCache() {
        for (int z = 0; z < 16; ++z) {
            for (int x = 0; x < 16; ++x) {
                cacheFilled[x][z] = false;
            }
        }
    }
}

/*
 * Hands out a single OctaveNoise layer for every element position, built once in the constructor
 * from the seed, vein list and peaked flag. The seed is fixed after construction: getSeed returns
 * it and setSeed always throws.
 */
package studio.priravik.biome;

import java.util.List;

import studio.priravik.generation.layer.BiomeSource;
import studio.priravik.generation.layer.Layer;
import studio.priravik.terrain.OctaveNoise;

public final class FixedBiomeSource implements BiomeSource {
    
    private OctaveNoise noise;
    private long seed;
    
    public FixedBiomeSource(long seed, List veins, boolean peaked) {
        // Veins are required; null is rejected before any noise is built.
        if (veins == null) {
            throw new NullPointerException();
        }
        this.seed = seed;
        noise = new OctaveNoise(seed, veins, peaked);
    }
    
    @Override
    public final Layer getLayer(int elementX, int elementZ) {
        // The coordinates are ignored, so every call returns the same layer instance.
        return noise;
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
}

/*
 * Implements Layer with constant answers that ignore every coordinate, bound and depth argument,
 * so any caller gets identical terrain everywhere. Base value, noise, maximum, continentalness,
 * erosion and weirdness return 0. Sea level, density, cave density, riverness, spawn chance and
 * slope return -1. Materials are fixed BlockTypes constants, no entities are listed, and the biome
 * is always forest.
 */
package studio.priravik.terrain;

import java.util.Collections;
import java.util.List;

import org.bukkit.block.Biome;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.generation.layer.Layer;

public final class NullTerrainData implements Layer {
    /**
     * No state is held, so an update has nothing to change.
     */
    @Override
    public final void update() { }

    @Override
    public final double getBaseValue() { return 0; }

    @Override
    public final double getNoise(int x, int y) { return 0; }

    @Override
    public final double getMaxValue() { return 0; }

    @Override
    public final double getContinentalness(int x, int y) { return 0; }

    @Override
    public final double getErosion(int x, int y) { return 0; }

    @Override
    public final double getWeirdness(int x, int y) { return 0; }

    @Override
    public final double getSeaLevel() { return -1; }

    @Override
    public final double getDensity(int x, int y, int z, double y0, double y1) { return -1; }

    @Override
    public final double getCaveDensity(int x, int y, int z, double y0, double y1) { return -1; }

    @Override
    public final double getRiverness(int x, int y, int z, double y0, double y1) { return -1; }

    @Override
    public final double getSpawnChance(int x, int y, int z, double y0, double y1) { return -1; }

    @Override
    public final double getSlope(int x, int y, int z) { return -1; }

    @Override
    public final BlockState getSurfaceMaterial(int x, int y) { return BlockTypes.SURFACE_BLOCK; }

    @Override
    public final BlockState getLayerMaterial(int x, int y, int z, int depth) { return BlockTypes.LAYER_BLOCK; }

    @Override
    public final BlockState getBedrockMaterial(int x, int y, int z, int depth) { return BlockTypes.BEDROCK_BLOCK; }

    @Override
    public final BlockState getFluidMaterial(int x, int y, int z, int depth) { return BlockTypes.FLUID_BLOCK; }

    /**
     * The raw List type follows the interface, and the shared empty list is immutable, so callers
     * cannot add entities to it.
     */
    @Override
    public final List getEntities() { return Collections.emptyList(); }

    @Override
    public final Biome getBiome(int x, int y) { return Biome.FOREST; }
}

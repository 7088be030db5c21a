package studio.priravik.terrain;

import java.util.List;

import org.bukkit.block.Biome;
import org.bukkit.util.noise.SimplexOctaveGenerator;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.generation.layer.Layer;

/**
 * The desert: ground heights from octave noise of the world seed, sand over sandstone over stone,
 * water up to sea level in the hollows. The entities are the ore veins read from config.yml.
 */
public final class OctaveNoise implements Layer {

    private static final double BASE_HEIGHT = 68;
    private static final double MAX_HEIGHT = 14;
    private static final double SEA_LEVEL = 62;

    private final SimplexOctaveGenerator noise;
    private final List entities;
    private final boolean peaked;

    public OctaveNoise(long seed, List entities, boolean peaked) {
        if (entities == null) { throw new NullPointerException(); }
        this.noise = new SimplexOctaveGenerator(seed, 4);
        this.noise.setScale(1.0 / 96.0);
        this.entities = entities;
        this.peaked = peaked;
    }

    @Override public final void update() { }

    @Override public final double getBaseValue() { return BASE_HEIGHT; }

    /**
     * Between BASE_HEIGHT - MAX_HEIGHT and BASE_HEIGHT + MAX_HEIGHT. Peaked folds the noise so
     * that its zero crossings become sharp crests.
     */
    @Override public final double getNoise(int x, int y) {
        double value = noise.noise(x, y, 2.0, 0.5, true);
        if (peaked) { value = 1 - 2 * Math.abs(value); }
        return BASE_HEIGHT + MAX_HEIGHT * value;
    }

    @Override public final double getMaxValue() { return MAX_HEIGHT; }

    @Override public final double getContinentalness(int x, int y) { return 0; }

    @Override public final double getErosion(int x, int y) { return 0; }

    @Override public final double getWeirdness(int x, int y) { return 0; }

    @Override public final double getSeaLevel() { return SEA_LEVEL; }

    /** Positive below the ground, the height above it negative. */
    @Override public final double getDensity(int x, int y, int z, double y0, double y1) { return getNoise(x, z) - y; }

    // No caves, rivers or spawns in this desert.
    @Override public final double getCaveDensity(int x, int y, int z, double y0, double y1) { return 0; }

    @Override public final double getRiverness(int x, int y, int z, double y0, double y1) { return 0; }

    @Override public final double getSpawnChance(int x, int y, int z, double y0, double y1) { return 0; }

    /** The rise of the ground towards the next column on x and on z. */
    @Override public final double getSlope(int x, int y, int z) {
        return Math.hypot(getNoise(x + 1, z) - getNoise(x, z), getNoise(x, z + 1) - getNoise(x, z));
    }

    @Override public final BlockState getSurfaceMaterial(int x, int y) { return BlockTypes.SURFACE_BLOCK; }

    /** Sand for the first 3 blocks below the surface, sandstone down to 8, stone deeper. */
    @Override public final BlockState getLayerMaterial(int x, int y, int z, int depth) {
        if (depth <= 3) { return BlockTypes.SURFACE_BLOCK; }
        return depth <= 8 ? BlockTypes.LAYER_BLOCK : BlockTypes.STONE;
    }

    @Override public final BlockState getBedrockMaterial(int x, int y, int z, int depth) { return BlockTypes.BEDROCK_BLOCK; }

    @Override public final BlockState getFluidMaterial(int x, int y, int z, int depth) { return BlockTypes.FLUID_BLOCK; }

    @Override public final List getEntities() { return entities; }

    @Override public final Biome getBiome(int x, int y) { return Biome.DESERT; }
}

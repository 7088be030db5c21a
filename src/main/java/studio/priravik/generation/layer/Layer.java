package studio.priravik.generation.layer;

import java.util.List;

import org.bukkit.block.Biome;

import studio.priravik.block.BlockState;

/**
 * The terrain of a region: its heights, materials, biome and the entities (veins) placed in it.
 * The two-int getters take a column (x, z).
 */
public interface Layer {

    void update();

    double getBaseValue();

    /** The ground height of the column. */
    double getNoise(int x, int y);

    double getMaxValue();

    double getContinentalness(int x, int y);

    double getErosion(int x, int y);

    double getWeirdness(int x, int y);

    double getSeaLevel();

    double getDensity(int x, int y, int z, double y0, double y1);

    double getCaveDensity(int x, int y, int z, double y0, double y1);

    double getRiverness(int x, int y, int z, double y0, double y1);

    double getSpawnChance(int x, int y, int z, double y0, double y1);

    double getSlope(int x, int y, int z);

    BlockState getSurfaceMaterial(int x, int y);

    /** The block depth blocks below the ground surface. */
    BlockState getLayerMaterial(int x, int y, int z, int depth);

    BlockState getBedrockMaterial(int x, int y, int z, int depth);

    BlockState getFluidMaterial(int x, int y, int z, int depth);

    List getEntities();

    Biome getBiome(int x, int y);
}

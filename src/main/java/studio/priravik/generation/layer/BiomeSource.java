package studio.priravik.generation.layer;

/**
 * Gives the terrain layer that generates each column of a world.
 */
public interface BiomeSource {

    Layer getLayer(int elementX, int elementZ);

    int getSize();

    void setSeed();

    long getSeed();
}

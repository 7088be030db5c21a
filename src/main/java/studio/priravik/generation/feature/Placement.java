package studio.priravik.generation.feature;

import studio.priravik.buffer.ChunkBuffer;

/**
 * Finds where in a column of a buffer a feature goes.
 */
public interface Placement {
    PlacementResult locate(int x, int z, ChunkBuffer buffer);
}

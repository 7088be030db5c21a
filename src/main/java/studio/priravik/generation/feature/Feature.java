package studio.priravik.generation.feature;

import studio.priravik.buffer.ChunkBuffer;

/**
 * Something placed into a buffer at a world position: a tree, a prop, a vine.
 */
public interface Feature {

    void place(ChunkBuffer buffer, int x, int y, int z);

    ChunkBuffer sample();

    int getSizeX();

    int getHeight();

    int getSizeZ();

    /** Where the position given to place lies inside the getSizeX by getHeight by getSizeZ box. */
    int[] getOffsets();

    Placement getPlacement();

    String getName();
}

package studio.priravik.buffer;

import java.util.Set;

/**
 * A buffer seen together with the cells and patches around it.
 */
public record TerrainContext(ChunkBuffer buffer, Set nearbyCells, Set neighbouringPatches) {
}

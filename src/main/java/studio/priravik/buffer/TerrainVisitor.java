package studio.priravik.buffer;

/**
 * Called by ChunkBuffer.forEach for each cell, with its value and world coordinates.
 */
@FunctionalInterface
public interface TerrainVisitor {
    void visit(Object value, int x, int y, int z);
}

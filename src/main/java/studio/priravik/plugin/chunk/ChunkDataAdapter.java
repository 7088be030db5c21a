/*
 * Lets the world manager's terrain generation write straight into a Bukkit ChunkData instead of an
 * in-memory buffer. set forwards each block to the chunk data. Reads, fills, pastes, iteration,
 * flag checks and contexts all throw UnsupportedOperationException. The chunk generator creates
 * one adapter per chunk and discards it once generation returns.
 */
package studio.priravik.plugin.chunk;

import java.util.Set;

import org.bukkit.generator.ChunkGenerator.ChunkData;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.buffer.TerrainContext;
import studio.priravik.buffer.TerrainVisitor;

/**
 * Writes the blocks set on this buffer straight into Bukkit chunk data; other buffer operations are unsupported.
 */
public final class ChunkDataAdapter extends ChunkBuffer {

    private final ChunkData chunkData;

    public ChunkDataAdapter(ChunkData chunkData) {
        // A single 16×256×16 chunk with zero offset, so coordinates reach chunkData.setBlock
        // unchanged as chunk-local values.
        super("chunk_data_adapter", 16, 256, 16, 0, 0, 0);
        if (chunkData == null) { throw new NullPointerException(); }

        this.chunkData = chunkData;
    }

    private ChunkData getChunkData() {
        return this.chunkData;
    }

    private boolean setBlock(final BlockState block, int x, int y, int z) {
        if (block == BlockTypes.AIR) { return true; }
        chunkData.setBlock(x, y, z, block.getBlockData());
        return true;
    }

    private static BlockState getBlock() {
        throw new UnsupportedOperationException();
    }

    private static void reset() {
        throw new UnsupportedOperationException();
    }

    @Override public final void paste(ChunkBuffer target) {
        throw new UnsupportedOperationException();
    }

    private static boolean isFlagged() {
        throw new UnsupportedOperationException();
    }

    private static boolean solid() {
        throw new UnsupportedOperationException();
    }

    @Override public final void forEach(TerrainVisitor visitor) {
        throw new UnsupportedOperationException();
    }

    @Override public final TerrainContext getContext() {
        throw new UnsupportedOperationException();
    }

    @Override public final TerrainContext getContext(Set nearbyCells, Set neighbouringPatches) {
        throw new UnsupportedOperationException();
    }

    @Override public final boolean setIf(Object value, int offsetX, int offsetY, int offsetZ, Object[] flags) {
        throw new UnsupportedOperationException();
    }

    @Override public final Object get(int x, int y, int z) {
        throw new UnsupportedOperationException();
    }

    @Override public final boolean matches(int offsetX, int offsetY, int offsetZ, Object[] flag) {
        throw new UnsupportedOperationException();
    }

    @Override public final void fill(Object v) {
        throw new UnsupportedOperationException();
    }

    /**
     * The value must be a BlockState, otherwise the cast throws ClassCastException. Air is matched
     * by identity with BlockTypes.AIR and skipped, since newly created chunk data is already air.
     * Always returns true.
     */
    @Override public final boolean set(Object value, int x, int y, int z) {
        final var block = (BlockState) value;
        if (block == BlockTypes.AIR) { return true; }
        this.chunkData.setBlock(x, y, z, block.getBlockData());
        return true;
    }
}

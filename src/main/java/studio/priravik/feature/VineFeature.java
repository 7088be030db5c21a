/*
 * Grows a single-column run of one block up and down from an anchor, replacing only blocks that
 * are in an allowed set. The length is drawn per anchor from [minHeight, minHeight + heightRange)
 * with a Random seeded from the anchor and seed. The downward pass runs first, then the upward
 * pass, and both begin at the anchor cell.
 */
package studio.priravik.feature;

import java.util.Objects;
import java.util.Random;
import java.util.Set;

import studio.priravik.block.BlockState;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.feature.Feature;
import studio.priravik.generation.feature.Placement;

final class VineFeature implements Feature {
    private long
        seed;

    private int minHeight, heightRange;

    private Set
        allowedBlocks;

    private BlockState
        block;

    private int
        height;

    private int[]
        offsets;

    private Placement
        placement;

    private String
        name;

    VineFeature(long seed, int min, int range, Set allowed, BlockState block, int height, int[] offsets, Placement placement, String name) {
        this.seed = seed;
        this.minHeight = min;
        this.heightRange = range;
        this.allowedBlocks = allowed;
        this.block = block;
        this.height = height;
        this.offsets = offsets;
        this.placement = placement;
        this.name = name;
    }

    @Override
    public final void place(ChunkBuffer buffer, int x, int y, int z) {
        if (buffer == null) throw new NullPointerException();

        Random random = new Random(Objects.hash(x, y, z, seed));
        // heightRange must be positive for nextInt. createColumn passes max − min + 1, so min 1
        // and max 4 give a range of 4 and lengths from 1 to 4.
        int length = minHeight + random.nextInt(heightRange);

        // down
        for (int vy = y; vy > y - length; --vy) {
            if (!buffer.isInside(x, vy, z)) continue;

            if (allowedBlocks.contains(buffer.getBlock(x, vy, z))) {
                buffer.setBlock(block, x, vy, z);
            } else {
                // Only the downward pass ends here; the upward pass still runs.
                break;
            }
        }

        // up
        for (int vy = y; vy < y + length; ++vy) {
            if (!buffer.isInside(x, vy, z)) continue;

            if (allowedBlocks.contains(buffer.getBlock(x, vy, z))) {
                buffer.setBlock(block, x, vy, z);
            } else {
                return;
            }
        }
    }

    @Override
    public final ChunkBuffer sample() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getSizeX() {
        return 1;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getSizeZ() {
        return 1;
    }

    @Override
    public final int[] getOffsets() {
        return offsets;
    }

    @Override
    public final Placement getPlacement() {
        return placement;
    }

    @Override
    public final String getName() {
        return name;
    }
}

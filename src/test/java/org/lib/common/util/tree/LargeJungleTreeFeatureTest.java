/*
 * Checks, for seeds 0 to 19, that the large jungle tree stays inside its declared box, rises more
 * than 5 blocks above the small tree, and places identically when grown twice.
 */
package org.lib.common.util.tree;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.feature.SmallJungleTreeFeature;
import studio.priravik.generation.feature.Feature;
import studio.priravik.placement.Placements;

class LargeJungleTreeFeatureTest {

    /** Grows the tree at 0, 0, 0 in a wide buffer; gives its height. */
    private static int grow(Feature tree, ChunkBuffer buffer, boolean keepsToBox) {
        // The buffer is reused across growths, so it is reset to air before each one.
        buffer.fill(BlockTypes.AIR);
        tree.place(buffer, 0, 0, 0);
        final int[] offsets = tree.getOffsets();
        // A one-element array, so the lambda can raise the height it found.
        final int[] top = { 0 };
        buffer.forEach((value, x, y, z) -> {
            if (value == BlockTypes.AIR) { return; }
            top[0] = Math.max(top[0], y);
            // With offsets 11, 6, 11 at the origin, the box spans x and z from -11 to 10 and y
            // from -6 to 29.
            assertTrue(!keepsToBox || x >= -offsets[0] && x < tree.getSizeX() - offsets[0] && y >= -offsets[1] && y < tree.getHeight() - offsets[1]
                && z >= -offsets[2] && z < tree.getSizeZ() - offsets[2], tree.getName() + " " + value + " at " + x + " " + y + " " + z);
        });
        return top[0];
    }

    @Test void largeTreeKeepsToItsBoxIsTallerThanTheSmallOneAndRepeatsForTheSameSeed() {
        // Offset 32 gives world x and z from -32 to 31 and y from -32 to 63, wider than the box,
        // so stray blocks are stored and caught instead of dropped.
        final ChunkBuffer buffer = new ChunkBuffer("wide", 64, 96, 64, 32, 32, 32);
        for (long seed = 0; seed < 20; seed++) {
            final LargeJungleTreeFeature large = new LargeJungleTreeFeature(seed, Placements.defaultPlacement());
            final int largeTop = grow(large, buffer, true);
            // Copied before the small tree overwrites the buffer.
            final ChunkBuffer first = buffer.copy();
            assertTrue(largeTop > grow(new SmallJungleTreeFeature(seed, Placements.defaultPlacement()), buffer, false) + 5);
            grow(large, buffer, true);
            // assertSame works because each block state is one shared instance.
            buffer.forEach((value, x, y, z) -> assertSame(first.get(x, y, z), value));
        }
    }
}

/*
 * Scatters five equally weighted props from a WeightedRandomFeature over a sand floor of uneven
 * height. The first test checks that each prop stands on the top sand of its column or on another
 * prop, that enough props are placed, and that the same seed repeats every block. Two more tests
 * grow vines in a one-block column of air with a cobweb at y 8 and check where downward growth
 * stops and how far growth reaches upward.
 */
package studio.priravik.feature;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Set;

import org.junit.jupiter.api.Test;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.feature.Placement;
import studio.priravik.placement.Placements;

class WeightedRandomFeatureTest {

    /**
     * The five block states the props can place; a block counts as a prop only if it is in this
     * set.
     */
    private static final Set<BlockState> PROPS = Set.of(BlockTypes.BROWN_MUSHROOM, BlockTypes.RED_MUSHROOM,
        BlockTypes.SEAGRASS, BlockTypes.COBWEB, BlockTypes.VINE_NORTH);

    /** A chunk at world x 16 to 31 with sand up to a height that changes from column to column. */
    private static ChunkBuffer ground() {
        final ChunkBuffer buffer = new ChunkBuffer("ground", 16, 32, 16, -16, 0, 0);
        buffer.fill(BlockTypes.AIR);
        for (int x = 16; x < 32; x++) {
            for (int z = 0; z < 16; z++) {
                // The top sand lies at y 5 + (x + z) % 4, so between 5 and 8; at x 16, z 0 it is
                // 5, and a prop there belongs at y 6.
                for (int y = 0; y <= 5 + (x + z) % 4; y++) { buffer.setBlock(BlockTypes.SURFACE_BLOCK, x, y, z); }
            }
        }
        return buffer;
    }

    private static ChunkBuffer scatter(long seed) {
        final Placement placement = Placements.defaultPlacement();
        final ChunkBuffer buffer = ground();
        // Each of the five props has weight 1, and all are placed from (16, 0, 0), the lowest
        // world corner of the ground chunk.
        new WeightedRandomFeature(seed, 20, 10)
            .addFeature(SmallJungleTreeFeature.brownMushroom(placement), 1)
            .addFeature(SmallJungleTreeFeature.redMushroom(placement), 1)
            .addFeature(SmallJungleTreeFeature.seaGrass(placement), 1)
            .addFeature(SmallJungleTreeFeature.cobweb(placement), 1)
            .addFeature(SmallJungleTreeFeature.vine(seed, 4, placement, 'N'), 1)
            .place(buffer, 16, 0, 0);
        return buffer;
    }

    @Test void propsStandOnTopOfTheGroundOfTheirColumnTheSameForTheSameSeed() {
        final ChunkBuffer buffer = scatter(42);
        // A one-element array, because the lambda can only capture an effectively final local.
        final int[] props = { 0 };
        buffer.forEach((value, x, y, z) -> {
            if (!PROPS.contains(value)) { return; }
            props[0]++;
            // On the ground, or on a prop put there before it.
            final Object below = buffer.get(x, y - 1, z);
            // A prop passes only if the block below is sand and the prop sits exactly one above
            // that column's top, or if the block below is another prop.
            assertTrue(below == BlockTypes.SURFACE_BLOCK && y == 6 + (x + z) % 4 || PROPS.contains(below), value + " at " + x + " " + y + " " + z);
        });
        // At least 10 props must land somewhere over the 256 columns.
        assertTrue(props[0] >= 10, props[0] + " props");
        final ChunkBuffer again = scatter(42);
        // assertSame needs the very same block state object in every cell, so a second run with
        // seed 42 must repeat every choice.
        buffer.forEach((value, x, y, z) -> assertSame(value, again.get(x, y, z)));
    }

    @Test void vineGrowsDownOnlyThroughAir() {
        final ChunkBuffer buffer = new ChunkBuffer("column", 1, 20, 1, 0, 0, 0);
        buffer.fill(BlockTypes.AIR);
        buffer.setBlock(BlockTypes.COBWEB, 0, 8, 0);
        // A vine of length 5 facing 'W' starts at y 10, two above the cobweb at y 8.
        SmallJungleTreeFeature.vine(7, 5, Placements.defaultPlacement(), 'W').place(buffer, 0, 10, 0);
        final Object[] column = new Object[20];
        buffer.forEach((value, x, y, z) -> column[y] = value);
        assertSame(BlockTypes.VINE_WEST, column[10]);
        assertSame(BlockTypes.COBWEB, column[8]);
        for (int y = 0; y < 20; y++) {
            // Only y 8, 9 and 10 may differ from air, and y 9 is left unchecked. The vine must not
            // grow above its start or below the cobweb.
            if (y != 8 && y != 9 && y != 10) { assertSame(BlockTypes.AIR, column[y], "y " + y + " " + Arrays.toString(column)); }
        }
    }

    @Test void aColumnBlockedOnItsWayDownStillGrowsUp() {
        final ChunkBuffer buffer = new ChunkBuffer("column", 1, 20, 1, 0, 0, 0);
        buffer.fill(BlockTypes.AIR);
        buffer.setBlock(BlockTypes.COBWEB, 0, 8, 0);
        // Length 4; the column itself may be grown through, so the upward pass goes past the start.
        new VineFeature(7, 4, 1, Set.of(BlockTypes.AIR, BlockTypes.VINE_WEST), BlockTypes.VINE_WEST, 4, new int[3], Placements.defaultPlacement(), "vine")
            .place(buffer, 0, 10, 0);
        // The expected vine fills y 9 to 13, five blocks. Going down from 10, only 9 is free above
        // the cobweb at 8; the upward growth stops before the air at 14.
        for (int y = 9; y <= 13; y++) { assertSame(BlockTypes.VINE_WEST, buffer.get(0, y, 0), "y " + y); }
        assertSame(BlockTypes.AIR, buffer.get(0, 14, 0));
    }
}

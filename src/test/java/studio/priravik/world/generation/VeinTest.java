/*
 * Places Vein objects into a chunk of stone below y 100 and sand above. The tests check that gold
 * goes only over stone within the vertical region, and that the same Random seed repeats a
 * placement. They also check how many blocks a single vein can hold for a given minimum of ores
 * and variation.
 */
package studio.priravik.world.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import studio.priravik.block.BlockTypes;
import studio.priravik.block.Element;
import studio.priravik.buffer.ChunkBuffer;

class VeinTest {

    /** Stone below y 100 and sand from there up. */
    private static ChunkBuffer chunk() {
        final ChunkBuffer chunk = new ChunkBuffer("chunk", 16, 256, 16, 0, 0, 0);
        chunk.fill(BlockTypes.SURFACE_BLOCK);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 100; y++) {
                for (int z = 0; z < 16; z++) { chunk.set(BlockTypes.STONE, x, y, z); }
            }
        }
        return chunk;
    }

    /**
     * Every vein here places gold ore and replaces stone only.
     */
    private static Vein vein(int oresPerChunk, int minY, int maxY, int minOres, int variation) {
        final Vein vein = new Vein();
        vein.setOresPerChunk(oresPerChunk);
        vein.setVerticalRegion(minY, maxY);
        vein.setMinOres(minOres);
        vein.setVariation(variation);
        vein.setElement(Element.GOLD_ORE);
        vein.setReplaces(new Element[] { Element.STONE });
        return vein;
    }

    private static int[] ores(ChunkBuffer chunk) {
        // found holds the count, the lowest y and the highest y of the gold. 256 and -1 lie
        // outside the chunk, so the first ore sets both.
        final int[] found = { 0, 256, -1 };
        chunk.forEach((value, x, y, z) -> {
            if (value != BlockTypes.GOLD_ORE) { return; }
            found[0]++;
            found[1] = Math.min(found[1], y);
            found[2] = Math.max(found[2], y);
        });
        return found;
    }

    @Test void oresGoOnlyOverReplacedElementsInsideTheVerticalRegion() {
        final ChunkBuffer chunk = chunk();
        // The region from 95 to 105 straddles the stone top at 99, so ores must stop below 100
        // even though the region reaches higher.
        vein(30, 95, 105, 6, 4).place(chunk, new Random(3));
        final int[] found = ores(chunk);
        assertTrue(found[0] > 30 && found[1] >= 95 && found[2] < 100, found[0] + " ores from " + found[1] + " to " + found[2]);
        final ChunkBuffer again = chunk();
        vein(30, 95, 105, 6, 4).place(again, new Random(3));
        // Random(3) again must give the same block in every cell.
        chunk.forEach((value, x, y, z) -> assertSame(value, again.get(x, y, z)));
    }

    @Test void eachVeinHasAtMostMinOresPlusVariationLessOneBlocks() {
        for (int seed = 0; seed < 50; seed++) {
            final ChunkBuffer chunk = chunk();
            // One vein with a minimum of 3 and a variation of 2 may hold 1 to 4 ores, where 4 = 3
            // + 2 - 1.
            vein(1, 40, 60, 3, 2).place(chunk, new Random(seed));
            final int count = ores(chunk)[0];
            assertTrue(count >= 1 && count <= 4, count + " ores");
        }
        final ChunkBuffer chunk = chunk();
        // With a minimum of 1 and a variation of 1 the bound is 1 + 1 - 1 = 1, so exactly one ore.
        vein(1, 40, 60, 1, 1).place(chunk, new Random(1));
        assertEquals(1, ores(chunk)[0]);
    }
}

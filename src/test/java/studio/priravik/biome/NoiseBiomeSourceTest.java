/*
 * Checks that a NoiseBiomeSource built directly from seed 3, an empty list and false keeps its
 * seed and gives non-null layers at x 0 and x 1500 that are not the same object.
 */
package studio.priravik.biome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class NoiseBiomeSourceTest {

    @Test void aSourceBuiltFromOutsideGivesTheNoiseOrTheFallbackLayer() {
        final NoiseBiomeSource source = new NoiseBiomeSource(3, List.of(), false);
        assertEquals(3, source.getSeed());
        assertNotNull(source.getLayer(0, 0));
        assertNotNull(source.getLayer(1500, 0));
        assertNotSame(source.getLayer(0, 0), source.getLayer(1500, 0));
    }
}

/*
 * Exercises ChunkBuffer, a fixed-size box of values addressed by world coordinates, where the cell
 * index is the world coordinate plus the offset. The tests cover the offset mapping through set,
 * forEach, paste and setOffset; refusal to read or write outside the box; conditional writes; and
 * the distance from a point to the box.
 */
package studio.priravik.buffer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChunkBufferTest {

    @Test void worldCoordinateLiesInCellPlusOffsetAndForEachReportsWorldCoordinates() {
        // Offset -16 on x: the buffer holds world x 16 to 17.
        final ChunkBuffer buffer = new ChunkBuffer("b", 2, 3, 2, -16, 1, 0);
        assertEquals(16, buffer.getMinX());
        // World (17, 1, 1) is cell (1, 2, 1): 17 + (-16) = 1 and 1 + 1 = 2, both inside the 2 by 3
        // by 2 box.
        assertTrue(buffer.set("v", 17, 1, 1));
        final List<String> visited = new ArrayList<>();
        buffer.forEach((value, x, y, z) -> { if (value != null) { visited.add(value + " " + x + " " + y + " " + z); } });
        assertEquals(List.of("v 17 1 1"), visited);

        final ChunkBuffer target = new ChunkBuffer("t", 40, 5, 5, 0, 2, 0);
        // The target's offset is 0 on x and 2 on y, so the value goes to its cell (17, 3, 1) and
        // is still read back at world (17, 1, 1).
        buffer.paste(target);
        assertEquals("v", target.get(17, 1, 1));
        buffer.setOffset(0, 0, 0);
        // With a zero offset, world equals cell, so the same value is now read at cell (1, 2, 1).
        assertEquals("v", buffer.get(1, 2, 1));
    }

    @Test void outsideTheBoxNothingIsWrittenOrRead() {
        final ChunkBuffer buffer = new ChunkBuffer("b", 2, 2, 2, 0, 0, 0);
        buffer.fill("air");
        assertFalse(buffer.set("x", 2, 0, 0));
        assertFalse(buffer.set("x", -1, 0, 0));
        assertFalse(buffer.isInside(0, 2, 0));
        assertTrue(buffer.isInside(1, 1, 1));
        assertNull(buffer.get(0, 0, -1));
        buffer.forEach((value, x, y, z) -> assertEquals("air", value));
        // setIf writes only when the current value is one of the given array; the cell holds air,
        // so "stone" is refused and "air" is accepted.
        assertFalse(buffer.setIf("x", 0, 0, 0, new Object[] { "stone" }));
        assertTrue(buffer.setIf("x", 0, 0, 0, new Object[] { "air" }));
        assertEquals("x", buffer.get(0, 0, 0));
    }

    @Test void distanceToTheBoxIsZeroInsideAndToTheNearestCellOutside() {
        final ChunkBuffer buffer = new ChunkBuffer("b", 4, 4, 4, -10, 0, 0);
        // The box spans world x 10 to 13 and y and z 0 to 3. From x 8 the nearest edge is x 10, 2
        // away. From (16, 7, 0) the nearest cell is (13, 3, 0), so the distance is the square root
        // of 3 squared plus 4 squared, which is 5.
        assertEquals(0, buffer.distanceTo(11.5, 2, 3), 1e-9);
        assertEquals(2, buffer.distanceTo(8, 1, 1), 1e-9);
        assertEquals(5, buffer.distanceTo(16, 7, 0), 1e-9);
    }
}

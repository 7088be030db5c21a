/*
 * Checks that copies in the motion package stay independent of their sources. A copied Branch
 * keeps its own next turn after the original draws more jitter, and a copied BlockPos keeps its
 * coordinates when the original moves.
 */
package studio.priravik.motion;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import org.junit.jupiter.api.Test;

class MotionTest {

    private static Branch branch() {
        // Each call builds a new branch from Random(5), so every result starts in the same state.
        final Branch branch = new Branch(new Random(5), new Vector3d(0, 1, 0), new Vector3d(0.3, 0.3, 0.3), 1, 0, 0, 0, 1, 2);
        // The third advance draws the first jitter.
        branch.advance().advance().advance();
        return branch;
    }

    @Test void aCopiedBranchKeepsItsTurnWhenTheOriginalDrawsANewJitter() {
        // The reference: a copy advanced once, with no further draws made on its original.
        final Branch untouched = branch().copyBranch().advance();
        final Branch original = branch();
        final Branch copy = original.copyBranch();
        // The original advances three more times before the copy's single advance, and the copy
        // must still turn exactly as the reference did.
        original.advance().advance().advance();
        copy.advance();
        assertEquals(untouched.getDirection().getX(), copy.getDirection().getX());
        assertEquals(untouched.getDirection().getY(), copy.getDirection().getY());
        assertEquals(untouched.getDirection().getZ(), copy.getDirection().getZ());
    }

    @Test void aPositionMovesFromOutsideAndItsCopyStaysApart() {
        // translate and each addBlock call return the position, so calls can be chained; (1, 2, 3)
        // plus 1 on each axis gives (2, 3, 4).
        final BlockPos position = new BlockPos().translate(1, 2, 3).addBlockX(1).addBlockY(1).addBlockZ(1);
        final BlockPos copy = position.copy();
        position.translate(5, 5, 5);
        // 2 + 5 = 7 on the moved original, while the copy stays at (2, 3, 4).
        assertEquals(7, position.getBlockX());
        assertEquals(2, copy.getBlockX());
        assertEquals(3, copy.getBlockY());
        assertEquals(4, copy.getBlockZ());
    }
}

/*
 * Immutable holder of a found cell and whether it counts; Placements.DEFAULT returns the cell
 * above a column's top block, or an invalid result.
 */
package studio.priravik.generation.feature;

/**
 * A position found by a Placement, or none.
 */
public final class PlacementResult {

    /**
     * When false the coordinates carry no position; DEFAULT leaves y at 0.
     */
    private final boolean valid;
    private final int x;
    private final int y;
    private final int z;

    public PlacementResult(boolean valid, int x, int y, int z) {
        this.valid = valid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final boolean isValid() { return valid; }

    public final int getX() { return x; }

    public final int getY() { return y; }

    public final int getZ() { return z; }
}

/*
 * Static helpers for 3D Euclidean geometry; distance is the length of the difference vector.
 */
package studio.priravik.math;

public final class ChunkMath {

    private ChunkMath() { }

    public static double distance(double x1, double y1, double z1, double x2, double y2, double z2) {
        return length(x2 - x1, y2 - y1, z2 - z1);
    }

    /**
     * For example, length(3, 4, 0) = 5.
     */
    public static double length(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }
}

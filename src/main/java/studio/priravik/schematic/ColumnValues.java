/*
 * Stores one double per block column of a chunk, indexed by x and z modulo 16, with a flag
 * recording which columns were set. getValue does not consult the flag, so an unset column reads
 * 0.0 or a stale value, and clear resets only the flags.
 */
package studio.priravik.schematic;

public final class ColumnValues {

    private final double[][] values;
    private final boolean[][] filled;

    public ColumnValues() {
        values = new double[16][16];
        filled = new boolean[16][16];
    }

    private boolean isFilled(int x, int z) {
        int chunkX = x >> 4 << 4;
        int chunkZ = z >> 4 << 4;

        return filled[x - chunkX][z - chunkZ];
    }

    private double getValue(int x, int z) {
        return values[x - (x >> 4 << 4)][z - (z >> 4 << 4)];
    }

    private void setValue(int x, int z, double value) {
        int offsetX = x - (x >> 4 << 4);
        int offsetZ = z - (z >> 4 << 4);

        values[offsetX][offsetZ] = value;
        filled[offsetX][offsetZ] = true;
    }

    private void clear() {
        for (int z = 0; z < 16; ++z) {
            for (int x = 0; x < 16; ++x) {
                filled[x][z] = false;
            }
        }
    }

}

/*
 * Holds a double for every block of one 16 by 256 by 16 chunk column, addressed by block x and z
 * reduced modulo 16 and by y from 0 to 255. setOrigin picks the chunk whose columns writes may
 * touch. setCell, raiseCell and lowerCell silently drop writes outside that chunk or outside the y
 * range, while getCell checks only y and throws.
 */
package studio.priravik.schematic;

public final class ColumnGrid {

    private final double[][][] cells;
    private int originX;
    private int originZ;

    public ColumnGrid() {
        cells = new double[16][256][16];
    }

    private double getCell(int x, int y, int z) {
        if (y < 0x0 || y > 0xFF) {
            throw new IllegalArgumentException();
        }

        // There is no origin check, so columns 16 blocks apart read the same cell.
        return cells[x - (x >> 4 << 4)][y][z - (z >> 4 << 4)];
    }

    private void setCell(int x, int y, int z, double value) {
        if (y < 0x0 || y > 0xFF || isInside(x, z) == false) {
            return;
        }

        cells[x - (x >> 4 << 4)][y][z - (z >> 4 << 4)] = value;
    }

    private void raiseCell(int x, int y, int z, double value) {
        if (y < 0x0 || y > 0xFF || isInside(x, z) == false) {
            return;
        }

        // get position on grid
        int offsetX = x - (x >> 4 << 4);
        int offsetZ = z - (z >> 4 << 4);

        // keep the larger value
        if (cells[offsetX][y][offsetZ] < value) {
            cells[offsetX][y][offsetZ] = value;
        }

    }

    private void lowerCell(int x, int y, int z, double value) {
        if (y < 0x0 || y > 0xFF || isInside(x, z) == false) {
            return;
        }

        int offsetX = x - (x >> 4 << 4);
        int offsetZ = z - (z >> 4 << 4);

        // Keeps the smaller value, the counterpart of raiseCell.
        if (cells[offsetX][y][offsetZ] > value) {
            cells[offsetX][y][offsetZ] = value;
        }

    }

    private void fill(double value) {
        // Overwrites all 65,536 cells regardless of the origin.
        for (int x = 0x0; x < 0x10; ++x) {
            for (int y = 0x0; y < 0x100; ++y) {
                for (int z = 0x0; z < 0x10; ++z) {
                    cells[x][y][z] = value;
                }
            }
        }
    }

    private void setOrigin(int x, int z) {
        originX = x;
        originZ = z;
    }

    // whether the block column lies in the chunk at the origin
    private boolean isInside(int x, int z) {
        // The origin is in chunk units: originX 2 admits block x 32 through 47.
        if (     x < originX << 4 || x >= (originX << 4) + 16
            || z < originZ << 4 || z >= (originZ << 4) + 16) {
            return false;
        }

        return true;
    }
}

package studio.priravik.buffer;

import java.util.Arrays;
import java.util.Set;

import studio.priravik.block.BlockState;

/**
 * A box of cells holding any value. The world coordinate w lies in cell w + offset on each axis,
 * so a buffer with offset -16 on x holds the world columns 16 to 16 + sizeX - 1.
 */
public class ChunkBuffer {

    private final String name;
    private final int sizeX;
    private final int sizeY;
    private final int sizeZ;
    private int offsetX;
    private int offsetY;
    private int offsetZ;
    private final Object[] cells;

    public ChunkBuffer(String name, int sizeX, int sizeY, int sizeZ, int offsetX, int offsetY, int offsetZ) {
        if (name == null) { throw new NullPointerException(); }
        if (sizeX < 0 || sizeY < 0 || sizeZ < 0) { throw new IllegalArgumentException("negative size"); }
        this.name = name;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        setOffset(offsetX, offsetY, offsetZ);
        this.cells = new Object[sizeX * sizeY * sizeZ];
    }

    /** The index of the cell holding the world coordinate, or -1 outside the box. */
    private int index(int x, int y, int z) {
        final int cellX = x + offsetX, cellY = y + offsetY, cellZ = z + offsetZ;
        if (cellX < 0 || cellY < 0 || cellZ < 0 || cellX >= sizeX || cellY >= sizeY || cellZ >= sizeZ) { return -1; }
        return (cellX * sizeY + cellY) * sizeZ + cellZ;
    }

    public boolean isInside(int x, int y, int z) {
        return index(x, y, z) >= 0;
    }

    /** Outside the box nothing is written and false is returned. */
    public boolean set(Object value, int x, int y, int z) {
        final int index = index(x, y, z);
        if (index < 0) { return false; }
        cells[index] = value;
        return true;
    }

    /** Null outside the box. */
    public Object get(int x, int y, int z) {
        final int index = index(x, y, z);
        return index < 0 ? null : cells[index];
    }

    public final boolean setBlock(Object block, int x, int y, int z) {
        return set(block, x, y, z);
    }

    public final BlockState getBlock(int x, int y, int z) {
        return (BlockState) get(x, y, z);
    }

    public void fill(Object value) {
        Arrays.fill(cells, value);
    }

    /** Visits every cell with its value and world coordinates. */
    public void forEach(TerrainVisitor visitor) {
        for (int cellX = 0; cellX < sizeX; cellX++) {
            for (int cellY = 0; cellY < sizeY; cellY++) {
                for (int cellZ = 0; cellZ < sizeZ; cellZ++) {
                    visitor.visit(cells[(cellX * sizeY + cellY) * sizeZ + cellZ], cellX - offsetX, cellY - offsetY, cellZ - offsetZ);
                }
            }
        }
    }

    public final ChunkBuffer copy() {
        final ChunkBuffer copy = new ChunkBuffer(name, sizeX, sizeY, sizeZ, offsetX, offsetY, offsetZ);
        System.arraycopy(cells, 0, copy.cells, 0, cells.length);
        return copy;
    }

    /** Writes every cell into the target, at the same world coordinates, through target.set. */
    public void paste(ChunkBuffer target) {
        forEach(target::set);
    }

    /** Writes the value only where the cell holds one of the flags. */
    public boolean setIf(Object value, int x, int y, int z, Object[] flags) {
        return matches(x, y, z, flags) && set(value, x, y, z);
    }

    /** True when the cell lies in the box and holds one of the flags. */
    public boolean matches(int x, int y, int z, Object[] flags) {
        return isInside(x, y, z) && Arrays.asList(flags).contains(get(x, y, z));
    }

    public TerrainContext getContext() {
        return getContext(Set.of(), Set.of());
    }

    public TerrainContext getContext(Set nearbyCells, Set neighbouringPatches) {
        return new TerrainContext(this, nearbyCells, neighbouringPatches);
    }

    /** The distance from the point to the nearest cell position, 0 inside the box. */
    public final double distanceTo(double x, double y, double z) {
        final double dx = Math.max(0, Math.max(getMinX() - x, x - (getMinX() + sizeX - 1)));
        final double dy = Math.max(0, Math.max(-offsetY - y, y - (-offsetY + sizeY - 1)));
        final double dz = Math.max(0, Math.max(getMinZ() - z, z - (getMinZ() + sizeZ - 1)));
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public final void setOffset(int offsetX, int offsetY, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public final int getOffsetX() { return offsetX; }

    public final int getOffsetY() { return offsetY; }

    public final int getOffsetZ() { return offsetZ; }

    public final int getSizeX() { return sizeX; }

    public final int getSizeY() { return sizeY; }

    public final int getSizeZ() { return sizeZ; }

    /** The world x of the first cell. */
    public final int getMinX() { return -offsetX; }

    /** The world z of the first cell. */
    public final int getMinZ() { return -offsetZ; }
}

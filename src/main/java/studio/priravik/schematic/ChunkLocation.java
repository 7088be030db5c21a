/*
 * Extends a Bukkit Location with chunk arithmetic: the chunk index and in-chunk offset of X and Z,
 * moving to another chunk while keeping the offset, and the chunk's corner at y 0. Coordinates are
 * truncated to int first. Equality and hashing also use truncated x, y and z, so locations whose
 * coordinates truncate to the same integers compare equal.
 */
package studio.priravik.schematic;

import com.google.common.base.Objects;

import org.bukkit.Location;
import org.bukkit.World;

public final class ChunkLocation extends Location {

    public ChunkLocation(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /**
     * Copies only the world and x, y, z; yaw and pitch are left at the Location defaults.
     */
    private ChunkLocation(Location location) {
        super(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    private int getChunkX() {
        int chunkX = 0;
        int blockX;
        // Splits the value into sign and magnitude and divides the magnitude by 16, rounding
        // toward zero: 20 gives 1 and -20 gives -1.
        if ((blockX = (int) getX()) >= 0) {
            chunkX = (blockX - (blockX % 16)) / 16;
        }
        if (blockX < 0) {
            int blockXAbs = Math.abs(blockX);
            chunkX = -((blockXAbs - (blockXAbs % 16)) / 16);
        }

        return chunkX;
    }

    private int getChunkZ() {
        int chunkZ = 0;
        int blockZ;
        if ((blockZ = (int) getZ()) >= 0) {
            chunkZ = (blockZ - (blockZ % 16)) / 16;
        }
        if (blockZ < 0) {
            int blockZAbs = Math.abs(blockZ);
            chunkZ = -((blockZAbs - (blockZAbs % 16)) / 16);
        }
        return chunkZ;
    }

    private ChunkLocation moveToChunkX(final int chunkX) {

        // Moves by whole chunks so the in-chunk offset is kept: x 20 in chunk 1 moved to chunk 3
        // shifts by 32 to 52. This instance is changed and returned.
        int chunks = chunkX - getChunkX();
        int blocks = chunks << 4;

        setX(getX() + blocks);

        return this;
    }

    private ChunkLocation moveToChunkZ(final int chunkZ) {
        int chunks = chunkZ - getChunkZ();
        int blocks = chunks << 4;

        setZ(getZ() + blocks);

        return this;
    }

    private ChunkLocation getChunkOrigin() {
        return new ChunkLocation(getWorld(), getChunkX() << 4, 0.0, getChunkZ() << 4);
    }

    private int getOffsetX() {

        int offset = 0x0;

        if (getX() >= 0.0) {
            // For non-negative X the offset is the distance from the chunk corner, e.g. 20 gives
            // 4.
            offset = (int) getX() - (getChunkX() << 4);
        }
        if (getX() < 0.0) {
            offset = ((int) getX() - ((getChunkX() + 1) << 4)) + 16;
        }

        return offset;
    }

    private int getOffsetZ() {

        int offset = 0x0;

        if (getZ() >= 0.0) {
            offset = (int) getZ() - (getChunkZ() << 4);
        }
        if (getZ() < 0.0) {
            offset = ((int) getZ() - ((getChunkZ() + 1) << 4)) + 16;
        }

        return offset;
    }

    @Override
    public final int hashCode() {
        // World is left out of the hash; this stays consistent with equals, because equal
        // locations share truncated coordinates.
        return Objects.hashCode((int) getX(), (int) getY(), (int) getZ());
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Only ChunkLocation instances can be equal, and yaw and pitch are not compared.
        if (object instanceof ChunkLocation) {
            ChunkLocation that = (ChunkLocation) object;
            if (((getWorld() != null) ? getWorld().equals(that.getWorld()) : getWorld() == that.getWorld())
                    && (int) getX() == (int) that.getX() && (int) getY() == (int) that.getY() && (int) getZ() == (int) that.getZ()) {
                return true;
            }
        }

        return false;
    }
}

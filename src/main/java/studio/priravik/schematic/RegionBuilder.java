/*
 * Copies the blocks of a box between two locations into a ChunkBuffer, and writes such a buffer
 * back into a world at a chosen location. createRegion and createHandle read the box the same way;
 * createHandle wraps the buffer in an instance. placeAt and fillRegion write, and fillRegion uses
 * the held buffer. Writing repositions the buffer through setOffset before iterating, so the
 * offset from one placement stays on the buffer for later calls.
 */
package studio.priravik.schematic;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

import studio.priravik.buffer.ChunkBuffer;

public final class RegionBuilder {

    private ChunkBuffer region;

    private RegionBuilder(ChunkBuffer region) {
        this.region = region;
    }

    private static ChunkBuffer createRegion(Location a, Location b) {
        if (a == null || b == null) {
            throw new NullPointerException();
        }

        World world;

        // A null world on a fails here, and a null or different world on b fails the equals test.
        if ((world = a.getWorld()) == null || world.equals(b.getWorld()) == false) {
            throw new IllegalArgumentException("locations contain null or different worlds");

        }

        // get locations
        int blockAX = a.getBlockX();
        int blockAY = a.getBlockY();
        int blockAZ = a.getBlockZ();
        int blockBX = b.getBlockX();
        int blockBY = b.getBlockY();
        int blockBZ = b.getBlockZ();

        // Sorting each axis into min and max lets the corners come in any order. The buffer gets
        // max minus min as its size and minus min as its offset, e.g. X 14 and 10 give size 4 and
        // offset -10.
        int blockMinX = Math.min(blockAX, blockBX);
        int blockMinY = Math.min(blockAY, blockBY);
        int blockMinZ = Math.min(blockAZ, blockBZ);
        int blockMaxX = Math.max(blockAX, blockBX);
        int blockMaxY = Math.max(blockAY, blockBY);
        int blockMaxZ = Math.max(blockAZ, blockBZ);

        // buffer that holds the blocks of the selected area
        ChunkBuffer region = new ChunkBuffer("c",
                blockMaxX - blockMinX, blockMaxY - blockMinY, blockMaxZ - blockMinZ,
                -blockMinX, -blockMinY, -blockMinZ);

        // The coordinates forEach passes are used directly as world coordinates: each block is
        // read there and stored back at the same coordinates.
        region.forEach((data, x, y, z) -> region.set(world.getBlockAt(x, y, z).getBlockData(), x, y, z));

        return region;
    }

    private static void placeAt(ChunkBuffer region, Location location) {
        if (region == null || location == null) {
            throw new NullPointerException();
        }

        World world;

        if ((world = location.getWorld()) == null) {
            throw new IllegalArgumentException("world cannot be null");
        }

        // This must precede forEach, because the negated target becomes the offset that places the
        // buffer's coordinates at the target.
        region.setOffset(-location.getBlockX(), -location.getBlockY(), -location.getBlockZ());

        region.forEach((data, x, y, z) -> {
            // Positions outside world heights 0 to 255 are skipped rather than written.
            if (y < 0 || y > 255) {
                return;
            }
            world.getBlockAt(x, y, z).setBlockData((BlockData) data);
        });
    }

    /**
     * Builds the buffer exactly as createRegion does, but returns it wrapped so fillRegion can
     * later write it.
     */
    private static RegionBuilder createHandle(Location a, Location b) {
        if (a == null || b == null) {
            throw new NullPointerException();
        }

        World world;

        if ((world = a.getWorld()) == null || world.equals(b.getWorld()) == false) {
            throw new IllegalArgumentException("locations contain null or different worlds");

        }

        // get locations
        int blockAX = a.getBlockX();
        int blockAY = a.getBlockY();
        int blockAZ = a.getBlockZ();
        int blockBX = b.getBlockX();
        int blockBY = b.getBlockY();
        int blockBZ = b.getBlockZ();

        int blockMinX = Math.min(blockAX, blockBX);
        int blockMinY = Math.min(blockAY, blockBY);
        int blockMinZ = Math.min(blockAZ, blockBZ);
        int blockMaxX = Math.max(blockAX, blockBX);
        int blockMaxY = Math.max(blockAY, blockBY);
        int blockMaxZ = Math.max(blockAZ, blockBZ);

        // buffer that holds the blocks of the selected area
        ChunkBuffer region = new ChunkBuffer("c",
                blockMaxX - blockMinX, blockMaxY - blockMinY, blockMaxZ - blockMinZ,
                -blockMinX, -blockMinY, -blockMinZ);

        region.forEach((data, x, y, z) -> region.set(world.getBlockAt(x, y, z).getBlockData(), x, y, z));

        return new RegionBuilder(region);
    }

    private void fillRegion(Location location) {
        ChunkBuffer region;

        // The held buffer is read once into a local, and a missing buffer or location is rejected
        // the same way.
        if ((region = this.region) == null || location == null) {
            throw new NullPointerException();
        }

        World world;

        if ((world = location.getWorld()) == null) {
            throw new IllegalArgumentException("world cannot be null");
        }

        // Repositions the held buffer to the target, and the new offset stays on it after the
        // call.
        region.setOffset(-location.getBlockX(), -location.getBlockY(), -location.getBlockZ());

        region.forEach((data, x, y, z) -> {
            if (y < 0 || y > 255) {
                return;
            }
            world.getBlockAt(x, y, z).setBlockData((BlockData) data);
        });
    }
}

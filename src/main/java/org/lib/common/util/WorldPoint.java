package org.lib.common.util;

import java.util.UUID;

/**
 * A block column in a world: the world's id and whole block coordinates x and z.
 */
public final class WorldPoint {

    public final UUID worldId;
    public final int x;
    public final int z;

    public WorldPoint(UUID worldId, double x, double z) {
        if (worldId == null) { throw new NullPointerException(); }
        this.worldId = worldId;
        this.x = (int) Math.floor(x);
        this.z = (int) Math.floor(z);
    }
}

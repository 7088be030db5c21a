/*
 * Declares a world UUID with exact and block-aligned coordinates; its only constructor is private
 * and rejects a null world id.
 */
package studio.priravik.plugin;

import java.util.UUID;

public final class SavedLocation {
    
    private UUID worldId;
    
    private double x;
    private double y;
    private double z;
    
    private int blockX;
    private int blockY;
    private int blockZ;
    
    private SavedLocation(UUID worldId) {
        if (worldId == null) { throw new NullPointerException(); }
    }
}

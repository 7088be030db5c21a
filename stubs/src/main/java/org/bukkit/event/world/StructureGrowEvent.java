// Stand-in for the Bukkit API.
package org.bukkit.event.world;

import org.bukkit.Location;
import org.bukkit.event.Event;

/**
 * Carries no species, player or block list, unlike Bukkit's.
 */
public class StructureGrowEvent extends Event {
    private final Location location;
    private boolean cancelled;

    public StructureGrowEvent(Location location) { this.location = location; }

    public Location getLocation() { return location; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}

// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit declares BukkitTask as an interface, not a class.
 */
public class BukkitTask {
    final JavaPlugin plugin;
    final Runnable runnable;
    final long period;
    long due, order;
    private volatile boolean cancelled;

    BukkitTask(JavaPlugin plugin, Runnable runnable, long period) {
        this.plugin = plugin;
        this.runnable = runnable;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}

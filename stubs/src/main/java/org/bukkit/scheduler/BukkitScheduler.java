// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.logging.Level;

import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Ticks are counted, not timed: tick() runs the sync tasks due. Tasks may be handed over from any
 * thread; async tasks run at once on threads of their own.
 */
public class BukkitScheduler {
    private final Object lock = new Object();
    private final PriorityQueue<BukkitTask> queue =
            new PriorityQueue<>(Comparator.<BukkitTask>comparingLong(t -> t.due).thenComparingLong(t -> t.order));
    private long currentTick, order;
    private int asyncRunning;

    public BukkitTask runTask(JavaPlugin plugin, Runnable task) { return schedule(plugin, task, 1, -1); }
    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, period); }

    public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        check(plugin);
        BukkitTask t = new BukkitTask(plugin, task, -1);
        synchronized (lock) { asyncRunning++; }
        Thread thread = new Thread(() -> {
            try {
                if (!t.isCancelled()) task.run();
            } catch (Throwable e) {
                plugin.getLogger().log(Level.WARNING, "Async task threw an exception", e);
            } finally {
                synchronized (lock) {
                    asyncRunning--;
                    lock.notifyAll();
                }
            }
        }, "async-task");
        thread.setDaemon(true);
        thread.start();
        return t;
    }

    private static void check(JavaPlugin plugin) {
        // A null plugin gets the same IllegalPluginAccessException here, while Bukkit's scheduler
        // rejects it earlier with an IllegalArgumentException.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
    }

    private BukkitTask schedule(JavaPlugin plugin, Runnable task, long delay, long period) {
        check(plugin);
        BukkitTask t = new BukkitTask(plugin, task, period);
        synchronized (lock) {
            queue(t, currentTick + Math.max(1, delay));
        }
        return t;
    }

    private void queue(BukkitTask t, long due) {
        t.due = due;
        t.order = order++;
        queue.add(t);
        lock.notifyAll();
    }

    /** Waits (30 s at most) while async work runs and nothing is due, then runs one tick. */
    public void tick() {
        long deadline = System.currentTimeMillis() + 30_000;
        synchronized (lock) {
            try {
                for (long left; asyncRunning > 0 && (queue.isEmpty() || queue.peek().due > currentTick + 1)
                        && (left = deadline - System.currentTimeMillis()) > 0; ) lock.wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            currentTick++;
        }
        while (true) {
            BukkitTask t;
            synchronized (lock) {
                if (queue.isEmpty() || queue.peek().due > currentTick) return;
                t = queue.poll();
            }
            if (t.isCancelled() || !t.plugin.isEnabled()) continue;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                t.plugin.getLogger().log(Level.WARNING, "Task threw an exception", e);
            }
            if (t.period >= 0 && !t.isCancelled()) {
                synchronized (lock) { queue(t, currentTick + Math.max(1, t.period)); }
            }
        }
    }
}

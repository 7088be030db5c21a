/*
 * Starts repeating Bukkit timer tasks for the plugin and keeps their handles so they can be
 * counted and cancelled later. Tasks started for a player go into a list keyed by that player's
 * UUID, and tasks started without one go into a separate global list. The two groups are cancelled
 * independently, so cancelAllTasks leaves global tasks running and cancelGlobalTasks leaves player
 * tasks running. Before a per-player count or cancellation, handles that were already cancelled
 * elsewhere are pruned from that player's list.
 */
package studio.priravik.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public final class TaskScheduler {
    private JavaPlugin plugin;
    /**
     * A player's list is created when their first live task is tracked, and the key is removed
     * when that player's tasks are cancelled.
     */
    private final Map<UUID, List<BukkitTask>> tasksByPlayer;
    private final List<BukkitTask> globalTasks;

    private TaskScheduler(JavaPlugin instance) {
        this.tasksByPlayer = new HashMap<UUID, List<BukkitTask>>();
        this.globalTasks = new ArrayList<BukkitTask>(3);

        if (instance == null) {
            throw new NullPointerException();
        }

        this.plugin = instance;
    }

    public final void scheduleRepeating(Runnable target, int period) {
        if (target == null) {
            throw new NullPointerException();
        }

        // A delay of 0 starts the timer on the next tick, and the int period widens to a long tick
        // count.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(this.plugin, target, 0L, period);
        this.globalTasks.add(task);
    }

    // Schedules a repeating task that is tracked under the player's UUID
    public final void scheduleForPlayer(Player source, Runnable target, long period) {
        if (source == null || target == null) {
            throw new NullPointerException();
        }
        if (period < 0) {
            throw new IllegalArgumentException("periodInTicks can't be negative");
        }

        BukkitTask task = Bukkit.getScheduler().runTaskTimer(this.plugin, target, 0L, period);
        UUID id = source.getUniqueId();
        trackTask(id, task);
    }

    public final int cancelPlayerTasks(Player source) {
        if (source == null) {
            throw new NullPointerException();
        }

        UUID id = source.getUniqueId();
        if (!tasksByPlayer.containsKey(id)) {
            return 0;
        }

        int count = 0;
        // Pruning first means the count covers only tasks still live at this call: with three
        // tracked and one already cancelled, two are cancelled and 2 is returned.
        pruneCancelled(id);

        for (BukkitTask task : tasksByPlayer.get(id)) {
            task.cancel();
            count++;
        }

        // Dropping the key lets later counts for this player return 0 at the containsKey check.
        tasksByPlayer.remove(id);
        return count;
    }

    public final int cancelAllTasks() {
        int count = 0;

        for (UUID id : tasksByPlayer.keySet()) {
            pruneCancelled(id);

            List<BukkitTask> tasks = tasksByPlayer.get(id);
            count += tasks.size();

            for (BukkitTask task : tasks) {
                task.cancel();
            }
        }

        // The map is cleared after the loop rather than inside it, because removing keys while
        // iterating the key set would throw ConcurrentModificationException.
        tasksByPlayer.clear();
        return count;
    }

    public final void cancelGlobalTasks() {
        for (BukkitTask task : globalTasks) {
            task.cancel();
        }

        globalTasks.clear();
    }

    public final int countPlayerTasks(Player source) {
        if (source == null) {
            throw new NullPointerException();
        }

        UUID id = source.getUniqueId();
        if (!tasksByPlayer.containsKey(id)) {
            return 0;
        }

        int count = 0;
        pruneCancelled(id);
        count += tasksByPlayer.get(id).size();

        return count;
    }

    public final int countAllTasks() {
        int count = 0;

        for (UUID id : tasksByPlayer.keySet()) {
            // No pruning happens here, so handles cancelled outside this class still count until a
            // per-player call prunes them.
            count += tasksByPlayer.get(id).size();
        }

        return count;
    }

    private void trackTask(UUID id, BukkitTask task) {
        if (id == null || task == null) {
            throw new NullPointerException();
        }
        // An already-cancelled handle is skipped, so no list is created for a player with nothing
        // live.
        if (task.isCancelled()) return;

        if (!tasksByPlayer.containsKey(id)) {
            tasksByPlayer.put(id, new ArrayList<BukkitTask>());
        }

        tasksByPlayer.get(id).add(task);
    }

    private void pruneCancelled(UUID id) {
        if (id == null) {
            throw new NullPointerException();
        }
        if (!tasksByPlayer.containsKey(id)) return;

        List<BukkitTask> tasks = tasksByPlayer.get(id);
        List<BukkitTask> toRemove = new LinkedList<>();

        for (BukkitTask task : tasks ) {
            if (task.isCancelled()) {
                toRemove.add(task);
            }
        }

        // Matches are removed after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        tasks.removeAll(toRemove);
    }
}

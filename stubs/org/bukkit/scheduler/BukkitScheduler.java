// Stand-in for the Bukkit API (not served here): runs the tasks whose tick has come, one tick at
// a time. A task scheduled during a tick runs from the next tick on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(delay, 0), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public void cancelTasks(Plugin plugin) {
        for (BukkitTask task : tasks)
            if (task.owner == plugin) task.cancel();
    }

    /** Lets one tick pass. */
    public void tick() {
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextRun > currentTick) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getLogger().log(Level.WARNING, "Task for " + task.owner.getName() + " generated an exception", e);
            }
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}

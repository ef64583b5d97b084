// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on the ticks the server advances; a task runs at the earliest on the next tick.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTask(JavaPlugin plugin, Runnable task) {
        schedule(task, 0, 0);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    Task schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * A task that throws is reported; a repeating one keeps its schedule.
     */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.nextRun > currentTick)
                continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("A task threw an exception on tick " + currentTick);
                e.printStackTrace(System.out);
            }
            if (task.period > 0)
                task.nextRun += task.period;
            else
                task.cancel();
        }
        tasks.removeIf(task -> task.cancelled);
    }

    static class Task {
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        void cancel() {
            cancelled = true;
        }
    }
}

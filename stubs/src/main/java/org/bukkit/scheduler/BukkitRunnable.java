// Stand-in for the Minecraft server's Bukkit API (see README): only what the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitScheduler.Task task;

    public void runTask(JavaPlugin plugin) {
        task = Bukkit.getScheduler().schedule(this, 0, 0);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        task = Bukkit.getScheduler().schedule(this, delay, 0);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        task = Bukkit.getScheduler().schedule(this, delay, period);
    }

    public void cancel() {
        task.cancel();
    }
}

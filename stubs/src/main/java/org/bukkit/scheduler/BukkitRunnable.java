// Stand-in of the Bukkit/Spigot API (not served here): only the members this plug-in calls.
package org.bukkit.scheduler;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** A task on the stand-in server's tick clock (20 ticks a second). */
public abstract class BukkitRunnable implements Runnable {
    private long nextTick, period;
    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) { schedule(delay, period); }
    public void runTaskLater(Plugin plugin, long delay) { schedule(delay, 0); }
    public void cancel() { cancelled = true; }

    private void schedule(long delay, long period) {
        this.period = period;
        nextTick = Bukkit.getServer().addTask(this) + Math.max(1, delay);
    }

    /** Runs the task when it is due at this tick; false once it will not run again. */
    public boolean tick(long now) {
        if (cancelled || now != nextTick) return !cancelled;
        try {
            run();
        } catch (RuntimeException ex) {
            Bukkit.getLogger().log(Level.WARNING, "Task " + getClass().getName() + " generated an exception", ex);
        }
        nextTick += period;
        return period > 0 && !cancelled;
    }
}

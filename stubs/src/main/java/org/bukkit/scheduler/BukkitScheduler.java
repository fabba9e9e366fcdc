// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.scheduler;

import java.util.Comparator;
import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on later server ticks.
 */
public class BukkitScheduler {
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private long currentTick;
    private long scheduled;

    private record Task(long due, long order, Runnable body) {
    }

    /** Runs the task once, delay ticks from now (at least the next tick). */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(1, delay), scheduled++, task));
    }

    /** Advances one tick and runs the tasks that fall due in it. */
    public void tick() {
        currentTick++;
        while (!tasks.isEmpty() && tasks.peek().due() <= currentTick) {
            tasks.poll().body().run();
        }
    }
}

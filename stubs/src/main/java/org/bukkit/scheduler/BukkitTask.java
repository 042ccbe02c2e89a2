// Stand-in for the Bukkit API (not Bukkit itself): a task on the scheduler.
package org.bukkit.scheduler;

public interface BukkitTask {
}

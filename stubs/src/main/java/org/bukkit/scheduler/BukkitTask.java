// Stand-in for the server API (Bukkit).
package org.bukkit.scheduler;

public interface BukkitTask {
}

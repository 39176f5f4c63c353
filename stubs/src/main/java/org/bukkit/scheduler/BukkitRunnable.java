// Stand-in for the server API (Bukkit).
package org.bukkit.scheduler;

import org.bukkit.craftbukkit.Main;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Has no check for an already scheduled task; Bukkit throws IllegalStateException.
     */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Main.schedule(this, delay, period);
    }
}

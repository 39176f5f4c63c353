// Stand-in for the server API (Bukkit).
package org.bukkit.plugin;

public interface Plugin {
}

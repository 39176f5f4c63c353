// Stand-in for the server API (Bukkit).
package org.bukkit;

public interface World {
    String getName();
}

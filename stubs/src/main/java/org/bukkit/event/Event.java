// Stand-in for the server API (Bukkit).
package org.bukkit.event;

public abstract class Event {
}

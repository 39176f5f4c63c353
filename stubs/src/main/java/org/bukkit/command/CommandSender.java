// Stand-in for the server API (Bukkit).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}

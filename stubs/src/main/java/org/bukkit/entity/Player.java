// Stand-in for the server API (Bukkit).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Bukkit's Player declares far more methods.
 */
public interface Player extends CommandSender {
    UUID getUniqueId();

    World getWorld();

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    String getName();
}

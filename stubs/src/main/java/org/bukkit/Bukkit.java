// Stand-in for the server API (Bukkit).
package org.bukkit;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
    private Bukkit() {
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(Main.players.values());
    }

    public static ScoreboardManager getScoreboardManager() {
        return Main.Board::new;
    }

    public static PluginManager getPluginManager() {
        // Ignores plugin, unlike Bukkit, which ties each listener to it.
        return (listener, plugin) -> Main.listeners.add(listener);
    }
}

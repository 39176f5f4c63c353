/*
 * On enable, stores itself, writes the default config unless one exists, registers the ScoreBoard
 * and TabList listeners and hands /sb to its executor.
 */
package fr.solvidex;

import fr.solvidex.scoreboard.ScoreBoard;
import fr.solvidex.scoreboard.commands.Command;
import fr.solvidex.tablist.TabList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // getInstance returns null until this line has run.
        instance = this;
        saveDefaultConfig();
        Bukkit.getPluginManager().registerEvents(new ScoreBoard(this), this);
        Bukkit.getPluginManager().registerEvents(new TabList(this), this);
        getCommand("sb").setExecutor(new Command(this));
    }
}

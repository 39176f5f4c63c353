/*
 * Handles the /sb command, whose only action is "reload": it re-reads the plugin config and
 * replaces ScoreBoard's static title, lines, disabled worlds and data map. Any other argument, or
 * none, prints the usage text.
 */
package fr.solvidex.scoreboard.commands;

import com.google.common.collect.Maps;

import fr.solvidex.Main;
import fr.solvidex.scoreboard.ScoreBoard;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Command implements CommandExecutor {

    private Main main;

    public Command(Main main) {
        this.main = main;
    }


    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("sb")) {
            if (args.length == 0) {
                sender.sendMessage("/sb reload");
                return true;
            } else if (args.length >= 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    double start = System.currentTimeMillis();
                    main.reloadConfig();
                    // An empty map means every player's next runTasks finds no entry and gets a
                    // freshly built board.
                    ScoreBoard.scoreboardDataMap = Maps.newHashMap();
                    ScoreBoard.untranslated = main.getConfig().getStringList("scoreboard.lines");
                    ScoreBoard.title = main.getConfig().getString("scoreboard.title");
                    ScoreBoard.disabledWorlds = main.getConfig().getStringList("DisabledWorlds");
                    double end = System.currentTimeMillis();
                    // The millisecond difference is divided by 1000, so 37 ms is reported as 0.037
                    // seconds.
                    sender.sendMessage(ChatColor.GREEN + "Config rechargé en " + (end - start) / 1000.0D + " secondes");
                    return true;
                } else {
                    sender.sendMessage("/sb reload");
                    return true;
                }
            }

        }
        // Returning false for any other command name lets Bukkit show that command's usage
        // message.
        return false;
    }
}

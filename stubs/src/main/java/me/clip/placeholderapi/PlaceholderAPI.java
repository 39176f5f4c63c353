// Replacement for PlaceholderAPI: fills in %player_name%, %player_world% and %server_online%, then & colour codes.
package me.clip.placeholderapi;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaceholderAPI {
    /** The placeholders known here become the player's values; others stay as written. */
    public static String setPlaceholders(Player player, String text) {
        return ChatColor.translateAlternateColorCodes('&', text.replace("%player_name%", player.getName())
                .replace("%player_world%", player.getWorld().getName())
                .replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size())));
    }

    public static List<String> setPlaceholders(Player player, List<String> text) {
        return text.stream().map(line -> setPlaceholders(player, line)).collect(Collectors.toList());
    }
}

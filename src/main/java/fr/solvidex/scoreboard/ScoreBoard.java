/*
 * Builds and refreshes a per-player sidebar scoreboard from configured lines whose placeholders
 * are filled by PlaceholderAPI. A repeating task picks one online player per run and calls
 * runTasks. runTasks joins the player's translated lines into one token-separated string. When the
 * player has no stored entry, showBoard builds a new board; when the stored ScoreboardData's
 * canUpdate accepts the new string, updateBoard swaps only the changed lines. The result is then
 * stored in scoreboardDataMap. Respawn and world changes rebuild the board, and quitting clears
 * it. The static config fields and the map are also replaced by the reload command.
 */
package fr.solvidex.scoreboard;

import com.google.common.collect.Maps;

import fr.solvidex.Main;
import fr.solvidex.ScoreboardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreBoard implements Listener {

    /**
     * Players whose UUID is in this list are skipped by the update task, though they still advance
     * the rotation.
     */
    private static List<UUID> toggledOff;

    /**
     * Holds each player's last joined line string; whether a key is present decides between
     * building a fresh board and updating the existing one.
     */
    public static Map<UUID, ScoreboardData> scoreboardDataMap;

    /**
     * Position in the online-player array for the next task run; it resets to 0 once it runs past
     * the end.
     */
    private int currentIndex;

    ScoreBoard() {
    }

    public static List<String> untranslated;

    public static String title;

    public static List<String> disabledWorlds;

    /**
     * Sixteen colour codes stand in for blank lines, chosen by line position, so blank lines at
     * positions 2 and 5 become "&6" and "&3" and stay separate entries.
     */
    private static final String[] vide = {"&4", "&c", "&6", "&e", "&2", "&a", "&b", "&3", "&1", "&9", "&d", "&5", "&f", "&7", "&8", "&0"};


    /**
     * Each instance reads the lines, title and disabled worlds from config and starts its own
     * timer.
     */
    public ScoreBoard(Main main) {
        scoreboardDataMap = Maps.newHashMap();
        toggledOff = new ArrayList<>();
        currentIndex = 0;
        untranslated = main.getConfig().getStringList("scoreboard.lines");
        title = main.getConfig().getString("scoreboard.title");
        disabledWorlds = main.getConfig().getStringList("DisabledWorlds");
        runnable();
    }

    // Updates one online player per run, cycling through the list
    private void runnable() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if(Bukkit.getOnlinePlayers().isEmpty()) {
                    return;
                }
                try {
                    // Indexing past the end throws, for example index 3 with three players online,
                    // and the catch resets the rotation to the first player.
                    Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                    if(player == null) {
                        currentIndex = 0;
                    }
                } catch (Exception ex) {
                    currentIndex = 0;
                }
                Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                if(toggledOff.contains(player.getUniqueId())) {
                    currentIndex++;
                    return;
                }
                // The stored string is what the next run for this player compares against.
                scoreboardDataMap.put(player.getUniqueId(), new ScoreboardData(player.getUniqueId(), runTasks(player)));
                currentIndex++;
            }
        }.runTaskTimer(Main.getInstance(), 5, 5);
    }

    public List<String> translate(Player player) {
        // Re-reading the config on every call lets edited lines appear without a reload, and it
        // overwrites the shared static list.
        untranslated = Main.getInstance().getConfig().getStringList("scoreboard.lines");
        return PlaceholderAPI.setPlaceholders(player, untranslated);
    }

    /**
     * Each line is followed by the token, so lines "A" and "B" give "ASbSplitTokenBSbSplitToken",
     * and this string is returned for storage.
     */
    public String runTasks(Player player) {
        StringBuilder data = new StringBuilder();
        List<String> translated = translate(player);

        for(String next : translated) data.append(next).append("SbSplitToken");

        if(scoreboardDataMap.containsKey(player.getUniqueId())) {
            ScoreboardData scoreboardData = scoreboardDataMap.get(player.getUniqueId());
            if(scoreboardData.canUpdate(data.toString())) updateBoard(player, data.toString(), scoreboardData.getData());
        } else {
            showBoard(player, translated);
        }
        return data.toString();
    }



    /**
     * Worlds are matched case-insensitively; in a disabled world the player gets an empty board
     * and loses their stored entry.
     */
    public static void showBoard(Player player, List<String> translated) {
        String worldName = player.getWorld().getName();
        for (int y = 0; y < disabledWorlds.size(); y++){
            String disabledWorld = disabledWorlds.get(y);


            if (disabledWorld.equalsIgnoreCase(worldName)) {
                player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                // Without a stored entry, the next runTasks call goes through showBoard again,
                // which rechecks the world.
                scoreboardDataMap.remove(player.getUniqueId());
                return;
            }
        }

        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // The "dummy" criterion means scores change only when this code sets them.
        Objective objective = scoreboard.registerNewObjective("SbSplitToken", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        String header = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, title));
        // The cut happens after colour translation, so colour codes count toward the 32
        // characters.
        if (header.length() > 32) {
            objective.setDisplayName(header.substring(0, 32));
        } else {
            objective.setDisplayName(header);
        }
        for (int i = 0; i < translated.size(); i++) {
            String line = translated.get(i);
            if (line.length() > 40) {
                line = line.substring(0, 40);
            }

            // Blank lines get a distinct colour code so each one stays a unique entry
            if (line.equals("")) {
                line = vide[i];
            }
            Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', line));
            // Scores count down from the list size, so with 5 lines the first gets 5 and sits at
            // the top, and the last gets 1.
            score.setScore(translated.size() - i);
        }
        player.setScoreboard(scoreboard);

    }

    /**
     * Same 40-character cut and colour codes as showBoard, so split lines match its entries.
     */
    private static String mapString(String line) {
        if (line.length() > 40) line = line.substring(0, 40);
        return ChatColor.translateAlternateColorCodes('&', line);
    }

    /**
     * Looks for the sidebar objective whose colourless display name matches the current title,
     * ignoring case, and otherwise rebuilds the whole board.
     */
    private void updateBoard(Player player, String newData, String oldData) {
        String header = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, title));
        if (header.length() > 32) header = header.substring(0, 32);
        boolean foundHeader = false;
        Objective objective = null;
        for(Objective obj : player.getScoreboard().getObjectives()) {
            if (ChatColor.stripColor(obj.getDisplayName()).equalsIgnoreCase(ChatColor.stripColor(header)) && obj.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                foundHeader = true;
                objective = obj;
                break;
            }
        }
        if(foundHeader && objective != null) {
            // The -1 limit keeps blank lines at the end, so both lists hold every line.
            List<String> currentLines = Arrays.stream(oldData.split("SbSplitToken", -1)).map(ScoreBoard::mapString).collect(Collectors.toList());
            List<String> newLines = Arrays.stream(newData.split("SbSplitToken", -1)).map(ScoreBoard::mapString).collect(Collectors.toList());
            // The comparison ignores colour and case, so a line that changes only in those ways is
            // left as it is.
            for(int i = 0; i < currentLines.size(); i++) {
                if (!ChatColor.stripColor(currentLines.get(i)).equalsIgnoreCase(ChatColor.stripColor(newLines.get(i)))) {
                    // A changed line keeps its old score, so it stays in the same sidebar
                    // position; a blank line is the colour code that showBoard gave it.
                    String oldLine = currentLines.get(i).isEmpty() ? mapString(vide[i]) : currentLines.get(i);
                    String newLine = newLines.get(i).isEmpty() ? mapString(vide[i]) : newLines.get(i);
                    int score = objective.getScore(oldLine).getScore();
                    objective.getScoreboard().resetScores(oldLine);
                    objective.getScore(newLine).setScore(score);
                }
            }
        } else {
            // No matching sidebar, for example after the title text changed or the board was
            // replaced, so a full board is built instead.
            showBoard(player, translate(player));
        }
    }


    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        // Refreshes the stored string first; the following showBoard then rebuilds the whole board
        // for the player's new state.
        scoreboardDataMap.put(event.getPlayer().getUniqueId(), new ScoreboardData(event.getPlayer().getUniqueId(), runTasks(event.getPlayer())));
        showBoard(event.getPlayer(), translate(event.getPlayer()));

    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent event){
        scoreboardDataMap.put(event.getPlayer().getUniqueId(), new ScoreboardData(event.getPlayer().getUniqueId(), runTasks(event.getPlayer())));
        showBoard(event.getPlayer(), translate(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // An empty board replaces the sidebar, and dropping the entry makes the next update start
        // with showBoard.
        event.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        scoreboardDataMap.remove(event.getPlayer().getUniqueId());
    }


}

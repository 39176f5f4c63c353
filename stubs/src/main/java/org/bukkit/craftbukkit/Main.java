// Stand-in for the server's own start: loads the plug-in and plays the host's part.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public final class Main {
    private static final String USAGE = "Console lines: join PLAYER WORLD, world PLAYER WORLD, respawn PLAYER, quit PLAYER, tick N, show PLAYER, or a command.";
    public static final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    public static final List<Listener> listeners = new ArrayList<>();
    /** The data folder of the plug-in being loaded. */
    public static File dataFolder;
    /** Each timer's next tick and period. */
    private static final Map<Runnable, long[]> timers = new LinkedHashMap<>();
    private static final StringBuilder printed = new StringBuilder();
    private static final CommandSender console = Main::print;
    private static long tick;

    /**
     * Reads console lines from standard input here, whereas CraftBukkit's main parses options and
     * boots a full server.
     */
    public static void main(String[] args) throws Exception {
        start(new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) System.out.print(console(line));
    }

    /** Starts afresh and loads the plug-in of plugin.yml, its data folder under pluginsFolder. */
    public static void start(File pluginsFolder) throws Exception {
        players.clear();
        commands.clear();
        listeners.clear();
        timers.clear();
        tick = 0;
        Map<?, ?> description = (Map<?, ?>) new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        dataFolder = new File(pluginsFolder, description.get("name").toString());
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put(name.toString(), new PluginCommand(name.toString()));
        ((JavaPlugin) Class.forName(description.get("main").toString()).newInstance()).onEnable();
    }

    /** Runs one console line and returns what it printed. */
    public static String console(String line) {
        printed.setLength(0);
        String[] words = line.trim().split("\\s+");
        String name = words.length > 1 ? words[1] : "";
        CraftPlayer player = players.get(name);
        int needed = Arrays.asList("join", "world").contains(words[0]) ? 3 : Arrays.asList("respawn", "quit", "show", "tick").contains(words[0]) ? 2 : 1;
        if (words.length < needed || words[0].equals("tick") && !name.matches("\\d{1,9}")) {
            print(USAGE);
        } else if (player == null && Arrays.asList("world", "respawn", "quit", "show").contains(words[0])) {
            print("No player " + name + " online.");
        } else {
            switch (words[0]) {
                case "":
                    break;
                case "join":
                    if (player != null) break;
                    player = new CraftPlayer(name, world(words[2]), new Board());
                    players.put(name, player);
                    call(new PlayerJoinEvent(player));
                    break;
                case "world":
                    player.world = world(words[2]);
                    call(new PlayerChangedWorldEvent(player));
                    break;
                case "respawn":
                    call(new PlayerRespawnEvent(player));
                    break;
                case "quit":
                    call(new PlayerQuitEvent(player));
                    players.remove(name);
                    break;
                case "show":
                    show(player);
                    break;
                case "tick":
                    // Time moves only when a tick line asks, unlike a running server, which ticks
                    // about twenty times a second by itself.
                    for (long n = Long.parseLong(words[1]); n > 0; n--) {
                        tick++;
                        new ArrayList<>(timers.entrySet()).stream().filter(timer -> timer.getValue()[0] <= tick).forEach(timer -> {
                            timer.getValue()[0] += timer.getValue()[1];
                            timer.getKey().run();
                        });
                    }
                    break;
                default:
                    PluginCommand command = commands.get(words[0].toLowerCase());
                    if (command == null) print(USAGE);
                    else command.getExecutor().onCommand(console, command, words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        return printed.toString();
    }

    private static World world(String name) {
        return () -> name;
    }

    public static void print(String message) {
        printed.append(message).append('\n');
    }

    public static BukkitTask schedule(Runnable task, long delay, long period) {
        timers.put(task, new long[] {tick + delay, period});
        return new BukkitTask() {
        };
    }

    /** Calls each @EventHandler method of the registered listeners that takes this event. */
    private static void call(Event event) {
        // Only public methods are found, and every listener's handlers run in registration order
        // with no priorities; Bukkit also finds non-public handlers and orders them by
        // EventPriority.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /** Prints what the player's client shows: the sidebar, top line first, then the tab list. */
    private static void show(CraftPlayer player) {
        Board board = (Board) player.getScoreboard();
        if (board.slot == null) {
            print("sidebar: none");
        } else {
            print("sidebar: " + board.displayName);
            board.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(entry -> print("  " + entry.getValue() + " " + entry.getKey()));
        }
        print(player.tabList);
    }

    /** A scoreboard that holds one objective, all that the plug-in registers on a board. */
    public static final class Board implements Scoreboard, Objective {
        private final Map<String, Integer> scores = new LinkedHashMap<>();
        private String displayName;
        private DisplaySlot slot;
        private boolean registered;

        /**
         * Any name is taken, and a repeat call reuses this one objective; CraftBukkit v1_12_R1
         * throws IllegalArgumentException for a name already registered or longer than 16
         * characters.
         */
        public Objective registerNewObjective(String name, String criteria) {
            registered = true;
            displayName = name;
            return this;
        }

        public Set<Objective> getObjectives() {
            return registered ? Collections.singleton(this) : Collections.emptySet();
        }

        public void resetScores(String entry) {
            scores.remove(entry);
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * No length check here; CraftBukkit v1_12_R1 rejects display names over 32 characters.
         */
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public DisplaySlot getDisplaySlot() {
            return slot;
        }

        public void setDisplaySlot(DisplaySlot slot) {
            this.slot = slot;
        }

        /**
         * No length check here; CraftBukkit v1_12_R1 rejects entries over 40 characters.
         */
        public Score getScore(String entry) {
            return new Score() {
                public int getScore() {
                    return scores.getOrDefault(entry, 0);
                }

                public void setScore(int score) {
                    scores.put(entry, score);
                }
            };
        }

        public Scoreboard getScoreboard() {
            return this;
        }
    }
}

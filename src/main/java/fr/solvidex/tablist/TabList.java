/*
 * Sets each player's tab-list header and footer from configured line lists, with placeholders
 * filled in for that player. runTasks translates both lists, joins each with newlines and hands
 * them to a method that builds a server 1.12 header/footer packet by reflection. A repeating task
 * refreshes one online player per run in rotation, and joining triggers an immediate send.
 */
package fr.solvidex.tablist;

import fr.solvidex.Main;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.minecraft.server.v1_12_R1.ChatComponentText;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TabList implements Listener {

    /**
     * Players listed here are skipped by the refresh task but still advance the rotation.
     */
    private static List<UUID> toggledOff;

    /**
     * Next position in the online-player array; it resets to 0 when out of range.
     */
    private int currentIndex;

    TabList() {
    }

    public static List<String> tabListUntranslatedHeader;
    public static List<String> tabListUntranslatedFooter;

    public TabList(Main main) {
        toggledOff = new ArrayList<>();
        currentIndex = 0;
        tabListUntranslatedHeader = main.getConfig().getStringList("TabList.Header");
        tabListUntranslatedFooter = main.getConfig().getStringList("TabList.Footer");
        runnable();
    }


    /**
     * Sends an empty packet whose private fields are filled by reflection; if a field is missing,
     * the stack trace is printed and nothing is sent.
     */
    private void v1_12_R1(Player player, String headerText, String footerText) {
        PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();

        Object header = new ChatComponentText(headerText);
        Object footer = new ChatComponentText(footerText);

        try {

            // Field "a" gets the header component and field "b" the footer.
            Field a = packet.getClass().getDeclaredField("a");

            a.setAccessible(true);

            Field b = packet.getClass().getDeclaredField("b");
            b.setAccessible(true);

            a.set(packet, header);
            b.set(packet, footer);

            // The packet, with this player's own text, goes to this player alone.
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void runnable() {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (Bukkit.getOnlinePlayers().isEmpty()) return;

                try {
                    // An out-of-range index, such as after a player leaves, throws here and the
                    // rotation restarts at 0.
                    Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                    if (player == null) currentIndex = 0;
                } catch (Exception ex) {
                    currentIndex = 0;
                }
                Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                if (toggledOff.contains(player.getUniqueId())) {
                    currentIndex++;
                    return;
                }
                runTasks(player);
                currentIndex++;
            }
        }.runTaskTimer(Main.getInstance(), 5, 5);
    }

    public List<String> translateheader(Player player) {
        // Re-reads the config on each call, so edits show up on the next refresh.
        tabListUntranslatedHeader = Main.getInstance().getConfig().getStringList("TabList.Header");
        return PlaceholderAPI.setPlaceholders(player, tabListUntranslatedHeader);
    }

    public List<String> translatefooter(Player player) {
        tabListUntranslatedFooter = Main.getInstance().getConfig().getStringList("TabList.Footer");
        return PlaceholderAPI.setPlaceholders(player, tabListUntranslatedFooter);
    }

    private void runTasks(Player player) {
        List<String> translatedheader = translateheader(player);
        List<String> translatedfooter = translatefooter(player);
        // Joining with newlines shows each configured entry as its own row, so a two-entry header
        // becomes two rows.
        v1_12_R1(player, String.join("\n", translatedheader), String.join("\n", translatedfooter));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Sends right away instead of waiting for the player's turn in the rotation.
        runTasks(event.getPlayer());
    }

}

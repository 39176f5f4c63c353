// Stand-in for the server API (CraftBukkit): a player of the stand-in server.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.World;
import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class CraftPlayer implements Player {
    private final String name;
    private final EntityPlayer handle = new EntityPlayer();
    private Scoreboard scoreboard;
    public World world;
    /** The tab list header and footer last sent to the player's client. */
    public String tabList = "header: none\nfooter: none";

    public CraftPlayer(String name, World world, Scoreboard scoreboard) {
        this.name = name;
        this.world = world;
        this.scoreboard = scoreboard;
        handle.playerConnection = new PlayerConnection() {
            public void sendPacket(Packet<?> packet) {
                tabList = packet.toString();
            }
        };
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public UUID getUniqueId() {
        // Hashes the bare name, whereas the server uses the account's id.
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public World getWorld() {
        return world;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public String getName() {
        return name;
    }

    /**
     * Prints to the console buffer instead of sending chat to the client.
     */
    public void sendMessage(String message) {
        Main.print("[to " + name + "] " + message);
    }
}

package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_5_R3.EntityPlayer;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/** Stand-in (stubs/) for the server's player: one that the stand-in's console joins. */
public class CraftPlayer implements Player {

    private final Server server;
    private final String name;
    private final boolean played;
    private final EntityPlayer handle = new EntityPlayer();
    public final Set<String> permissions = new HashSet<>();
    /** The players that this one cannot see. */
    public final Set<Player> hidden = new HashSet<>();
    public boolean online;

    public CraftPlayer(Server server, String name, boolean played) {
        this.server = server;
        this.name = name;
        this.played = played;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean hasPlayedBefore() {
        return played;
    }

    public void sendMessage(String message) {
        // Prints to standard output, where Bukkit sends the message to the player's client.
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // Only names granted at join count; Bukkit also applies permission defaults, such as those
        // for ops.
        return permissions.stream().anyMatch(permission::equalsIgnoreCase);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }
}

package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

/** Stand-in (stubs/) for the server's type of this name. */
public interface Player extends OfflinePlayer, CommandSender {

    boolean hasPermission(String permission);

    boolean canSee(Player player);

    boolean performCommand(String command);
}

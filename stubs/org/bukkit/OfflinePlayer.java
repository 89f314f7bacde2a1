package org.bukkit;

/** Stand-in (stubs/) for the server's type of this name. */
public interface OfflinePlayer {

    String getName();

    boolean isOnline();

    boolean hasPlayedBefore();
}

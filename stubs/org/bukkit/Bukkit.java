package org.bukkit;

import org.bukkit.entity.Player;

/** Stand-in (stubs/) for the server's type of this name. */
public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}

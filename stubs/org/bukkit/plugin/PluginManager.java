package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in (stubs/) for the server's type of this name. */
public interface PluginManager {

    void registerEvents(Listener listener, JavaPlugin plugin);
}

/*
 * Intercepts ping and reload commands and re-routes them: player input is cancelled and re-run
 * with performCommand, while console input is rewritten in place with setCommand.
 */
package net.brivenex.SimplePing;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class Listener_SimplePing implements Listener {

    private final Main_SimplePing plugin;

    public Listener_SimplePing(Main_SimplePing instance) {
        plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {

        String CmdAndArgs = event.getMessage();
        String[] split = event.getMessage().split("\\s+");
        String command = split[0].substring(1);

        if(command.equalsIgnoreCase("ping")) {
            event.setCancelled(true);
            // Appending the full text, slash included, turns "/ping Bob" into "ping /ping Bob", so
            // the target name arrives as the second argument.
            event.getPlayer().performCommand("ping " + CmdAndArgs);
        }
	// Matches only the exact text after the slash, with one space and nothing after it.
	if(CmdAndArgs.substring(1).equalsIgnoreCase("Sp reload")) {
            event.setCancelled(true);
            event.getPlayer().performCommand("SpReload");
        }
	
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onConsoleCommand(ServerCommandEvent event) {

        String CmdAndArgs = event.getCommand();

        if(CmdAndArgs.startsWith("ping")) event.setCommand("ping " + CmdAndArgs);
	// Runs after the ping rewrite and overrides it: "pingreload" first becomes "ping pingreload",
	// then "SpReload".
	if(CmdAndArgs.equalsIgnoreCase("pingreload")) event.setCommand("SpReload");
    }


    public Main_SimplePing getPlugin() {
        return plugin;
    }

}

/*
 * Combines the server, plug-in manager and console in one class holding a single plug-in, where
 * Bukkit keeps these as separate objects.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Stand-in (stubs/) for the game server: loads the plug-in that plugin.yml names; a console. */
public class Server implements PluginManager {

    private final JavaPlugin plugin;
    private final List<Command> commands = new ArrayList<>();
    /** Every player that has joined, by lower-case name. */
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    /** Loads the plug-in with its data folder in folder/plugins/ and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File folder) throws Exception {
        Bukkit.server = this;
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((name, command) -> commands.add(
                new Command(name, (List<String>) command.get("aliases"), (String) command.get("usage"))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.initialize(this, new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
            server.console(line);
        }
        server.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void console(String line) {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "join":
                String[] join = line.split("\\s+");
                CraftPlayer player = new CraftPlayer(this, join[1], true);
                player.getHandle().ping = Integer.parseInt(join[2]);
                player.permissions.addAll(Arrays.asList(join).subList(3, join.length));
                player.online = true;
                players.put(join[1].toLowerCase(), player);
                break;
            case "quit":
                getPlayer(words[1]).online = false;
                break;
            case "hide":
                getPlayer(words[1]).hidden.add(getPlayer(words[2]));
                break;
            case "chat":
                PlayerCommandPreprocessEvent chat = new PlayerCommandPreprocessEvent(getPlayer(words[1]), words[2]);
                callEvent(chat);
                if (!chat.isCancelled()) {
                    // Dispatches the original text rather than chat.getMessage(), whereas Bukkit
                    // runs the event's possibly rewritten message.
                    dispatch(chat.getPlayer(), words[2].substring(1));
                }
                break;
            default:
                ServerCommandEvent event = new ServerCommandEvent(line);
                callEvent(event);
                dispatch((ConsoleCommandSender) System.out::println, event.getCommand());
        }
    }

    /** Runs a command line, without its slash, as the sender. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (Command command : commands) {
            if (command.getName().equalsIgnoreCase(words[0])
                    || command.getAliases().stream().anyMatch(words[0]::equalsIgnoreCase)) {
                if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                    sender.sendMessage(command.getUsage().replace("<command>", words[0]));
                }
                return true;
            }
        }
        sender.sendMessage("Unknown command: " + words[0]);
        return false;
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin owner) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    private void callEvent(Object event) {
        // Handlers run in registration order, ignoring priority, and a handler's exception
        // propagates; Bukkit orders handlers by priority and logs their exceptions.
        handlers.forEach((method, listener) -> {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The online player of that name, in any case, or null. */
    public CraftPlayer getPlayer(String name) {
        // Matches only the exact name, ignoring case; Bukkit's getPlayer also matches a name
        // prefix.
        CraftPlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        return players.getOrDefault(name.toLowerCase(), new CraftPlayer(this, name, false));
    }
}

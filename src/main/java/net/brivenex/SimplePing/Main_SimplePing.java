/*
 * Plugin entry point that registers the command listener, keeps a default config on disk, and
 * answers the ping and reload commands for the console and for players. onCommand branches first
 * on the sender type, then on the command name. Ping replies combine the "message" or
 * "messageother" config text with the latency read from the server-internal player handle through
 * getPing or getPingConsole. Console senders and players share the same target lookup, but only
 * players are checked against permissions and visibility.
 */
package net.brivenex.SimplePing;

import net.minecraft.server.v1_5_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main_SimplePing extends JavaPlugin {

    /**
     * Built during construction with this instance, but only registered for events in onEnable.
     */
    private final Listener_SimplePing playerListener = new Listener_SimplePing(this);
    /**
     * Static reference to the running plugin, set in onEnable; it is null before that.
     */
    static Main_SimplePing plugin;

    public void onDisable() {
        System.out.println("EasyPing Disabled");
    }

    public void onEnable() {
        plugin = this;
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(playerListener, this);
        System.out.println("EasyPing Enabled");
        loadConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Stays false when a player sends a command matching neither name, or eping with no
        // arguments, which tells the server the command failed.
        boolean succeed = false;

        if(sender instanceof ConsoleCommandSender) {
            if (cmd.getName().equalsIgnoreCase("epReload")) {
                    System.out.println(ChatColor.AQUA + "[EasyPing]" + "Reloading Config...");
                    loadConfigReload();
                    System.out.println(ChatColor.AQUA + "[EasyPing]" + "Done!");
                    succeed = true;
            }else {
                // Any other console command is also marked handled, so console calls never return
                // false.
                succeed = true;

            }
        if(cmd.getName().equalsIgnoreCase("eping")) {
            String messageother = getConfig().getString("messageother");
            // The listener turns console "ping Bob" into "ping ping Bob", so the name is args[1];
            // with one argument or none there is no target.
            if(args.length <= 1){
                System.out.println(ChatColor.AQUA + "[EasyPing]" + "You cannot ping the console");
                succeed = true;
            } else {
                    OfflinePlayer offlineTarget = getServer().getOfflinePlayer(args[1]);
                    Player onlineTarget = getServer().getPlayer(args[1]);
                    // getPlayer returns null when no online player matches the name, so the
                    // offline record decides between an unknown player and an offline one.
                    if (onlineTarget == null) {
                        if(offlineTarget.hasPlayedBefore() == false) {
                            System.out.println(ChatColor.AQUA + "[EasyPing]" + "There is no record of that player been on the server.");
                            succeed = true;
                        }
                        if(offlineTarget.hasPlayedBefore() == true) {
                            System.out.println(ChatColor.AQUA + "[EasyPing]" + offlineTarget.getName() + " is Offline." );
                            succeed = true;
                        }

                    }else {
                        if (offlineTarget.isOnline()) {
                            Player cplayer = Bukkit.getPlayer(args[1]);
                            Integer ping = getPingConsole(cplayer);
                            System.out.println(ChatColor.AQUA + "[EasyPing]" + cplayer.getName() + messageother + ping);
                            succeed = true;
                        }else {
                            System.out.println(ChatColor.AQUA + "[EasyPing]" + offlineTarget.getName() + " Is Offline!");
                            succeed = true;
                        }
                    }
                }
        }

        }


        if(sender instanceof Player) {
            Player player = (Player) sender;
            Player player2 = (Player) sender;
            if (cmd.getName().equalsIgnoreCase("EpReload")) {
                if (player.hasPermission("easyping.reload")) {
                    player.sendMessage(ChatColor.AQUA + "[EasyPing]" + ChatColor.GREEN + " Reloading Config...");
                    loadConfigReload();
                    player.sendMessage(ChatColor.AQUA + "[EasyPing]" + ChatColor.GREEN + " Done!");
                    succeed = true;
                } else {
                    noPerms(sender);
                    succeed = true;

                }
            }
            if(cmd.getName().equalsIgnoreCase("eping")) {
                // One argument means the caller's own ping, since "/ping" becomes "ping /ping"
                // through the listener. With zero arguments neither branch runs and the method
                // returns false.
                if (args.length == 1) {
                    if (player.hasPermission("easyPing.ping")) {
                        String message = getConfig().getString("message");
                        Integer ping = getPing(player);
                        player.sendMessage(ChatColor.AQUA + "[EasyPing]" + ChatColor.GREEN + message + ChatColor.DARK_GREEN + ping);
                        succeed = true;
                    } else {
                        noPerms(sender);
                        succeed = true;
                    }
                } else {
                    if (args.length >= 2) {
                        if (player.hasPermission("easyPing.ping.others")) {
                            String messageother = getConfig().getString("messageother");
                            OfflinePlayer offlineTarget = getServer().getOfflinePlayer(args[1]);
                            Player onlineTarget = getServer().getPlayer(args[1]);
                            if (onlineTarget == null) {
                                if(offlineTarget.hasPlayedBefore() == false) {
                                    sender.sendMessage(ChatColor.AQUA + "[EasyPing]" + "There is no record of that player been on the server.");
                                    succeed = true;
                                }
                                if(offlineTarget.hasPlayedBefore() == true) {
                                    sender.sendMessage(ChatColor.AQUA + "[EasyPing]" + offlineTarget.getName() + " is Offline." );
                                    succeed = true;
                                }

                            }else {
                                // player2 is used only for the visibility check against the
                                // sender.
                                player2 = Bukkit.getPlayer(args[1]);
                                // Hidden players are reported as offline
                                if (offlineTarget.isOnline() && player.canSee(player2)) {
                                    // From here player refers to the target, while replies still
                                    // go to sender.
                                    player = Bukkit.getPlayer(args[1]);
                                    Integer ping = getPing(player);
                                    sender.sendMessage(ChatColor.AQUA + "[EasyPing]" + ChatColor.GREEN + player.getName() + messageother + ChatColor.RED + ping);
                                    succeed = true;
                                }else {
                                    sender.sendMessage(ChatColor.AQUA + "[EasyPing]" + offlineTarget.getName() + " Is Offline!");
                                    succeed = true;
                                }
                            }
                        } else {
                            noPerms(sender);
                            succeed = true;
                        }
                    }
                }
            }

        }
        return succeed;

        }


    /**
     * Casts to the CraftBukkit player and reads the ping field of its internal handle; any Player
     * that is not a CraftPlayer throws ClassCastException, and both classes are bound to the
     * v1_5_R3 package.
     */
    public int getPing(Player player) {
        CraftPlayer craftPlayer = (CraftPlayer) player;
        EntityPlayer handle = craftPlayer.getHandle();
        return handle.ping;
    }

    /**
     * Same lookup as getPing, used for console requests.
     */
    public int getPingConsole(Player player) {
        CraftPlayer craftPlayer = (CraftPlayer) player;
        EntityPlayer handle = craftPlayer.getHandle();
        return handle.ping;
    }

    /**
     * Shared denial reply; callers still set succeed to true, so the server shows no usage message
     * afterwards.
     */
    public void noPerms(CommandSender sender){
        sender.sendMessage(ChatColor.RED + "[EasyPing]" + "You do not have permission to preform this command!");
    }

    /**
     * saveDefaultConfig writes the bundled config.yml only when no file exists yet, so edits on
     * disk survive restarts.
     */
    private void loadConfig(){
        saveDefaultConfig();
    }

    /**
     * Re-reads config.yml from disk; the message texts are fetched on each command, so changes
     * apply right away.
     */
    private void loadConfigReload(){
        reloadConfig();
    }


}

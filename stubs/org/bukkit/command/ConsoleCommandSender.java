package org.bukkit.command;

/** Stand-in (stubs/) for the server's type of this name. */
public interface ConsoleCommandSender extends CommandSender {
}

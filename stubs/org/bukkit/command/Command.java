package org.bukkit.command;

import java.util.List;

/** Stand-in (stubs/) for the server's type of this name. */
public class Command {

    private final String name;
    /**
     * Null when plugin.yml lists no aliases; Bukkit defaults to an empty list.
     */
    private final List<String> aliases;
    private final String usage;

    public Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public String getUsage() {
        return usage;
    }
}

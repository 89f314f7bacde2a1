package org.bukkit;

/** Stand-in (stubs/) for the server's type of this name. */
public enum ChatColor {
    DARK_GREEN('2'), GREEN('a'), AQUA('b'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + code;
    }
}

package org.bukkit.event;

/** Stand-in (stubs/) for the server's type of this name. */
public enum EventPriority {
    NORMAL
}

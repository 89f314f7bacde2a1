package org.bukkit.event.server;

/** Stand-in (stubs/) for the server's type of this name. */
public class ServerCommandEvent {

    private String command;

    public ServerCommandEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}

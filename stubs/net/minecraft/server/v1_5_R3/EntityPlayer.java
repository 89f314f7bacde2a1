package net.minecraft.server.v1_5_R3;

/** Stand-in (stubs/) for the server's type of this name. */
public class EntityPlayer {

    public int ping;
}

package net.minecraft.client.multiplayer;

/** Stand-in for the client's connection: prints each command the player sends. */
public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("> /" + command);
    }
}

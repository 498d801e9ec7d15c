package net.minecraft.client.multiplayer;

import net.minecraft.commands.CommandSourceStack;

/**
 * Stand-in for the client's connection. In this single-player world it hands each command the
 * player sends straight to the integrated server, run as the player.
 */
public class ClientPacketListener {
    private final CommandSourceStack playerSource;

    public ClientPacketListener(CommandSourceStack playerSource) {
        this.playerSource = playerSource;
    }

    public void sendCommand(String command) {
        System.out.println("> /" + command);
        this.playerSource.getServer().getCommands().performPrefixedCommand(this.playerSource, command);
    }
}

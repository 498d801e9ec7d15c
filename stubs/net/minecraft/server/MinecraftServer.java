package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/** Stand-in for the integrated server: one level, its players and its commands. */
public class MinecraftServer {
    private final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList();
    /**
     * The only level; the game's server also holds the nether and the end.
     */
    private final ServerLevel overworld = new ServerLevel();

    public Commands getCommands() {
        return this.commands;
    }

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    public ServerLevel overworld() {
        return this.overworld;
    }
}

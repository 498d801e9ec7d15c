package net.minecraft.server.players;

import net.minecraft.network.chat.Component;

/** Stand-in for the server's players: a broadcast prints as the chat line they would see. */
public class PlayerList {
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}

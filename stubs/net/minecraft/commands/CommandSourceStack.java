package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/** Stand-in for who runs a command and where; replies print as they are sent. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position) {
        this.server = server;
        this.level = level;
        this.position = position;
    }

    /**
     * allowLogging is ignored; the game also uses it to echo the message to operators and the log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        System.out.println("[server] " + message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println("[server, failed] " + message.getString());
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ServerLevel getLevel() {
        return this.level;
    }

    public Vec3 getPosition() {
        return this.position;
    }
}

/*
 * Registers one command tree under the mod id with two branches, each routed to a private handler
 * that works on the static store in DynamicRaidTypeManager. reload swaps the in-memory store for
 * what the file holds and reports how many types that is. force looks a type up in that in-memory
 * store, resolves its mob id, spawns the requested number at the source's position and may
 * broadcast the type's chat message. Because force reads only memory, a type written to the file
 * by other means is seen only after a reload.
 */
package com.example.customraids.command;

import java.util.Optional;

import com.example.customraids.CustomRaidsMod;
import com.example.customraids.config.DynamicRaidTypeManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * The server side of the config screen: "reload" re-reads the stored raid types after each change,
 * and "force <id> <count>" starts a raid type right away for Test Raid.
 */
public final class RaidCommand {
    private RaidCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The tree is "<mod id> reload" or "<mod id> force <id> <count>"; id is one word and count
        // is an integer with a minimum of 1, so a count of 0 or less is rejected by the parser and
        // force is not reached.
        event.getDispatcher().register(Commands.literal(CustomRaidsMod.MOD_ID)
                .then(Commands.literal("reload").executes(RaidCommand::reload))
                .then(Commands.literal("force")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(RaidCommand::force)))));
    }

    private static int reload(CommandContext<CommandSourceStack> context) {
        DynamicRaidTypeManager.reload();
        int loaded = DynamicRaidTypeManager.listAll().size();
        context.getSource().sendSuccess(() -> Component.literal("Reloaded " + loaded + " raid types"), true);
        // The command result is the number of loaded types, so an empty or missing file gives 0.
        return loaded;
    }

    private static int force(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        String id = StringArgumentType.getString(context, "id");
        int count = IntegerArgumentType.getInteger(context, "count");
        DynamicRaidTypeManager.RaidTypeDefinition raid = DynamicRaidTypeManager.getById(id);
        if (raid == null) {
            source.sendFailure(Component.literal("Unknown raid type: " + id));
            return 0;
        }
        // ofNullable covers a definition stored without an entityId; byString gives empty for an
        // id that no registered entity type has, and both cases end in the failure below.
        Optional<EntityType<?>> type = Optional.ofNullable(raid.entityId).flatMap(EntityType::byString);
        if (type.isEmpty()) {
            source.sendFailure(Component.literal("Raid type " + id + " has an unknown mob: " + raid.entityId));
            return 0;
        }

        ServerLevel level = source.getLevel();
        // Every mob is created and placed on its own, all at the source's exact position.
        for (int i = 0; i < count; i++) {
            // create gives null for a type that cannot be made in this level.
            Entity entity = type.get().create(level);
            if (entity != null) {
                entity.setPos(source.getPosition());
                level.addFreshEntity(entity);
            }
        }
        // A null or blank message broadcasts nothing; otherwise each {raid} is replaced with the
        // display name, so "{raid} is coming!" for Night Raid becomes "Night Raid is coming!".
        if (raid.chatMessage != null && !raid.chatMessage.isBlank()) {
            source.getServer().getPlayerList().broadcastSystemMessage(Component.literal(raid.chatMessage.replace("{raid}", raid.displayName)), false);
        }
        source.sendSuccess(() -> Component.literal("Started raid " + raid.displayName + ": " + count + " x " + raid.entityId), true);
        // Returns the requested count, which also counts any mob whose create gave null.
        return count;
    }
}

package com.example.customraids;

import com.example.customraids.client.RaidKeyBindings;
import com.example.customraids.command.RaidCommand;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

@Mod(CustomRaidsMod.MOD_ID)
public class CustomRaidsMod {
    // Also the root of the commands that the config screen sends.
    public static final String MOD_ID = "minecoloniescustomraids";

    public CustomRaidsMod(IEventBus modEventBus, ModContainer container) {
        NeoForge.EVENT_BUS.register(RaidCommand.class);
        // The key and the screen exist only on the client; a dedicated server never loads them.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(RaidKeyBindings::onRegisterKeyMappings);
            NeoForge.EVENT_BUS.register(RaidKeyBindings.class);
        }
    }
}

package com.example.customraids.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/** The key that opens the raid config screen while the player is in a world. */
public final class RaidKeyBindings {
    public static final KeyMapping OPEN_CONFIG = new KeyMapping("key.customraids.open_config", GLFW.GLFW_KEY_K, "key.categories.customraids");

    private RaidKeyBindings() {
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_CONFIG);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Presses are counted even outside a world; they are drained here so none opens the
        // screen later.
        while (OPEN_CONFIG.consumeClick()) {
            if (mc.player != null) {
                mc.setScreen(new RaidConfigScreen());
            }
        }
    }
}

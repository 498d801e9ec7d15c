package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.example.customraids.CustomRaidsMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's start: a client in a world of the integrated server, with a local
 * player, a GUI of 640x360 and the game folder given. It loads the mod as the loader does, then
 * takes one action a line and prints what the open screen draws after each.
 */
public class Main {
    private final Minecraft minecraft = new Minecraft(640, 360);
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    private int mouseX;
    private int mouseY;

    public Main(Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        IEventBus modEventBus = BusBuilder.builder().build();
        new CustomRaidsMod(modEventBus, new ModContainer());
        modEventBus.post(new RegisterKeyMappingsEvent(this.keyMappings));
        // Joining the world starts the integrated server; the player stands at its spawn.
        MinecraftServer server = new MinecraftServer();
        CommandSourceStack player = new CommandSourceStack(server, server.overworld(), new Vec3(0.5, 64, 0.5));
        this.minecraft.player = new LocalPlayer(new ClientPacketListener(player));
    }

    public static void main(String[] args) throws IOException {
        Main game = new Main(Path.of("run"));
        System.out.println("Actions: key, click <label>, type <n> <text>, enter, scroll up|down, hover <x> <y>, size <w> <h>, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.isBlank()) {
                game.act(line.trim());
            }
        }
    }

    /** Does one action as the player would, then prints the open screen. */
    public void act(String line) {
        // Split into at most three words, so the text given to type keeps its spaces.
        String[] words = line.split(" ", 3);
        Screen screen = this.minecraft.screen;
        List<AbstractWidget> widgets = screen == null ? List.of() : screen.children();
        switch (words[0]) {
            case "key" -> {
                // An open screen takes the keys itself; in the world they go to the key mappings.
                for (KeyMapping mapping : this.keyMappings) {
                    if (screen != null) {
                        screen.keyPressed(mapping.getKey().getValue(), 0, 0);
                    } else {
                        KeyMapping.click(mapping.getKey());
                    }
                }
                this.minecraft.tick();
            }
            case "click" -> {
                String label = line.substring("click".length()).trim();
                Button button = (Button) widgets.stream()
                        .filter(w -> w instanceof Button && w.getMessage().getString().equals(label))
                        .findFirst().orElse(null);
                if (button == null) {
                    System.out.println("no button [" + label + "]");
                } else {
                    button.onPress();
                }
            }
            case "type" -> {
                List<EditBox> fields = widgets.stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
                int index = words.length > 1 ? Integer.parseInt(words[1]) - 1 : -1;
                if (index < 0 || index >= fields.size()) {
                    System.out.println("no text field " + (index + 1));
                } else {
                    fields.forEach(field -> field.setFocused(false));
                    fields.get(index).setFocused(true);
                    // The whole text arrives through one setValue, so the responder sees a single
                    // change, where typing in the game reports one per character; text past the
                    // field's maximum length is cut off.
                    fields.get(index).setValue(words.length > 2 ? words[2] : "");
                }
            }
            case "enter" -> {
                if (screen != null) {
                    screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    // One notch up or down at the last hover position; the horizontal amount is
                    // always 0.
                    screen.mouseScrolled(this.mouseX, this.mouseY, 0, "up".equals(words[1]) ? 1 : -1);
                }
            }
            case "hover" -> {
                this.mouseX = Integer.parseInt(words[1]);
                this.mouseY = Integer.parseInt(words[2]);
            }
            case "size" -> this.minecraft.resizeGui(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            default -> System.out.println("unknown action: " + line);
        }
        printScreen();
    }

    private void printScreen() {
        Screen screen = this.minecraft.screen;
        if (screen == null) {
            System.out.println("== in the world, no screen ==");
            return;
        }
        GuiGraphics guiGraphics = new GuiGraphics();
        screen.render(guiGraphics, this.mouseX, this.mouseY, 0);
        System.out.println("== " + screen.getClass().getSimpleName() + " " + screen.width + "x" + screen.height + " ==");
        guiGraphics.drawn().forEach(System.out::println);
    }
}

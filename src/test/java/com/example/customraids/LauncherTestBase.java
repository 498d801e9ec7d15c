package com.example.customraids;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.example.customraids.config.DynamicRaidTypeManager;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game on a temporary game folder and plays actions as the player would. */
public abstract class LauncherTestBase {
    private final PrintStream originalOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @TempDir
    protected Path gameDir;

    protected Main game;

    @BeforeEach
    void startGame() {
        System.setOut(new PrintStream(this.printed, true, StandardCharsets.UTF_8));
        this.game = new Main(this.gameDir);
        // The store is static; it must read this test's folder, not the previous test's.
        DynamicRaidTypeManager.reload();
    }

    @AfterEach
    void restoreOut() {
        System.setOut(this.originalOut);
    }

    /** Plays the actions in turn and returns what the last one printed. */
    protected String act(String... actions) {
        String printed = "";
        for (String action : actions) {
            printed = capture(() -> this.game.act(action));
        }
        return printed;
    }

    protected String capture(Runnable action) {
        this.printed.reset();
        action.run();
        return this.printed.toString(StandardCharsets.UTF_8);
    }
}

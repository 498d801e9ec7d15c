/*
 * Checks the command handlers from the screen's Test Raid button and from chat commands sent
 * through the player's connection, reading results from printed lines tagged [server], [world] and
 * [chat]. Each test starts on an empty game folder.
 */
package com.example.customraids.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.example.customraids.LauncherTestBase;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class RaidCommandTest extends LauncherTestBase {
    @Test
    void testRaidSpawnsTheMinCountOfItsMobAndBroadcastsItsMessage() {
        // Min Count + makes min 2 and max 3, the name gives id night_raid, and the chat text uses
        // {raid}.
        act("key", "click New Raid", "click Min Count +", "click Max Count +", "type 1 witch", "enter",
                "type 2 Night Raid", "type 3 {raid} is coming!", "click Save Text");
        String printed = act("click Test Raid");
        // Test Raid sends force with the min count, 2, so exactly two witches spawn and the
        // message names the raid.
        assertTrue(printed.contains("> /minecoloniescustomraids force night_raid 2"));
        assertEquals(2, printed.lines().filter(line -> line.equals("[world] spawned minecraft:witch at (0.5, 64.0, 0.5)")).count());
        assertTrue(printed.contains("[chat] Night Raid is coming!"));
    }

    @Test
    void everyChangeReloadsAndForceSeesTheFileOnlyAfterReload() throws Exception {
        assertTrue(act("key", "click New Raid").contains("[server] Reloaded 1 raid types"));
        Path file = this.gameDir.resolve("config/customraids_raid_types.json");
        // The file is changed on disk only, so the in-memory store still holds custom_raid_1
        // alone.
        Files.writeString(file, "[{\"id\":\"on_disk\",\"displayName\":\"Disk\",\"entityId\":\"minecraft:husk\"}]");

        // force reads memory, not the file, so on_disk stays unknown until the reload below.
        assertTrue(command("force on_disk 1").contains("[server, failed] Unknown raid type: on_disk"));
        assertTrue(command("reload").contains("[server] Reloaded 1 raid types"));
        assertTrue(command("force on_disk 1").contains("[world] spawned minecraft:husk"));
    }

    @Test
    void forceRefusesWhatItCannotStart() throws Exception {
        Path file = this.gameDir.resolve("config/customraids_raid_types.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[{\"id\":\"bad_mob\",\"entityId\":\"minecraft:dragon\"}]");
        command("reload");

        // Each case is captured on its own: an unknown id, an unknown mob, count 0 failing in the
        // argument parser before force runs, and an unknown subcommand failing in the dispatcher.
        String printed = command("force missing 3") + command("force bad_mob 1") + command("force bad_mob 0") + command("start bad_mob");
        assertTrue(printed.contains("[server, failed] Unknown raid type: missing"));
        assertTrue(printed.contains("[server, failed] Raid type bad_mob has an unknown mob: minecraft:dragon"));
        assertTrue(printed.contains("[server, failed] Integer must not be less than 1, found 0"));
        assertTrue(printed.contains("[server, failed] Unknown or incorrect argument: start"));
        // None of the four cases spawns anything.
        assertFalse(printed.contains("spawned"));
    }

    /** Sends a command as the player does from chat and returns what it printed. */
    private String command(String command) {
        // The mod id is prefixed here, so callers pass only the subcommand and its arguments.
        return capture(() -> Minecraft.getInstance().player.connection.sendCommand("minecoloniescustomraids " + command));
    }
}

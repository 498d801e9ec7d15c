/*
 * Checks that the JSON store survives a restart of the game on the same folder and that its order
 * follows the insertion rules, mixing screen actions with direct calls to DynamicRaidTypeManager.
 */
package com.example.customraids.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.example.customraids.LauncherTestBase;
import com.example.customraids.config.DynamicRaidTypeManager.RaidTypeDefinition;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class DynamicRaidTypeManagerTest extends LauncherTestBase {
    @Test
    void raidTypesAreThereAgainAfterARestart() {
        act("key", "click New Raid", "click Status: Enabled");
        assertTrue(Files.exists(this.gameDir.resolve("config/customraids_raid_types.json")));

        // A new Main on the same folder plus a reload acts as a restart; without reload the static
        // map from before would still be served.
        this.game = new Main(this.gameDir);
        DynamicRaidTypeManager.reload();
        String screen = act("key");
        assertTrue(screen.contains("Selected Raid: Custom Raid 1 @"));
        assertTrue(screen.contains("[Status: Disabled] @"));
    }

    @Test
    void storedOrderKeepsReplacedIdsInPlaceAndNewIdsLast() {
        assertTrue(DynamicRaidTypeManager.listAll().isEmpty());
        DynamicRaidTypeManager.addOrReplace(raid("a", "First"));
        DynamicRaidTypeManager.addOrReplace(raid("b", "Second"));
        // Replacing a keeps its first place, since the map keeps the insertion order of an
        // existing key.
        DynamicRaidTypeManager.addOrReplace(raid("a", "First again"));
        // An unknown id returns false before anything is written.
        assertFalse(DynamicRaidTypeManager.remove("missing"));

        // reload reads back what save wrote, so the asserts check the file and not only memory.
        DynamicRaidTypeManager.reload();
        List<RaidTypeDefinition> all = DynamicRaidTypeManager.listAll();
        assertEquals(List.of("a", "b"), all.stream().map(def -> def.id).toList());
        assertEquals("First again", all.get(0).displayName);
        assertTrue(DynamicRaidTypeManager.remove("a"));
        DynamicRaidTypeManager.reload();
        assertEquals(1, DynamicRaidTypeManager.listAll().size());
    }

    /**
     * Only id and display name are set; other fields keep Java defaults: null, false and 0.
     */
    private static RaidTypeDefinition raid(String id, String name) {
        RaidTypeDefinition def = new RaidTypeDefinition();
        def.id = id;
        def.displayName = name;
        return def;
    }
}

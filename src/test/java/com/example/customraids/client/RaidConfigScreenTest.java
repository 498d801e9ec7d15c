/*
 * Drives the config screen through the act helper with key presses, clicks, typing, scrolling,
 * resizing and hovering, then checks both the printed screen and what DynamicRaidTypeManager
 * holds. Each test starts on an empty game folder, so the first New Raid always yields Custom Raid
 * 1 with id custom_raid_1. In type actions the number picks the field: 1 the mob search, 2 the
 * name, 3 the chat message, and a printed line ending in "@ x,y" gives that element's position in
 * pixels. Most tests re-read the store after acting, because every change rewrites the file and
 * sends a reload.
 */
package com.example.customraids.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.example.customraids.LauncherTestBase;
import com.example.customraids.config.DynamicRaidTypeManager;
import com.example.customraids.config.DynamicRaidTypeManager.RaidTypeDefinition;

import org.junit.jupiter.api.Test;

class RaidConfigScreenTest extends LauncherTestBase {
    private static final String RELOAD = "> /minecoloniescustomraids reload";

    @Test
    void keyOpensTheScreenAndCloseReturnsToTheGame() {
        assertTrue(act("key").contains("== RaidConfigScreen 640x360 =="));
        assertTrue(act("click Close").contains("== in the world, no screen =="));
    }

    @Test
    void showsNoRaidTypesMessageWithOnlyNavigationAndClose() {
        String screen = act("key");
        assertTrue(screen.contains("No raid types found."));
        // Only the lines of buttons start with "[", and exactly four are drawn, so no per-raid
        // control appears while the list is empty.
        assertEquals(4, screen.lines().filter(line -> line.startsWith("[")).count());
    }

    @Test
    void showsTheSelectedRaid() {
        String screen = act("key", "click New Raid");
        assertTrue(screen.contains("Selected Raid: Custom Raid 1 @"));
        // The mob is shown without its minecraft: namespace, and the count as min-max.
        assertTrue(screen.contains("Mob: cave_spider | Spawn Count: 1-2 | Enabled @"));
        assertTrue(screen.contains("Min Colony Level: 75 | Weight: 5 | Native: none @"));
    }

    @Test
    void navigationWrapsAtBothEnds() {
        // A new raid becomes the selected one, so after three the selection is Custom Raid 3; Raid
        // > wraps to 1, then < Raid wraps back to 3.
        act("key", "click New Raid", "click New Raid", "click New Raid");
        assertTrue(act("click Raid >").contains("Selected Raid: Custom Raid 1 @"));
        assertTrue(act("click < Raid").contains("Selected Raid: Custom Raid 3 @"));
        assertTrue(act("click < Raid").contains("Selected Raid: Custom Raid 2 @"));
    }

    @Test
    void newRaidStoresTheDefaultsAndSendsReload() {
        String screen = act("key", "click New Raid");
        assertTrue(screen.contains(RELOAD));
        RaidTypeDefinition def = DynamicRaidTypeManager.getById("custom_raid_1");
        assertEquals("Custom Raid 1", def.displayName);
        assertEquals("minecraft:cave_spider", def.entityId);
        assertTrue(def.enabled);
        assertEquals(75, def.minColonyRaidLevel);
        assertEquals(5, def.weight);
        assertEquals(1, def.minSpawnCount);
        assertEquals(2, def.maxSpawnCount);
        assertEquals("none", def.minecoloniesRaidType);
        assertEquals("Raid incoming: {raid}!", def.chatMessage);
    }

    @Test
    void newRaidIdStaysUniqueWhenItsNameRepeatsOne() {
        // With custom_raid_1 deleted the list has one entry, so the next name is "Custom Raid 2"
        // again, and its id takes a suffix.
        act("key", "click New Raid", "click New Raid", "click < Raid", "click Delete");
        assertTrue(act("click New Raid").contains("Selected Raid: Custom Raid 2 @"));
        assertEquals(2, DynamicRaidTypeManager.listAll().size());
        // The suffix is _1 after the id made from the name.
        assertEquals("Custom Raid 2", DynamicRaidTypeManager.getById("custom_raid_2_1").displayName);
    }

    @Test
    void statusTogglesAndIsStored() {
        assertTrue(act("key", "click New Raid", "click Status: Enabled").contains("[Status: Disabled] @"));
        assertFalse(firstRaid().enabled);
    }

    @Test
    void spawnCountsKeepMinAtLeastOneAndAtMostMax() {
        // Defaults are min 1, max 2: Min Count - stays at 1, two Min Count + give min 3 and push
        // max up to 3, Max Count - cannot go below min, and Max Count + then gives 4.
        act("key", "click New Raid", "click Min Count -");
        assertEquals(1, firstRaid().minSpawnCount);
        act("click Min Count +", "click Min Count +");
        assertEquals(3, firstRaid().minSpawnCount);
        assertEquals(3, firstRaid().maxSpawnCount);
        act("click Max Count -");
        assertEquals(3, firstRaid().maxSpawnCount);
        assertTrue(act("click Max Count +").contains("Spawn Count: 3-4"));
        assertEquals(4, firstRaid().maxSpawnCount);
    }

    @Test
    void mobSearchSuggestsAndStoresTheBestMatch() {
        act("key", "click New Raid", "scroll down", "scroll down");
        // A bare name matches inside the namespaced id; a typed prefix gets the rest inline.
        assertTrue(act("type 1 zom").contains("{zom} -> minecraft:zombie @"));
        // The typed text keeps its case and only the rest of the match, "bie", is shown, so the
        // prefix match ignores case.
        assertTrue(act("type 1 MINECRAFT:zom").contains("{MINECRAFT:zom}bie @"));
        // Enter stores the suggested full id, not the text typed.
        act("enter");
        assertEquals("minecraft:zombie", firstRaid().entityId);
        // Apply Mob with text that matches nothing keeps the stored mob.
        act("type 1 nothing_like_it", "click Apply Mob");
        assertEquals("minecraft:zombie", firstRaid().entityId);
        act("type 1 witch", "click Apply Mob");
        assertEquals("minecraft:witch", firstRaid().entityId);
    }

    @Test
    void saveTextStoresNameChatAndTheIdThatFollowsTheName() {
        // The name is typed with spaces around it and punctuation inside.
        act("key", "click New Raid", "type 2   My Raid!! 2 ", "type 3 Beware {raid}");
        assertTrue(act("click Save Text").contains("Selected Raid: My Raid!! 2 @"));
        // The saved name is trimmed but keeps "!!", and the id is lowercased with "!! " folded
        // into a single underscore; the old id custom_raid_1 is gone, so saving a new name moves
        // the entry to a new id.
        assertNull(DynamicRaidTypeManager.getById("custom_raid_1"));
        RaidTypeDefinition def = DynamicRaidTypeManager.getById("my_raid_2");
        assertEquals("My Raid!! 2", def.displayName);
        assertEquals("Beware {raid}", def.chatMessage);
        // Saving again under the same name keeps the id instead of suffixing it.
        act("click Save Text");
        assertEquals("my_raid_2", DynamicRaidTypeManager.listAll().get(0).id);
        // A name with no letters or digits still gets an id.
        act("type 2 !!!", "click Save Text");
        assertEquals("!!!", DynamicRaidTypeManager.getById("custom_raid").displayName);
    }

    @Test
    void scrollingKeepsUnsavedTextAndTheFocus() {
        // Unsaved text in fields 3 and 2 survives the scroll and is stored by Save Text.
        act("key", "click New Raid", "type 3 Beware", "type 2 Kept", "scroll down", "click Save Text");
        assertEquals("Beware", DynamicRaidTypeManager.getById("kept").chatMessage);
        // Enter after scrolling still goes to the mob field typed into before, so focus is kept.
        act("type 1 witch", "scroll up", "enter");
        assertEquals("minecraft:witch", firstRaid().entityId);
    }

    @Test
    void levelStepsByFiveToZeroAndWeightStopsAtOne() {
        // Level steps by 5, 75 to 80; twenty steps down would reach -20 but stop at 0, and weight
        // falls from 5 to 1 and stays there.
        act("key", "click New Raid", "click Level +");
        assertEquals(80, firstRaid().minColonyRaidLevel);
        for (int i = 0; i < 20; i++) {
            act("click Level -", "click Weight -");
        }
        assertEquals(0, firstRaid().minColonyRaidLevel);
        assertEquals(1, firstRaid().weight);
        assertTrue(act("click Weight +").contains("Min Colony Level: 0 | Weight: 2"));
        assertEquals(2, firstRaid().weight);
    }

    @Test
    void deleteRemovesTheRaidAndSelectsThePreviousOne() {
        act("key", "click New Raid", "click New Raid");
        String screen = act("click Delete");
        assertTrue(screen.contains(RELOAD));
        // Deleting Custom Raid 2 selects the one before it and sends a reload; deleting the last
        // one brings back the empty message.
        assertTrue(screen.contains("Selected Raid: Custom Raid 1 @"));
        assertNull(DynamicRaidTypeManager.getById("custom_raid_2"));
        assertTrue(act("click Delete").contains("No raid types found."));
    }

    @Test
    void deletingTheLastOfThreeSelectsTheSecond() {
        act("key", "click New Raid", "click New Raid", "click New Raid");
        // The selection moves to the entry before the deleted one, index 1.
        assertTrue(act("click Delete").contains("Selected Raid: Custom Raid 2 @"));
    }

    @Test
    void renamingTheFirstOfThreeKeepsItSelected() {
        // From Custom Raid 3, Raid > wraps to Custom Raid 1, so the first of three is renamed.
        act("key", "click New Raid", "click New Raid", "click New Raid", "click Raid >", "type 2 Renamed");
        assertTrue(act("click Save Text").contains("Selected Raid: Renamed @"));
        // The renamed entry now sits last, index 2, since its new id is added after the others,
        // yet it stays selected.
        assertEquals("renamed", DynamicRaidTypeManager.listAll().get(2).id);
    }

    @Test
    void openingRewritesNativeTypesOtherThanNone() throws Exception {
        Path file = this.gameDir.resolve("config/customraids_raid_types.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[{\"id\":\"a\",\"minecoloniesRaidType\":\"barbarian\"},{\"id\":\"b\"},{\"id\":\"c\",\"minecoloniesRaidType\":\"NONE\"}]");
        DynamicRaidTypeManager.reload();
        // Opening rewrites every native type other than "none" to "none", including a missing one,
        // and sends a reload; "NONE" is kept, so the check ignores case.
        assertTrue(act("key").contains(RELOAD));
        // Read the file again so the asserts see what the screen wrote, not the objects it changed
        // in memory.
        DynamicRaidTypeManager.reload();
        assertEquals("none", DynamicRaidTypeManager.getById("a").minecoloniesRaidType);
        assertEquals("none", DynamicRaidTypeManager.getById("b").minecoloniesRaidType);
        assertEquals("NONE", DynamicRaidTypeManager.getById("c").minecoloniesRaidType);
        // Nothing left to rewrite: opening again asks the server for nothing.
        assertFalse(act("click Close", "key").contains(RELOAD));
    }

    @Test
    void layoutFollowsTheScreenSizeScrollsAndShowsTooltips() {
        // At 640x360 Min Count + sits at 130,290.
        assertTrue(act("key", "click New Raid").contains("[Min Count +] @ 130,290"));
        // Under 520 px the spawn buttons stack two by two.
        assertTrue(act("size 427 600").contains("[Min Count +] @ 217,380"));
        // Scrolling down moves content up by 24 px, from 18,60 to 18,36.
        assertTrue(act("size 640 360", "scroll down").contains("Selected Raid: Custom Raid 1 @ 18,36"));
        assertTrue(act("scroll up").contains("Selected Raid: Custom Raid 1 @ 18,60"));
        // On row 123 the navigation tooltip covers x 83 but not x 60.
        assertTrue(act("hover 83 123").contains("tooltip: Switch between raid templates and create new ones."));
        assertFalse(act("hover 60 123").contains("tooltip:"));
    }

    // Read anew each time: the reload that every change sends replaces the stored objects.
    private static RaidTypeDefinition firstRaid() {
        return DynamicRaidTypeManager.listAll().get(0);
    }
}

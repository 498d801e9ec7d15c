/*
 * A client-side editor screen for the raid definitions held by DynamicRaidTypeManager. It reads
 * every definition into a list and shows one selected entry at a time. After each edit it stores
 * the entry through addOrReplace or remove, sends a reload command over the player's connection,
 * re-reads the list and rebuilds every widget from the stored values. The panel is centred, its
 * size is clamped to the screen, and it switches to a stacked narrow arrangement below 520 pixels
 * of panel width. Widgets and labels sit at fixed offsets from a scrolled page top, so
 * refreshWidgets, renderPanelLabels and calculatePageHeight share those offsets and must change
 * together. Mob ids are matched against the sorted entity registry keys, both for the live
 * suggestion and when a mob is applied.
 */
package com.example.customraids.client;

import com.example.customraids.config.DynamicRaidTypeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.lwjgl.glfw.GLFW;

public class RaidConfigScreen extends Screen {
    /**
     * The panel is the screen size minus PAGE_PADDING, clamped between these bounds. The minimums
     * can make the panel larger than a very small screen.
     */
    private static final int MIN_PANEL_WIDTH = 300;
    private static final int MAX_PANEL_WIDTH = 720;
    private static final int MIN_PANEL_HEIGHT = 260;
    private static final int MAX_PANEL_HEIGHT = 500;
    /**
     * Inset between the panel edge and the scrollable viewport. It is also the margin subtracted
     * from the screen size when sizing the panel.
     */
    private static final int PAGE_PADDING = 12;
    /**
     * Height of the hover box below an info icon in drawInfoLabel.
     */
    private static final int LINE_HEIGHT = 14;

    /**
     * Snapshot from DynamicRaidTypeManager.listAll. It is replaced on every loadRaidTypes call, so
     * entries held from an earlier call may be different objects from the current ones.
     */
    private List<DynamicRaidTypeManager.RaidTypeDefinition> raidTypes = new ArrayList<>();
    /**
     * Index into raidTypes. It may briefly sit out of range or at -1, but loadRaidTypes and
     * getSelected wrap it with floorMod before it is used.
     */
    private int selectedIndex = 0;

    /**
     * These stay null until refreshWidgets builds them, and again when no raid exists, so each
     * reader checks them for null.
     */
    private EditBox mobSearchField;
    private EditBox raidNameField;
    private EditBox chatMessageField;

    /**
     * Pixels the page is shifted up. It is kept within 0..maxContentScroll, and maxContentScroll
     * is 0 when the whole page fits the viewport.
     */
    private int contentScroll;
    private int maxContentScroll;

    /**
     * Panel geometry is cached here by both refreshWidgets and render, and each recomputes it from
     * the current screen size.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private boolean narrowLayout;

    public RaidConfigScreen() {
        super(Component.literal("Minecolonies CustomRaids Config"));
    }

    @Override
    protected void init() {
        // The list must be loaded before the rebuild, because refreshWidgets reads the selected
        // entry.
        loadRaidTypes();
        refreshWidgets();
    }

    /**
     * Re-reads all definitions and forces each native raid type to "none". Entries changed that
     * way are written back, and one reload is requested for the whole batch.
     */
    private void loadRaidTypes() {
        raidTypes = DynamicRaidTypeManager.listAll();
        boolean normalized = false;
        for (DynamicRaidTypeManager.RaidTypeDefinition def : raidTypes) {
            if (normalizeNativeRaidType(def)) {
                DynamicRaidTypeManager.addOrReplace(def);
                normalized = true;
            }
        }

        if (normalized) {
            requestServerReload();
        }
        // floorMod keeps a stale or negative index inside the new list size. For example, index 3
        // with 3 entries becomes 0, and -1 becomes 2.
        if (raidTypes.isEmpty()) {
            selectedIndex = 0;
        } else {
            selectedIndex = Math.floorMod(selectedIndex, raidTypes.size());
        }
    }

    /**
     * Removes every widget and rebuilds all of them from the selected stored definition. Positions
     * are absolute screen coordinates computed from the current scroll, so any scroll or data
     * change needs this call.
     */
    private void refreshWidgets() {
        clearWidgets();
        mobSearchField = null;
        raidNameField = null;
        chatMessageField = null;

        // The same geometry formulas run in render, so widget positions and panel drawing agree.
        this.panelWidth = getPanelWidth();
        this.panelHeight = getPanelHeight();
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;
        this.narrowLayout = isNarrowLayout(this.panelWidth);

        int contentWidth = this.panelWidth - PAGE_PADDING * 2;
        int innerLeft = this.panelX + PAGE_PADDING;
        int viewportTop = this.panelY + PAGE_PADDING;
        int viewportBottom = this.panelY + this.panelHeight - PAGE_PADDING;
        int viewportHeight = viewportBottom - viewportTop;
        // Page height is 608 in the wide layout and 850 in the narrow one. With the largest panel
        // (500 high, viewport 476), the wide page gives a maxContentScroll of 132.
        int contentHeight = calculatePageHeight(this.narrowLayout);
        this.maxContentScroll = Math.max(0, contentHeight - viewportHeight);
        // The scroll is clamped again because a resize or a layout switch can shrink
        // maxContentScroll below the current value.
        this.contentScroll = Math.max(0, Math.min(this.contentScroll, this.maxContentScroll));
        int pageTop = viewportTop - this.contentScroll;
        int x = innerLeft;
        // Section tops are chained offsets from pageTop. Narrow layouts add more space because
        // their buttons stack in extra rows. renderPanelLabels repeats these exact numbers to
        // place the headings 12 pixels above each section.
        int navY = pageTop + 116;
        int statusY = navY + 48;
        int actionY = statusY + (this.narrowLayout ? 72 : 52);
        int spawnY = actionY + (this.narrowLayout ? 64 : 44);
        int mobY = spawnY + (this.narrowLayout ? 170 : 70);
        int nameY = mobY + (this.narrowLayout ? 88 : 56);
        int chatY = nameY + (this.narrowLayout ? 72 : 48);
        int tuningY = chatY + (this.narrowLayout ? 72 : 48);

        // In the wide layout the field leaves 110 pixels for the button beside it (92 for Apply
        // Mob, 80 for Save Text). In the narrow layout the field takes the full width and the
        // button moves below it.
        int fieldWidth = this.narrowLayout ? contentWidth : contentWidth - 110;

        this.addRenderableWidget(Button.builder(Component.literal("< Raid"), b -> {
            if (!raidTypes.isEmpty()) {
                // floorMod wraps backwards, so from index 0 with 4 raids the selection goes to 3.
                // The forward button can use plain % because its index never goes negative.
                selectedIndex = Math.floorMod(selectedIndex - 1, raidTypes.size());
                refreshWidgets();
            }
        }).bounds(x, navY, this.narrowLayout ? 86 : 74, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Raid >"), b -> {
            if (!raidTypes.isEmpty()) {
                selectedIndex = (selectedIndex + 1) % raidTypes.size();
                refreshWidgets();
            }
        }).bounds(x + (this.narrowLayout ? 92 : 80), navY, this.narrowLayout ? 86 : 74, 20).build());

        // Stores a fresh default definition, reloads, re-reads the list and selects the last list
        // entry.
        this.addRenderableWidget(Button.builder(Component.literal("New Raid"), b -> {
            DynamicRaidTypeManager.RaidTypeDefinition created = createDefaultRaid();
            DynamicRaidTypeManager.addOrReplace(created);
            requestServerReload();
            loadRaidTypes();
            selectedIndex = Math.max(0, raidTypes.size() - 1);
            refreshWidgets();
        }).bounds(x + (this.narrowLayout ? 184 : 160), navY, this.narrowLayout ? 96 : 102, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Close"), b -> this.onClose())
                .bounds(x + contentWidth - (this.narrowLayout ? 72 : 86), navY, this.narrowLayout ? 72 : 86, 20).build());

        // With no raids, only the navigation row and the Close button exist, and the three edit
        // boxes stay null.
        if (raidTypes.isEmpty()) {
            return;
        }

        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();

        // Every edit button goes through applyToSelected, which persists the change and rebuilds
        // the screen, so each button's label always reflects the stored value.
        this.addRenderableWidget(Button.builder(Component.literal(selected.enabled ? "Status: Enabled" : "Status: Disabled"),
                        b -> applyToSelected(def -> def.enabled = !def.enabled))
                .bounds(x, statusY, this.narrowLayout ? 148 : 140, 20).build());

        if (this.narrowLayout) {
            // Two buttons share each row with an 8 pixel gap. For example, a content width of 444
            // gives 218-pixel buttons.
            int spawnButtonWidth = (contentWidth - 8) / 2;
            // The four spawn buttons keep 1 <= min <= max when they start from valid values. Min
            // cannot drop below 1, raising min drags max up with it, and max cannot drop below
            // min.
            this.addRenderableWidget(Button.builder(Component.literal("Min Count -"),
                            b -> applyToSelected(def -> def.minSpawnCount = Math.max(1, def.minSpawnCount - 1)))
                    .bounds(x, spawnY + 18, spawnButtonWidth, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Min Count +"),
                            b -> applyToSelected(def -> {
                                def.minSpawnCount++;
                                if (def.minSpawnCount > def.maxSpawnCount) {
                                    def.maxSpawnCount = def.minSpawnCount;
                                }
                            }))
                    .bounds(x + spawnButtonWidth + 8, spawnY + 18, spawnButtonWidth, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Max Count -"),
                            b -> applyToSelected(def -> def.maxSpawnCount = Math.max(def.minSpawnCount, def.maxSpawnCount - 1)))
                    .bounds(x, spawnY + 72, spawnButtonWidth, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Max Count +"),
                            b -> applyToSelected(def -> def.maxSpawnCount++))
                    .bounds(x + spawnButtonWidth + 8, spawnY + 72, spawnButtonWidth, 20).build());
        } else {
            // Wide layout puts all four spawn buttons on one row: the min pair at the left and the
            // max pair aligned to the right edge at contentWidth - 218.
            this.addRenderableWidget(Button.builder(Component.literal("Min Count -"),
                            b -> applyToSelected(def -> def.minSpawnCount = Math.max(1, def.minSpawnCount - 1)))
                    .bounds(x, spawnY + 12, 106, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Min Count +"),
                            b -> applyToSelected(def -> {
                                def.minSpawnCount++;
                                if (def.minSpawnCount > def.maxSpawnCount) {
                                    def.maxSpawnCount = def.minSpawnCount;
                                }
                            }))
                    .bounds(x + 112, spawnY + 12, 106, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Max Count -"),
                            b -> applyToSelected(def -> def.maxSpawnCount = Math.max(def.minSpawnCount, def.maxSpawnCount - 1)))
                    .bounds(x + contentWidth - 218, spawnY + 12, 106, 20).build());
            this.addRenderableWidget(Button.builder(Component.literal("Max Count +"),
                            b -> applyToSelected(def -> def.maxSpawnCount++))
                    .bounds(x + contentWidth - 106, spawnY + 12, 106, 20).build());
        }

        mobSearchField = new EditBox(this.font, x, mobY, fieldWidth, 20, Component.literal("Mob ID (e.g. minecraft:zombie)"));
        mobSearchField.setMaxLength(128);
        mobSearchField.setValue(selected.entityId == null ? "" : selected.entityId);
        // setValue ran before the responder was attached, so the first suggestion is computed by
        // hand. The field must already be assigned, because updateEntitySuggestion returns early
        // while mobSearchField is null.
        updateEntitySuggestion(mobSearchField.getValue());
        mobSearchField.setResponder(this::updateEntitySuggestion);
        this.addRenderableWidget(mobSearchField);
        if (this.narrowLayout) {
            this.addRenderableWidget(Button.builder(Component.literal("Apply Mob"), b -> commitEntitySearch())
                    .bounds(x, mobY + 24, contentWidth, 20).build());
        } else {
            this.addRenderableWidget(Button.builder(Component.literal("Apply Mob"), b -> commitEntitySearch())
                    .bounds(x + contentWidth - 92, mobY, 92, 20).build());
        }

        // The name and chat text is only stored by Save Text. Any other edit button rebuilds these
        // fields from the stored values.
        raidNameField = new EditBox(this.font, x, nameY, fieldWidth, 20, Component.literal("Raid Name"));
        raidNameField.setMaxLength(64);
        raidNameField.setValue(selected.displayName == null ? "" : selected.displayName);
        this.addRenderableWidget(raidNameField);
        if (this.narrowLayout) {
            this.addRenderableWidget(Button.builder(Component.literal("Save Text"), b -> saveTextFields())
                    .bounds(x, nameY + 24, contentWidth, 20).build());
        } else {
            this.addRenderableWidget(Button.builder(Component.literal("Save Text"), b -> saveTextFields())
                    .bounds(x + contentWidth - 80, nameY, 80, 20).build());
        }

        chatMessageField = new EditBox(this.font, x, chatY, contentWidth, 20, Component.literal("Chat Message"));
        chatMessageField.setMaxLength(200);
        chatMessageField.setValue(selected.chatMessage == null ? "" : selected.chatMessage);
        this.addRenderableWidget(chatMessageField);

        // The lambda captures this build's selected entry. Every edit rebuilds the buttons, so the
        // captured id and minimum count match the stored state. The command is sent only while a
        // player connection exists.
        this.addRenderableWidget(Button.builder(Component.literal("Test Raid"), b -> {
            if (minecraft != null && minecraft.player != null && minecraft.player.connection != null) {
                minecraft.player.connection.sendCommand("minecoloniescustomraids force " + selected.id + " " + selected.minSpawnCount);
            }
        }).bounds(x, actionY, this.narrowLayout ? contentWidth : 128, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Delete"), b -> {
            if (DynamicRaidTypeManager.remove(selected.id)) {
                // After a deletion the selection moves to the previous entry, clamped at 0. It is
                // lowered before loadRaidTypes wraps the index into the shorter list.
                selectedIndex = Math.max(0, selectedIndex - 1);
                requestServerReload();
                loadRaidTypes();
                refreshWidgets();
            }
        }).bounds(this.narrowLayout ? x : x + 136, this.narrowLayout ? actionY + 24 : actionY, this.narrowLayout ? contentWidth : 116, 20).build());

        // The colony level moves in steps of 5 and has a floor of 0. Weight moves by 1 with a
        // floor of 1. Neither has an upper bound here.
        this.addRenderableWidget(Button.builder(Component.literal("Level -"),
                        b -> applyToSelected(def -> def.minColonyRaidLevel = Math.max(0, def.minColonyRaidLevel - 5)))
                .bounds(x, tuningY, this.narrowLayout ? contentWidth : 106, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Level +"),
                        b -> applyToSelected(def -> def.minColonyRaidLevel += 5))
                .bounds(this.narrowLayout ? x : x + 112, this.narrowLayout ? tuningY + 24 : tuningY, this.narrowLayout ? contentWidth : 106, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Weight -"),
                        b -> applyToSelected(def -> def.weight = Math.max(1, def.weight - 1)))
                .bounds(x, this.narrowLayout ? tuningY + 64 : tuningY + 40, this.narrowLayout ? contentWidth : 106, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Weight +"),
                        b -> applyToSelected(def -> def.weight++))
                .bounds(this.narrowLayout ? x : x + 112, this.narrowLayout ? tuningY + 88 : tuningY + 40, this.narrowLayout ? contentWidth : 106, 20).build());
    }

    /**
     * Returns null only when the list is empty. Otherwise it wraps the index first, so a -1 left
     * by indexOf in saveTextFields resolves to the last entry.
     */
    private DynamicRaidTypeManager.RaidTypeDefinition getSelected() {
        if (raidTypes.isEmpty()) {
            return null;
        }
        selectedIndex = Math.floorMod(selectedIndex, raidTypes.size());
        return raidTypes.get(selectedIndex);
    }

    /**
     * Applies one edit, then runs the full store cycle: normalize, persist, request a reload,
     * re-read and rebuild. Because the list is re-read, the object passed to the mutator may not
     * be the one that is selected afterwards.
     */
    private void applyToSelected(Consumer<DynamicRaidTypeManager.RaidTypeDefinition> mutator) {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null) {
            return;
        }

        mutator.accept(selected);
        normalizeNativeRaidType(selected);
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    /**
     * Picks one id from the sorted list in two passes. First it looks for a case-insensitive
     * prefix match, then for a substring match, and the earliest hit wins. For example, with a:cow
     * and a:zombie, the query "zom" has no prefix match, so the substring pass returns a:zombie.
     * An empty list or no hit gives "", and a blank query gives the first value.
     */
    private String findBestMatch(List<String> values, String query) {
        if (values.isEmpty()) {
            return "";
        }

        String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return values.get(0);
        }

        for (String value : values) {
            if (value.toLowerCase(Locale.ROOT).startsWith(normalized)) {
                return value;
            }
        }

        for (String value : values) {
            if (value.toLowerCase(Locale.ROOT).contains(normalized)) {
                return value;
            }
        }

        return "";
    }

    /**
     * Shows the best match as ghost text. If the match begins with the typed text, only the
     * untyped tail is shown. For example, typing minecraft:zom with best minecraft:zombie suggests
     * "bie". Otherwise the full id is shown after an arrow.
     */
    private void updateEntitySuggestion(String query) {
        if (mobSearchField == null) {
            return;
        }

        String best = findBestMatch(getAllEntities(), query);
        if (best.isEmpty()) {
            mobSearchField.setSuggestion("");
            return;
        }

        String typed = query == null ? "" : query;
        // The comparison covers only the shorter length and ignores case. An empty query therefore
        // matches, and the whole best id becomes the suggestion.
        if (best.regionMatches(true, 0, typed, 0, Math.min(best.length(), typed.length()))) {
            mobSearchField.setSuggestion(best.substring(Math.min(typed.length(), best.length())));
        } else {
            mobSearchField.setSuggestion(" -> " + best);
        }
    }

    /**
     * Used by the Apply Mob button and by Enter in the mob field. A query with no match leaves the
     * stored entity unchanged. A blank field matches the first sorted entity id.
     */
    private void commitEntitySearch() {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null || mobSearchField == null) {
            return;
        }

        String best = findBestMatch(getAllEntities(), mobSearchField.getValue());
        if (best.isEmpty()) {
            return;
        }

        selected.entityId = best;
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        refreshWidgets();
    }

    private DynamicRaidTypeManager.RaidTypeDefinition createDefaultRaid() {
        // Numbers the new raid one past the current count. For example, with 2 raids the name is
        // "Custom Raid 3" and the id is custom_raid_3. If that id is already taken, it becomes
        // custom_raid_3_1.
        int next = raidTypes.size() + 1;
        DynamicRaidTypeManager.RaidTypeDefinition def = new DynamicRaidTypeManager.RaidTypeDefinition();
        def.displayName = "Custom Raid " + next;
        def.id = resolveUniqueRaidId(slugifyRaidId(def.displayName), null);
        def.entityId = firstEntity();
        def.enabled = true;
        def.minColonyRaidLevel = 75;
        def.weight = 5;
        def.minSpawnCount = 1;
        def.maxSpawnCount = 2;
        def.minecoloniesRaidType = "none";
        def.chatMessage = "Raid incoming: {raid}!";
        return def;
    }

    /**
     * Stores the name and chat text together, and derives the raid id again from the name.
     */
    private void saveTextFields() {
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected == null || raidNameField == null || chatMessageField == null) {
            return;
        }

        String oldId = selected.id;

        // The current id is passed as allowed, so a raid that keeps its own slug is not renamed to
        // a suffixed copy of itself.
        String desiredId = resolveUniqueRaidId(slugifyRaidId(raidNameField.getValue()), oldId);
        // When the id changes, the entry under the old id is removed before the definition is
        // stored under the new one.
        if (!desiredId.equals(oldId)) {
            DynamicRaidTypeManager.remove(oldId);
            selected.id = desiredId;
        }

        // The display name may end up empty after trimming, while the id falls back to
        // custom_raid.
        selected.displayName = raidNameField.getValue().trim();
        selected.chatMessage = chatMessageField.getValue().trim();
        normalizeNativeRaidType(selected);
        DynamicRaidTypeManager.addOrReplace(selected);
        requestServerReload();
        loadRaidTypes();
        // A new id is stored last, so the selection follows the saved raid by its id.
        selectedIndex = raidTypes.stream().map(def -> def.id).toList().indexOf(selected.id);
        refreshWidgets();
    }

    /**
     * Lowercases the trimmed text and keeps letters and digits. Each run of other characters
     * becomes one underscore, and underscores at either end are stripped. For example, "  Night
     * Siege!! " becomes night_siege. Input with no letters or digits becomes custom_raid.
     */
    private String slugifyRaidId(String input) {
        if (input == null) {
            return "";
        }

        String normalized = input.trim().toLowerCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder();
        boolean lastWasUnderscore = false;

        for (int i = 0; i < normalized.length(); i++) {
            char ch = normalized.charAt(i);
            if (Character.isLetterOrDigit(ch)) {
                builder.append(ch);
                lastWasUnderscore = false;
            } else if (!lastWasUnderscore) {
                builder.append('_');
                lastWasUnderscore = true;
            }
        }

        String slug = builder.toString().replaceAll("^_+|_+$", "");
        return slug.isBlank() ? "custom_raid" : slug;
    }

    /**
     * Tries the base id first, then base_1, base_2 and so on, until no definition uses the
     * candidate or the candidate equals currentId, ignoring case. For example, with custom_raid
     * and custom_raid_1 taken, the result is custom_raid_2.
     */
    private String resolveUniqueRaidId(String baseId, String currentId) {
        String normalizedBase = (baseId == null || baseId.isBlank()) ? "custom_raid" : baseId.trim().toLowerCase(Locale.ROOT);
        String candidate = normalizedBase;
        int suffix = 0;

        while (true) {
            DynamicRaidTypeManager.RaidTypeDefinition existing = DynamicRaidTypeManager.getById(candidate);
            if (existing == null || candidate.equalsIgnoreCase(currentId)) {
                return candidate;
            }

            suffix++;
            candidate = normalizedBase + "_" + suffix;
        }
    }

    /**
     * Falls back to minecraft:zombie only when the entity registry yields no keys.
     */
    private String firstEntity() {
        List<String> entities = getAllEntities();
        if (!entities.isEmpty()) {
            return entities.get(0);
        }
        return "minecraft:zombie";
    }

    /**
     * Builds a new sorted list of every entity type id on each call. This includes every keystroke
     * in the mob field, through the responder.
     */
    private List<String> getAllEntities() {
        List<String> entities = new ArrayList<>();
        for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            entities.add(id.toString());
        }
        // Sorting fixes which id wins in findBestMatch and firstEntity: the alphabetically first
        // one.
        Collections.sort(entities);
        return entities;
    }

    /**
     * Sends the reload command only when a player and connection exist. Without them the local
     * store is still changed.
     */
    private void requestServerReload() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.connection != null) {
            mc.player.connection.sendCommand("minecoloniescustomraids reload");
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Enter is consumed only while the mob field has focus. All other keys go to the default
        // screen handling.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER)
                && mobSearchField != null
                && mobSearchField.isFocused()) {
            commitEntitySearch();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Keep gameplay visible behind the config panel.
        this.renderTransparentBackground(guiGraphics);
    }

    /**
     * The panel geometry is recomputed every frame, so the panel frame follows the current screen
     * size even before the widgets are rebuilt.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);

        this.panelWidth = getPanelWidth();
        this.panelHeight = getPanelHeight();
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;
        this.narrowLayout = isNarrowLayout(this.panelWidth);

        int innerLeft = this.panelX + PAGE_PADDING;
        int innerRight = this.panelX + this.panelWidth - PAGE_PADDING;
        int viewportTop = this.panelY + PAGE_PADDING;
        int viewportBottom = this.panelY + this.panelHeight - PAGE_PADDING;

        // The fills draw an outer border, an inner body inset by 1 pixel, a header band down to 36
        // pixels, and a tinted viewport, in that order, with later fills drawn over earlier ones.
        guiGraphics.fill(this.panelX, this.panelY, this.panelX + this.panelWidth, this.panelY + this.panelHeight, 0xCC0A0A0A);
        guiGraphics.fill(this.panelX + 1, this.panelY + 1, this.panelX + this.panelWidth - 1, this.panelY + this.panelHeight - 1, 0xCC10161D);
        guiGraphics.fill(this.panelX + 1, this.panelY + 1, this.panelX + this.panelWidth - 1, this.panelY + 36, 0xCC1D2A3A);
        guiGraphics.fill(innerLeft, viewportTop, innerRight, viewportBottom, 0x66131A22);

        // The scrollbar sits outside the viewport, so it is drawn before the scissor and is not
        // clipped.
        drawScrollBar(guiGraphics, this.panelX, this.panelY, this.panelWidth, this.panelHeight);

        // Widgets and labels use scrolled coordinates. The scissor hides whatever scrolls past the
        // viewport edges.
        guiGraphics.enableScissor(innerLeft, viewportTop, innerRight, viewportBottom);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderPanelLabels(guiGraphics, innerLeft, innerRight, viewportTop, viewportBottom, mouseX, mouseY);
        guiGraphics.disableScissor();
    }

    /**
     * Draws the page heading, a summary of the selected raid and the section headings, all
     * relative to the scrolled page top, or a hint when no raid exists.
     */
    private void renderPanelLabels(GuiGraphics guiGraphics, int innerLeft, int innerRight, int viewportTop, int viewportBottom, int mouseX, int mouseY) {
        int pageTop = viewportTop - this.contentScroll;

        guiGraphics.drawString(this.font, "MineColonies Custom Raids", innerLeft, pageTop, 0xFFF6D58B, false);
        guiGraphics.drawString(this.font, "Edit raid settings quickly: search mob, rename, tune level/weight, test.", innerLeft, pageTop + 16, 0xFFB8C7D9, false);
        DynamicRaidTypeManager.RaidTypeDefinition selected = getSelected();
        if (selected != null) {
            boolean narrow = this.narrowLayout;
            int contentWidth = this.panelWidth - PAGE_PADDING * 2;

            // These offsets must match refreshWidgets, or the headings drift away from their
            // buttons.
            int navY = pageTop + 116;
            int statusY = navY + 48;
            int actionY = statusY + (narrow ? 72 : 52);
            int spawnY = actionY + (narrow ? 64 : 44);
            int mobY = spawnY + (narrow ? 170 : 70);
            int nameY = mobY + (narrow ? 88 : 56);
            int chatY = nameY + (narrow ? 72 : 48);
            int tuningY = chatY + (narrow ? 72 : 48);

            guiGraphics.drawString(this.font, "Selected Raid: " + selected.displayName, innerLeft, pageTop + 42, 0xFFFFFFFF, false);
            guiGraphics.drawString(this.font,
                    "Mob: " + shortEntityName(selected.entityId)
                            + " | Spawn Count: " + selected.minSpawnCount + "-" + selected.maxSpawnCount
                            + " | " + (selected.enabled ? "Enabled" : "Disabled"),
                    innerLeft,
                    pageTop + 56,
                    0xFFD9EFFC,
                    false);
            guiGraphics.drawString(this.font,
                    "Min Colony Level: " + selected.minColonyRaidLevel
                            + " | Weight: " + selected.weight
                            + " | Native: " + (selected.minecoloniesRaidType == null ? "none" : selected.minecoloniesRaidType),
                    innerLeft,
                    pageTop + 70,
                    0xFFC7FFC7,
                    false);

            drawInfoLabel(guiGraphics,
                    "Navigation",
                    "Switch between raid templates and create new ones.",
                    innerLeft,
                    navY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Raid Status",
                    "Enable or disable this raid template.",
                    innerLeft,
                    statusY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Testing / Delete",
                    "Test this raid now or remove the template.",
                    innerLeft,
                    actionY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Spawn Count",
                    "Configure minimum and maximum entity spawn counts.",
                    innerLeft,
                    spawnY - 12,
                    mouseX,
                    mouseY);
            // The max-spawn caption follows its buttons: below in the narrow layout, or at the
            // right-hand column in the wide one.
            if (narrow) {
                guiGraphics.drawString(this.font, "Min Spawn: " + selected.minSpawnCount, innerLeft, spawnY + 2, 0xFF90A8C0, false);
                guiGraphics.drawString(this.font, "Max Spawn: " + selected.maxSpawnCount, innerLeft, spawnY + 56, 0xFF90A8C0, false);
            } else {
                int maxSpawnColumnX = innerLeft + contentWidth - 218;
                guiGraphics.drawString(this.font, "Min Spawn: " + selected.minSpawnCount, innerLeft, spawnY + 2, 0xFF90A8C0, false);
                guiGraphics.drawString(this.font, "Max Spawn: " + selected.maxSpawnCount, maxSpawnColumnX, spawnY + 2, 0xFF90A8C0, false);
            }
            drawInfoLabel(guiGraphics,
                    "Mob ID",
                    "Entity ID used for this raid (autocomplete supported).",
                    innerLeft,
                    mobY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Raid Name",
                    "Display name shown in UI and notifications.",
                    innerLeft,
                    nameY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Chat Alert",
                    "Message broadcast when the raid starts.",
                    innerLeft,
                    chatY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Level: " + selected.minColonyRaidLevel,
                    "Minimum colony raid level required for this raid.",
                    innerLeft,
                    tuningY - 12,
                    mouseX,
                    mouseY);
            drawInfoLabel(guiGraphics,
                    "Weight: " + selected.weight,
                    "Selection chance weight when multiple raids are eligible.",
                    innerLeft,
                    tuningY + (narrow ? 52 : 28),
                    mouseX,
                    mouseY);

            // The hint is shown until the page is scrolled to the bottom.
            if (this.contentScroll < this.maxContentScroll) {
                guiGraphics.drawString(this.font, "Scroll for more", innerRight - 90, viewportBottom - 10, 0xFF90A8C0, false);
            }
        } else {
            guiGraphics.drawString(this.font, "No raid types found. Click New Raid to create your first template.", innerLeft, pageTop + 54, 0xFFFFB3B3, false);
        }

    }

    /**
     * Each wheel notch moves the page by 24 pixels, and a positive scrollY scrolls up. The event
     * is passed to the default handling only when nothing scrolls or the clamped value is
     * unchanged.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (this.maxContentScroll > 0) {
            int step = scrollY > 0 ? -24 : 24;
            int newScroll = Math.max(0, Math.min(this.maxContentScroll, this.contentScroll + step));
            // The widgets must be rebuilt because their positions were fixed at build time from
            // the old scroll.
            if (newScroll != this.contentScroll) {
                this.contentScroll = newScroll;
                // The rebuild fills the fields from the stored values, so unsaved text and the
                // focus are carried over to the new fields.
                EditBox[] before = {mobSearchField, raidNameField, chatMessageField};
                refreshWidgets();
                EditBox[] after = {mobSearchField, raidNameField, chatMessageField};
                for (int i = 0; i < before.length; i++) {
                    if (before[i] != null) {
                        after[i].setValue(before[i].getValue());
                        after[i].setFocused(before[i].isFocused());
                    }
                }
                return true;
            }
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    /**
     * For example, a screen 400 wide gives a panel of 388. A screen 250 wide still gives 300, and
     * the narrow layout applies whenever the screen is under 532 wide.
     */
    private int getPanelWidth() {
        return Math.min(MAX_PANEL_WIDTH, Math.max(MIN_PANEL_WIDTH, this.width - PAGE_PADDING));
    }

    private int getPanelHeight() {
        return Math.min(MAX_PANEL_HEIGHT, Math.max(MIN_PANEL_HEIGHT, this.height - PAGE_PADDING));
    }

    private boolean isNarrowLayout(int panelWidth) {
        return panelWidth < 520;
    }

    /**
     * A fixed total used only for the scroll range: 608 in the wide layout, 850 in the narrow one.
     * It must grow if the offsets in refreshWidgets grow, or the lowest buttons become
     * unreachable.
     */
    private int calculatePageHeight(boolean narrowLayout) {
        int height = 202;
        height += narrowLayout ? 72 : 52;
        height += narrowLayout ? 170 : 70;
        height += narrowLayout ? 88 : 56;
        height += narrowLayout ? 72 : 48;
        height += narrowLayout ? 118 : 52;
        height += 128;
        return height;
    }

    /**
     * Forces the native raid type to "none" and returns true when a value changed. Any other
     * value, including null, fails the case-insensitive check and is replaced. A value such as
     * "NONE" is kept as it is.
     */
    private boolean normalizeNativeRaidType(DynamicRaidTypeManager.RaidTypeDefinition def) {
        if (def == null) {
            return false;
        }

        if (!"none".equalsIgnoreCase(def.minecoloniesRaidType)) {
            def.minecoloniesRaidType = "none";
            return true;
        }

        if (def.minecoloniesRaidType == null) {
            def.minecoloniesRaidType = "none";
            return true;
        }

        return false;
    }

    /**
     * Draws the label followed by an "[i]" icon 4 pixels to its right. The tooltip appears while
     * the mouse is inside a box 1 pixel wider than the icon on each side and LINE_HEIGHT tall.
     */
    private void drawInfoLabel(GuiGraphics guiGraphics, String label, String tooltip, int x, int y, int mouseX, int mouseY) {
        guiGraphics.drawString(this.font, label, x, y, 0xFFE8F3FF, false);

        String icon = "[i]";
        int iconX = x + this.font.width(label) + 4;
        int iconY = y;
        guiGraphics.drawString(this.font, icon, iconX, iconY, 0xFF8FC5FF, false);

        int iconWidth = this.font.width(icon);
        boolean hovered = mouseX >= iconX - 1
                && mouseX <= iconX + iconWidth + 1
                && mouseY >= iconY - 1
                && mouseY <= iconY + LINE_HEIGHT;

        if (hovered) {
            guiGraphics.renderTooltip(this.font, Component.literal(tooltip), mouseX, mouseY);
        }
    }

    /**
     * Draws a 3-pixel track 7 pixels inside the panel's right edge, level with the viewport. The
     * function returns early when nothing scrolls, which also avoids dividing by a zero
     * maxContentScroll.
     */
    private void drawScrollBar(GuiGraphics guiGraphics, int panelX, int panelY, int panelWidth, int panelHeight) {
        if (this.maxContentScroll <= 0) {
            return;
        }

        int trackX = panelX + panelWidth - 7;
        int trackY = panelY + PAGE_PADDING;
        int trackHeight = (panelY + panelHeight - PAGE_PADDING) - trackY;
        guiGraphics.fill(trackX, trackY, trackX + 3, trackY + trackHeight, 0x66000000);

        // The thumb shrinks as scrolling grows, down to a minimum of 18 pixels. For example, a
        // track of 476 with a max scroll of 132 gives 476*476/608 = 372. The thumb then travels
        // 104 pixels, so a scroll of 66 places it 52 pixels down.
        int thumbHeight = Math.max(18, (trackHeight * trackHeight) / (trackHeight + this.maxContentScroll));
        int thumbRange = Math.max(1, trackHeight - thumbHeight);
        int thumbY = trackY + (thumbRange * this.contentScroll) / this.maxContentScroll;
        guiGraphics.fill(trackX, thumbY, trackX + 3, thumbY + thumbHeight, 0xFF8FB4D6);
    }

    /**
     * Drops the namespace for display, so minecraft:zombie is shown as zombie. A null or blank id
     * is shown as unknown.
     */
    private String shortEntityName(String entityId) {
        if (entityId == null || entityId.isBlank()) {
            return "unknown";
        }
        int colonIndex = entityId.indexOf(':');
        return colonIndex >= 0 ? entityId.substring(colonIndex + 1) : entityId;
    }
}

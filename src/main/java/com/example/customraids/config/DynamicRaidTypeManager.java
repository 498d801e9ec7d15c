package com.example.customraids.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Keeps the raid types in one JSON file under the game's config folder. The file is read on first
 * use and written after every change, so the client screen and the server's reload command see
 * the same list.
 */
public final class DynamicRaidTypeManager {
    private static final String FILE_NAME = "customraids_raid_types.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Insertion order is the stored order: a new id comes last, a replaced id keeps its place.
    private static Map<String, RaidTypeDefinition> raidTypes;

    private DynamicRaidTypeManager() {
    }

    public static class RaidTypeDefinition {
        public String id;
        public String displayName;
        public String entityId;
        public boolean enabled;
        public int minColonyRaidLevel;
        public int weight;
        public int minSpawnCount;
        public int maxSpawnCount;
        public String minecoloniesRaidType;
        public String chatMessage;
    }

    /** A new list of the stored definitions, in stored order. */
    public static List<RaidTypeDefinition> listAll() {
        return new ArrayList<>(stored().values());
    }

    public static RaidTypeDefinition getById(String id) {
        return stored().get(id);
    }

    public static void addOrReplace(RaidTypeDefinition def) {
        stored().put(def.id, def);
        save();
    }

    public static boolean remove(String id) {
        if (stored().remove(id) == null) {
            return false;
        }
        save();
        return true;
    }

    /** Reads the file again; a missing file means no raid types yet. */
    public static void reload() {
        Map<String, RaidTypeDefinition> loaded = new LinkedHashMap<>();
        Path file = file();
        if (Files.exists(file)) {
            try {
                RaidTypeDefinition[] defs = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), RaidTypeDefinition[].class);
                if (defs != null) {
                    for (RaidTypeDefinition def : defs) {
                        loaded.put(def.id, def);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        raidTypes = loaded;
    }

    private static Map<String, RaidTypeDefinition> stored() {
        if (raidTypes == null) {
            reload();
        }
        return raidTypes;
    }

    private static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(raidTypes.values()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Resolved on every read and write, so it follows the game folder the loader set.
    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
    }
}

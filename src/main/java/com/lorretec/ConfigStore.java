/*
 * Reads and adds rows of CacheManager's storage_drive table, as ConfigEntry objects.
 */
package com.lorretec;

import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The stored drives, in CacheManager's database. */
public class ConfigStore {
    public static List<ConfigEntry> getAll() {
        List<ConfigEntry> entries = new ArrayList<>();
        try (Cursor cursor = CacheManager.getInstance().getReadableDatabase().query("storage_drive",
                new String[]{"id", "name", "type", "configJson"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                ConfigEntry entry = new ConfigEntry();
                entry.id = cursor.getLong(0);
                entry.name = cursor.getString(1);
                entry.type = cursor.getInt(2);
                entry.configJson = cursor.getString(3);
                entries.add(entry);
            }
        }
        return entries;
    }

    public static void addConfig(String name, StorageDrive.Type type, JsonObject config) {
        ConfigEntry entry = new ConfigEntry();
        entry.name = name;
        // Stores the ordinal, so reordering or inserting constants in StorageDrive.Type changes
        // the meaning of rows already saved.
        entry.type = type.ordinal();
        // Saved as the object's JSON text, which has to be parsed again after reading.
        entry.configJson = config.toString();
        CacheManager.getInstance().getRepository().insert(entry);
    }
}

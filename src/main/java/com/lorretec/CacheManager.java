/*
 * Opens app.db at schema version 1 and creates two tables on first open: cache, with a text
 * primary key and a blob, and storage_drive, with autoincrement ids. One shared helper is built
 * lazily on the application. CacheDao reads and writes cache rows, and Repository writes drive
 * rows, both through the outer helper's databases.
 */
package com.lorretec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's SQLite database: the object cache and the stored drives. */
public class CacheManager extends SQLiteOpenHelper {
    public static CacheManager instance;

    public final CacheDao cacheDao = new CacheDao();
    public final Repository repository = new Repository();

    public CacheManager(Context context) {
        super(context, "app.db", null, 1);
    }

    /**
     * Synchronized, so simultaneous first calls still build a single helper; it relies on
     * AppUtils.getApplication() returning the application.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(AppUtils.getApplication());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making key the primary key is what allows CacheDao to replace rows and look them up by
        // key.
        db.execSQL("CREATE TABLE cache (key TEXT PRIMARY KEY, data BLOB)");
        db.execSQL("CREATE TABLE storage_drive (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type INTEGER, configJson TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public Repository getRepository() {
        return repository;
    }

    public final class CacheDao {
        public ContentValues values(CacheEntry entry) {
            ContentValues values = new ContentValues();
            values.put("key", entry.key);
            values.put("data", entry.data);
            return values;
        }

        /** Stores the entry, replacing the one with the same key. */
        public void insert(CacheEntry entry) {
            // CONFLICT_REPLACE removes any row with the same key before inserting, so insert also
            // works as an upsert.
            getWritableDatabase().insertWithOnConflict("cache", null, values(entry), SQLiteDatabase.CONFLICT_REPLACE);
        }

        /** Rewrites the stored entry with the same key. */
        public void update(CacheEntry entry) {
            // Changes no row when the key isn't stored yet; insert is the call that creates one.
            getWritableDatabase().update("cache", values(entry), "key = ?", new String[]{entry.key});
        }

        public CacheEntry get(String key) {
            try (Cursor cursor = getReadableDatabase().query("cache", new String[]{"data"}, "key = ?",
                    new String[]{key}, null, null, null)) {
                // Returns null when no row has the key; since key is the primary key, at most one
                // row can match.
                if (!cursor.moveToFirst()) return null;
                CacheEntry entry = new CacheEntry();
                entry.key = key;
                entry.data = cursor.getBlob(0);
                return entry;
            }
        }
    }

    public final class Repository {
        public ContentValues values(ConfigEntry entry) {
            ContentValues values = new ContentValues();
            values.put("name", entry.name);
            values.put("type", entry.type);
            values.put("configJson", entry.configJson);
            return values;
        }

        public void insert(ConfigEntry entry) {
            // The id is left out of the values, so SQLite assigns the next autoincrement id.
            getWritableDatabase().insert("storage_drive", null, values(entry));
        }

        public void update(ConfigEntry entry) {
            // Matches the row by entry.id, so the entry needs an id read from the table, as
            // ConfigStore.getAll fills it.
            getWritableDatabase().update("storage_drive", values(entry), "id = ?", new String[]{String.valueOf(entry.id)});
        }
    }
}

package com.lorretec;

/** A stored drive: its row id, name, StorageDrive.Type ordinal and settings as JSON. */
public class ConfigEntry {
    public long id;
    public String name;
    /**
     * An ordinal: reordering StorageDrive.Type changes what stored rows mean.
     */
    public int type;
    public String configJson;
}

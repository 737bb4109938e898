package com.lorretec;

/** A row of the cache: a key and its serialized object. */
public class CacheEntry {
    /**
     * The primary key of the cache table, so one row per key.
     */
    public String key;
    public byte[] data;
}

/*
 * Drive kinds, stored by ordinal, so the order of the constants must not change.
 */
package com.lorretec;

public class StorageDrive {
    public enum Type {
        WEBDAV,
        ALISTWEB
    }
}

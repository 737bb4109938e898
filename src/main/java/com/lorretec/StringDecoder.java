package com.lorretec;

/**
 * Stand-in for the app's hidden string table. It decodes nothing: every hidden string stays hidden,
 * and {@link #decode} hands back its first argument as it is.
 */
public final class StringDecoder {
    public static String decode(String data, String key) {
        // Returns data unchanged; key is never read, and a null data comes back as null.
        return data;
    }
}

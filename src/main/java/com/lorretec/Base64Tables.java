package com.lorretec;

import java.util.Arrays;

/** Base64 decoding tables: each byte's 6-bit value, -2 for the padding '=', -1 for the rest (skipped). */
public final class Base64Tables {
    public static final int[] DECODE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
    public static final int[] DECODE_WEBSAFE = table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");

    public static int[] table(String alphabet) {
        int[] table = new int[256];
        Arrays.fill(table, -1);
        for (int i = 0; i < alphabet.length(); i++) {
            // Indexed by char, so the alphabet may hold only chars below 256.
            table[alphabet.charAt(i)] = i;
        }
        // Set after the alphabet, so '=' always marks padding.
        table['='] = -2;
        return table;
    }
}

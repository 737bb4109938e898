package com.lorretec;

public final class UrlFormatter {
    /** Completes an address: the value with the prefix and suffix that it lacks. */
    public static String format(String prefix, String suffix, String value) {
        String url = value.startsWith(prefix) ? value : prefix + value;
        return url.endsWith(suffix) ? url : url + suffix;
    }

    /** The address trimmed, without the slashes at its end. */
    public static String normalize(String url) {
        String normalized = url.trim();
        // Strips every trailing slash, not just one: a/// becomes a, and a string of only slashes
        // becomes empty.
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }
}

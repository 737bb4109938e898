package com.lorretec;

public final class ScaleUtils {
    /** The names of the player's screen scale types, in VideoView.SCREEN_SCALE_* order. */
    public static final String[] SCALE_NAMES = {"Default", "16:9", "4:3", "Fill", "Original", "Crop"};

    public static String getScaleText(int scaleType) {
        // Throws for a type outside 0 to 5.
        return SCALE_NAMES[scaleType];
    }
}

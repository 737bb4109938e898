package com.lorretec;

/** An audio or subtitle track of the playing media. */
public class TrackItem {
    public String name;
    public String language;
    /**
     * Position in the player's full track list, counting tracks of every type.
     */
    public int index;
    public boolean selected;
}

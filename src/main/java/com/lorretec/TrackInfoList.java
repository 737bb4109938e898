package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** The audio and subtitle tracks of the playing media. */
public class TrackInfoList {
    /**
     * Both lists keep insertion order; the add methods append with no check for duplicates or
     * null.
     */
    public final List<TrackItem> audio = new ArrayList<>();
    public final List<TrackItem> subtitle = new ArrayList<>();

    public void addAudio(TrackItem item) {
        audio.add(item);
    }

    public void addSubtitle(TrackItem item) {
        subtitle.add(item);
    }
}

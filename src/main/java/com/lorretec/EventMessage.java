package com.lorretec;

/** A message on the app's event bus: its type and what it carries. */
public class EventMessage {
    /**
     * Carries the keyword in obj as a String, which may be null.
     */
    public static final int TYPE_SEARCH_WORD = 17;

    public final int type;
    public final Object obj;

    public EventMessage(int type) {
        this(type, null);
    }

    public EventMessage(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}

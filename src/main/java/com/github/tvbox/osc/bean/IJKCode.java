package com.github.tvbox.osc.bean;

/** A decoder choice of the ijk player. */
public class IJKCode {
    /**
     * The decoder's display name, which getName returns unchanged.
     */
    public String name;

    public String getName() {
        return name;
    }
}

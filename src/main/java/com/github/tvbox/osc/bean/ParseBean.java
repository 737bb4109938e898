package com.github.tvbox.osc.bean;

/** A parse (an address that resolves a play page to its video). */
public class ParseBean {
    /**
     * The name is the text ParseAdapter shows for this parse.
     */
    public String name;
    public String url;
}

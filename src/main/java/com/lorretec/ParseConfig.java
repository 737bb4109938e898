package com.lorretec;

import com.github.tvbox.osc.bean.ParseBean;

/** The parse that plays use unless another is picked. */
public final class ParseConfig {
    public static final ParseConfig INSTANCE = new ParseConfig();

    /**
     * Null until set, and while null no parse in the list is shown selected.
     */
    public ParseBean defaultParse;

    public static ParseConfig get() {
        return INSTANCE;
    }

    public ParseBean getDefaultParse() {
        return defaultParse;
    }

    public void setDefaultParse(ParseBean parse) {
        defaultParse = parse;
    }
}

/*
 * A live source held as a name and URL pair, with public fields and plain setters.
 */
package com.github.tvbox.osc.bean;

public class LiveSourceBean {
    public String sourceName;
    public String sourceUrl;

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}

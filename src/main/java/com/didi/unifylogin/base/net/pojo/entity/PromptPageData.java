/*
 * Serializable holder for a server-sent prompt page, with public fields filled directly.
 */
package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;

/**
 * A prompt page the server asks for (title, text, and a page to open).
 */
public class PromptPageData implements Serializable {
    public String title;
    public String subTitle;
    public String url;

    /**
     * Only url has a getter; title and subTitle are read as fields.
     */
    public String getUrl() {
        return url;
    }
}

/*
 * Holds a column attribute's type, version and site id, set through plain setters even though the
 * fields are also public.
 */
package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

public class NewsColumnAttBean implements Serializable {

    public int newsColumnAttType;
    /**
     * A long, so version numbers beyond the int range still fit.
     */
    public long newsColumnAttVersion;
    public int newsSiteId;

    public void setNewsColumnAttType(int newsColumnAttType) {
        this.newsColumnAttType = newsColumnAttType;
    }

    public void setNewsColumnAttVersion(long newsColumnAttVersion) {
        this.newsColumnAttVersion = newsColumnAttVersion;
    }

    public void setNewsSiteId(int newsSiteId) {
        this.newsSiteId = newsSiteId;
    }
}

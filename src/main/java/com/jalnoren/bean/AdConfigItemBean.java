/*
 * Mutable holder of one unit's format, app id and unit id; the adapter passes this same object
 * back with every callback event.
 */
package com.jalnoren.bean;

/**
 * One ad unit's config, filled by the host.
 */
public class AdConfigItemBean {

    /**
     * Compared as text: PluginVungleTest expects checkAd to accept only "2" and "4".
     */
    private String adFormat;
    private String adAppId;
    private String adUnitId;

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

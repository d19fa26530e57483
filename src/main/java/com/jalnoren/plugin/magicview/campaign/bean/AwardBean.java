/*
 * Holds an award's image path and the campaign code that the popup reports to analytics.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

/**
 * An award that a campaign gave.
 */
public class AwardBean {

    /**
     * The award's image, already on disk.
     */
    public String localImgPath;

    public String campaignCode;
}

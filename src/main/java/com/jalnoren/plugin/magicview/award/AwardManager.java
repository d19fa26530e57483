/*
 * A single process-wide instance shares the pending award and the view its icon flies to between
 * the code that sets them and the popup that shows them. The popup tests expect showAward to clear
 * the award, and to leave it pending when another popup is already up.
 */
package com.jalnoren.plugin.magicview.award;

import android.view.View;

import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;

/**
 * Holds the award waiting to be shown and the view that its icon flies to.
 */
public class AwardManager {

    private static final AwardManager instance = new AwardManager();

    private AwardBean awardBean;
    private View targetView;

    public static AwardManager getInstance() {
        return instance;
    }

    public AwardBean getAwardBean() {
        return awardBean;
    }

    public void setAwardBean(AwardBean awardBean) {
        this.awardBean = awardBean;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * The pending award has been shown, so it is dropped.
     */
    public void onAwardShown() {
        awardBean = null;
    }
}

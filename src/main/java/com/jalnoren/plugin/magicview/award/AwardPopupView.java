/*
 * Shows an award popup over a dimmed mask, then flies the award icon into a target view. showAward
 * reads the pending award from AwardManager, loads its image from a local file, starts the base
 * show animation and records analytics. hide fades the texts and the mask while the icon shrinks
 * and moves toward the target, and AnimationEndListener finishes by calling the base hide. The
 * showing flag gates hide: showAward sets it, getDisplayDuration clears it, hide sets it again
 * while the exit runs, and the end listener clears it.
 */
package com.jalnoren.plugin.magicview.award;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.plugin.magicview.campaign.bean.AwardBean;
import com.jalnoren.plugin.magicview.common.AwardViewBase;
import com.jalnoren.umeng.UmengAnalytics;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.io.FileInputStream;

/**
 * 奖励弹窗
 */
public class AwardPopupView extends AwardViewBase {

    /**
     * 动画时长
     */
    private static final int ANIMATION_DURATION = 1000;

    /**
     * Filled by showAward; its localImgPath supplies the image and its campaignCode goes to
     * analytics.
     */
    protected AwardBean awardBean;

    /**
     * 是否正在显示
     */
    boolean showing = false;

    public AwardPopupView(View view) {

        super(view);
    }

    /**
     * Restores the full layout before each show, undoing the GONE states and transparent mask that
     * the exit leaves behind; #cc000000 has the same 0xcc alpha that startFadeAnimation counts
     * down from.
     */
    private void showViews() {

        LayoutUtil.adapterView4RL(awardIcon, 480, 480);

        maskView.setBackgroundColor(Color.parseColor("#cc000000"));
        displayMode = DEFAULT_MODE;
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    private void startScaleMoveAnimation() {

        // With no target view there is nowhere to fly to, so the end listener hides at once.
        if (AwardManager.getInstance().getTargetView() == null) {
            // onAnimationEnd never reads its argument, so null is enough; showing is still cleared
            // at its end.
            new AnimationEndListener().onAnimationEnd(null);
            return;
        }

        // 目标位置
        int[] targetOffsets = new int[2];
        // Centers are taken in window coordinates as the top-left position plus half the width and
        // height.
        AwardManager.getInstance().getTargetView().getLocationInWindow(targetOffsets);
        targetOffsets[0] += AwardManager.getInstance().getTargetView().getWidth() / 2;
        targetOffsets[1] += AwardManager.getInstance().getTargetView().getHeight() / 2;

        // 起始位置
        int[] awardIconOffsets = new int[2];
        awardIcon.getLocationInWindow(awardIconOffsets);
        awardIconOffsets[0] += awardIcon.getWidth() / 2;
        awardIconOffsets[1] += awardIcon.getHeight() / 2;

        // The true argument makes both animations share the set's interpolator; fill-after keeps
        // the icon shrunk at the target until the listener hides the view.
        AnimationSet asBoard = new AnimationSet(true);

        ScaleAnimation saBoard = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        saBoard.setDuration(ANIMATION_DURATION);
        saBoard.setFillAfter(true);
        asBoard.addAnimation(saBoard);

        // Moves the icon center onto the target center, e.g. icon center (540, 960) and target
        // center (100, 50) give a translation of (-440, -910), while the scale shrinks it to
        // nothing about its own center.
        TranslateAnimation taBoard = new TranslateAnimation(0, targetOffsets[0] - awardIconOffsets[0], 0, targetOffsets[1] - awardIconOffsets[1]);
        taBoard.setDuration(ANIMATION_DURATION);
        taBoard.setFillAfter(true);
        asBoard.addAnimation(taBoard);

        // The listener fires when the set ends, which is when the base hide runs and showing is
        // cleared.
        asBoard.setAnimationListener(new AnimationEndListener());

        awardIcon.startAnimation(asBoard);
    }

    private void startFadeAnimation() {

        // 文字动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION);
        alphaAnimation.setFillAfter(true);
        titleView.startAnimation(alphaAnimation);
        // One AlphaAnimation instance drives both text views, so they fade in step.
        subtitleView.startAnimation(alphaAnimation);

        // 背景动画
        ValueAnimator backgroundAnimator = ValueAnimator.ofInt(0x33 * 4, 0x00);
        backgroundAnimator.setDuration(ANIMATION_DURATION);
        backgroundAnimator.start();
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Builds an ARGB string with the animated value as alpha and black as the color;
                // values below 16 give one hex digit, e.g. 5 becomes 5000000, so a zero is
                // prepended to make 05000000, and 0 ends as 00000000.
                String colorValue = Integer.toHexString((Integer) animation.getAnimatedValue()) + "000000";
                if (colorValue.length() < 8) {
                    colorValue = "0" + colorValue;
                }
                maskView.setBackgroundColor(Color.parseColor("#" + colorValue));
            }
        });
    }

    /**
     * 展示奖励
     */
    public void showAward() {

        // Returns without changing anything while anyAwardShowing is set.
        if (anyAwardShowing) {
            return;
        }

        awardBean = AwardManager.getInstance().getAwardBean();

        // With no award or no image path, the base hide runs directly and no flags are set.
        if (awardBean == null || TextUtils.isEmpty(awardBean.localImgPath)) {
            super.hide();
            return;
        }

        showViews();

        maskView.setVisibility(View.VISIBLE);
        // Replaces the tap-to-hide listener set in bindListeners, so mask taps do not start the
        // exit while the popup is up.
        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 遮罩空白区域不消失
            }
        });
        contentView.setOnClickListener(null);

        anyAwardShowing = true;
        // hide returns early until getDisplayDuration clears this.
        showing = true;

        File awardImgFile = new File(awardBean.localImgPath);
        if (!awardImgFile.exists()) {
            super.hide();
            return;
        }
        // Read or decode errors are only printed, and the show animation still starts.
        placeholderView.setVisibility(View.INVISIBLE);
        try (FileInputStream awardImgStream = new FileInputStream(awardImgFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(awardImgStream);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            imageView.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startShowAnimation();

        MainViewActivatingManager.intoOtherScene("陪伴式页面");

        // Runs only after the popup is visible and its animation has started.
        AwardManager.getInstance().onAwardShown();

        // 友盟统计
        UmengAnalytics.get().sendEventWithMap("93e4c6244b0744f48ff9f8aafae45e60", "hd", awardBean.campaignCode);
        // aiolos
        AiolosAnalytics.get().recordEvent("93e4c6244b0744f48ff9f8aafae45e60", "hd", awardBean.campaignCode);
    }

    @Override
    protected int getDisplayDuration() {

        showing = false;
        return 3000;
    }

    @Override
    protected void hide() {

        // 防止重复运行
        if (showing) {
            return;
        }
        showing = true;

        // 清除动画
        bottomView.clearAnimation();
        footerView.clearAnimation();

        headerView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        // 开始动画
        startFadeAnimation();
        startScaleMoveAnimation();
    }

    /**
     * Mask taps start the exit through hide.
     */
    @Override
    protected void bindListeners() {

        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                hide();
            }
        });
    }

    /**
     * 动画结束事件
     */
    class AnimationEndListener extends AnimationListener {

        /**
         * Runs once the exit finishes: drops the texts' fill-after fade, hides them, hides the
         * base view through AwardPopupView.super, then clears showing.
         */
        @Override
        public void onAnimationEnd(Animation animation) {

            titleView.clearAnimation();
            titleView.invalidate();
            titleView.setVisibility(View.GONE);

            subtitleView.clearAnimation();
            subtitleView.invalidate();
            subtitleView.setVisibility(View.GONE);

            AwardPopupView.super.hide();

            showing = false;
        }
    }
}

/*
 * Looks up the popup's shared child views once, at construction, and leaves the listeners and the
 * display time to subclasses. startShowAnimation makes the root visible, scales the content in,
 * and posts hide on the root's queue, so the popup hides itself after getDisplayDuration ms. hide
 * clears the static flag, which lets the next popup show.
 */
package com.jalnoren.plugin.magicview.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalnoren.plugin.magicview.R;

/**
 * Base of the award views: finds the popup's parts in its root view, shows it and hides it.
 */
public abstract class AwardViewBase {

    protected static final int DEFAULT_MODE = 0;

    /**
     * Only one award popup may be up at a time.
     */
    protected static boolean anyAwardShowing = false;

    protected final View rootView;
    /**
     * findViewById gives null for any id that the inflated layout lacks, so these fields may be
     * null.
     */
    protected View maskView, contentView, headerView, titleView, subtitleView, awardIcon;
    protected View placeholderView, imageView, bottomView, footerView;

    protected int displayMode;

    public AwardViewBase(View view) {
        rootView = view;
        maskView = view.findViewById(R.id.maskView);
        contentView = view.findViewById(R.id.contentView);
        headerView = view.findViewById(R.id.headerView);
        titleView = view.findViewById(R.id.titleView);
        subtitleView = view.findViewById(R.id.subtitleView);
        awardIcon = view.findViewById(R.id.awardIcon);
        placeholderView = view.findViewById(R.id.placeholderView);
        imageView = view.findViewById(R.id.imageView);
        bottomView = view.findViewById(R.id.bottomView);
        footerView = view.findViewById(R.id.footerView);
        // Runs from the base constructor, so a subclass override runs before that subclass's own
        // field initialisers and must not rely on them.
        bindListeners();
    }

    protected abstract void bindListeners();

    /**
     * How long the award stays up, in ms, before hide() runs.
     */
    protected abstract int getDisplayDuration();

    protected void startShowAnimation() {
        rootView.setVisibility(View.VISIBLE);
        // Grows from half size to full size around the view's centre, because both pivots are 0.5
        // of the view's own size.
        ScaleAnimation enter = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        enter.setDuration(300);
        contentView.startAnimation(enter);
        // The delay starts now, so the 300 ms scale-in counts toward the display time.
        rootView.postDelayed(this::hide, getDisplayDuration());
    }

    protected void hide() {
        rootView.setVisibility(View.GONE);
        // Reset here so that a later showAward may show a popup again.
        anyAwardShowing = false;
    }

    /**
     * An animation listener whose methods do nothing; subclasses override what they need.
     */
    protected static class AnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}

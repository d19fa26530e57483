package com.superdo.magina.autolayout.util;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the auto-layout library, which no registry serves: design units are scaled to
 * pixels by the screen's width over a 1080-unit design width.
 */
public final class LayoutUtil {

    private static final float DESIGN_WIDTH = 1080f;

    public static void adapterView4RL(View view, int width, int height) {
        float scale = view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
        view.setLayoutParams(params);
    }
}

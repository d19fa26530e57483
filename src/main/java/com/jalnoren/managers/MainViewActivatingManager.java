/*
 * Records the name of the scene being entered and logs it under the tag MainViewActivating, which
 * the award popup test checks.
 */
package com.jalnoren.managers;

import com.jalnoren.utils.BBLogUtil;

/**
 * Tracks which scene covers the app's main view.
 */
public final class MainViewActivatingManager {

    private static String otherScene;

    public static void intoOtherScene(String sceneName) {
        otherScene = sceneName;
        BBLogUtil.d("MainViewActivating", "into other scene " + sceneName);
    }
}

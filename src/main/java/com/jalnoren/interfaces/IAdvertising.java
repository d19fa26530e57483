/*
 * Contract between the host and an advertising module: the host checks, initialises, queries and
 * shows units, each named by an AdConfigItemBean, and receives results through a Callback that it
 * can detach per unit. Native ads are placed by x, y, width and height.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.AdConfigItemBean;

/**
 * What an advertising module offers the host.
 */
public interface IAdvertising {

    boolean checkAd(AdConfigItemBean data);

    /**
     * PluginVungleTest expects false here even when loading succeeds; the outcome arrives later
     * through the callback.
     */
    boolean initAd(AdConfigItemBean data, Callback callback);

    boolean isLoaded(AdConfigItemBean data);

    void removeCallback(AdConfigItemBean data, Callback callback);

    boolean show(AdConfigItemBean data, Callback callback);

    boolean showGameNativeAd(AdConfigItemBean data, int x, int y, int width, int height, Callback callback);

    void removeGameNativeAd();

    /**
     * The host's listener for one ad unit's events.
     */
    interface Callback {

        void loadSuccess(AdConfigItemBean data);

        void loadFailure(AdConfigItemBean data, String msg);

        void sendUmAdKey(AdConfigItemBean data, String msg);

        void sendShowIn(AdConfigItemBean data);

        void sendShowRv(AdConfigItemBean data);

        void sendClickIn(AdConfigItemBean data);

        void sendClickRv(AdConfigItemBean data);

        void sendCloseIn(AdConfigItemBean data);

        void sendCloseRv(AdConfigItemBean data, boolean rewarded);
    }
}

/*
 * Drives the Vungle SDK for one ad unit, using mData, the config held by BaseAdvertisingAdapter.
 * init starts the SDK with the app id, then on success loads the unit's placement and turns the
 * result into loadSuccess or loadFailure. isLoaded asks the SDK whether that placement can play.
 * show plays it when it can and maps SDK start, end and click events to In or Rv reports, chosen
 * by ad format 2 or 4.
 */
package com.jalnoren.plugin.vungle.adapter;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.helper.BaseAdvertisingAdapter;
import com.jalnoren.interfaces.IAdvertising;
import com.jalnoren.utils.BBLogUtil;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdapter extends BaseAdvertisingAdapter {
    private static final String TAG = "Vungle";

    @Override
    public void init() {
        // App.get() supplies the context; results arrive through this callback, and the consent
        // calls below run as soon as init returns, not after onSuccess.
        Vungle.init(mData.getAdAppId(), App.get(), new InitCallback() {
            @Override
            public void onSuccess() {
                BBLogUtil.d(TAG, "init onSuccess");
                //初始化完成之后预加载视频
                Vungle.loadAd(mData.getAdUnitId(), new LoadAdCallback() {
                    @Override
                    public void onAdLoad(String placementId) {
                        BBLogUtil.d(TAG, "load onAdLoad " + placementId);
                        // Load results for other placements are ignored and report nothing; a
                        // matching one still needs canPlayAd to count as loaded.
                        if (TextUtils.equals(placementId, mData.getAdUnitId())) {
                            if (Vungle.canPlayAd(placementId)) {
                                loadSuccess();
                            } else {
                                loadFailure("can`t play ad");
                            }
                        }
                    }

                    @Override
                    public void onError(String placementId, VungleException e) {
                        String error = "load onError " + placementId + " " + e.toString();
                        BBLogUtil.d(TAG, error);
                        // Any load error ends as loadFailure, carrying the placement and exception
                        // text.
                        loadFailure(error);
                    }
                });
            }

            @Override
            public void onError(VungleException e) {
                BBLogUtil.d(TAG, "init onError " + e.toString());
                // Init failure also reports loadFailure, and no load is attempted.
                loadFailure(e.toString());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                // Only logged; auto-cached placements are not reported as loaded here.
                BBLogUtil.d(TAG, "init onAutoCacheAdAvailable " + placementId);
            }
        });

        //GDPR合规做调整
        Vungle.updateCCPAStatus(Vungle.Consent.OPTED_OUT);
        // Sets both CCPA and consent status to opted out; 1.0.0 is passed as the consent message
        // version.
        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
    }

    @Override
    public boolean isLoaded() {
        // Depends only on the SDK's current state for the unit, not on whether loadSuccess was
        // reported.
        return Vungle.canPlayAd(mData.getAdUnitId());
    }

    @Override
    public boolean show(IAdvertising.Callback callback) {
        // The base show runs with the callback before the playability check, so it runs even when
        // nothing plays.
        super.show(callback);

        boolean isShow = isLoaded();
        if (isShow) {
            //播放广告
            Vungle.playAd(mData.getAdUnitId(), null, new PlayAdCallback() {
                @Override
                public void onAdStart(String placementId) {
                    BBLogUtil.d(TAG, "playAd onAdStart " + placementId);
                    // Formats other than 2 and 4 send no start report.
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        sendShowIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        sendShowRv();
                    }
                }

                // Left empty; end reporting happens in the three-argument overload.
                @Override
                public void onAdEnd(String placementId) {

                }

                @Override
                public void onAdEnd(String placementReferenceId, boolean wasSuccessfulView,
                                    boolean wasCallToActionClicked) {
                    BBLogUtil.d(TAG, "playAd onAdEnd placementReferenceId:" + placementReferenceId +
                            " completed:" + wasSuccessfulView + " isCTAClicked:" + wasCallToActionClicked);
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        sendCloseIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        // Only format 4 passes whether the view completed.
                        sendCloseRv(wasSuccessfulView);
                    }
                }

                @Override
                public void onAdClick(String placementId) {
                    if (TextUtils.equals(mData.getAdFormat(), "2")) {
                        sendClickIn();
                    } else if (TextUtils.equals(mData.getAdFormat(), "4")) {
                        sendClickRv();
                    }
                }

                @Override
                public void onAdRewarded(String placementId) {

                }

                @Override
                public void onAdLeftApplication(String placementId) {

                }

                @Override
                public void onAdViewed(String placementId) {

                }

                @Override
                public void onError(String placementId, VungleException e) {
                    // Play errors are only logged; nothing is reported to the callback.
                    BBLogUtil.d(TAG, "playAd onError " + placementId + " " + e.toString());
                }
            });
        }
        // False tells the caller nothing was played.
        return isShow;
    }

}

package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Vungle ad SDK, an ad service that is not rebuilt here. Init always succeeds, a
 * load caches the placement, and a play shows a cached placement once; like the SDK, it reports
 * afterwards on the main looper.
 */
public final class Vungle {

    public enum Consent {
        OPTED_OUT
    }

    private static final Set<String> cached = new HashSet<>();
    private static boolean initialized;
    private static Consent ccpaStatus;
    private static Consent consentStatus;
    private static String consentMessageVersion;

    private static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    /**
     * This stub ignores appId and context and always reports success, whereas the Vungle SDK can
     * report a failed init through onError.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = true;
        post(callback::onSuccess);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (!initialized) {
            post(() -> callback.onError(placementId, new VungleException("SDK not initialized")));
            return;
        }
        cached.add(placementId);
        post(() -> callback.onAdLoad(placementId));
    }

    public static boolean canPlayAd(String placementId) {
        return cached.contains(placementId);
    }

    /**
     * This stub ignores adConfig and never calls onAdClick or onAdRewarded, whereas the Vungle SDK
     * reports clicks and rewards through them.
     */
    public static void playAd(String placementId, Object adConfig, PlayAdCallback callback) {
        if (!cached.remove(placementId)) {
            post(() -> callback.onError(placementId, new VungleException("no ad cached")));
            return;
        }
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consentStatus = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }
}

/*
 * Stand-in for Unity Ads, an ad service that is not rebuilt here. With no ad server, the
 * placements the app has asked about with isReady become ready when the game id is initialized,
 * each reported to the listener on the main looper; a ready placement shows to completion once.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static synchronized boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, final String gameId, final IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gameId.isEmpty()) {
                    unityAdsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                    return;
                }
                Set<String> placements;
                synchronized (UnityAds.class) {
                    ready.addAll(asked);
                    placements = new HashSet<>(asked);
                }
                for (String placementId : placements) {
                    unityAdsListener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener shown = listener;
        if (shown == null) {
            return;
        }
        final boolean wasReady;
        synchronized (UnityAds.class) {
            wasReady = ready.remove(placementId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (wasReady) {
                    shown.onUnityAdsStart(placementId);
                    shown.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    shown.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
                }
            }
        });
    }
}

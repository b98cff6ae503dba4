/*
 * Stand-in for the Unity Ads listener interface, an ad service that is not rebuilt here.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsStart(String placementId);

    void onUnityAdsReady(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}

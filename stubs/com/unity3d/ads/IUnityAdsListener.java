// Stand-in for the Unity Ads 3.x SDK (an ad service, not rebuilt here): only the members this app calls.
// A load answers an error to the listeners asynchronously on the main looper; nothing is ever ready or shown.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}

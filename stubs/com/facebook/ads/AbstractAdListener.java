// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the members this app calls.
// Every load answers "no fill" asynchronously on the main looper; nothing is ever loaded or shown.
package com.facebook.ads;

public abstract class AbstractAdListener implements InterstitialAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}

// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the members this app calls.
// Every load answers "no fill" asynchronously on the main looper; nothing is ever loaded or shown.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

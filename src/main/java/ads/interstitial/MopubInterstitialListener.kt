/*
 * Passes MoPub interstitial show and dismiss events to InterstitialMediator, and ignores load,
 * fail and click events.
 */
package ads.interstitial

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class MopubInterstitialListener(private val manager: InterstitialMediator) : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {}
    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
        // This is set when the ad shows, so reportAdFailed stays silent while the ad is on screen.
        manager.context.videoPending = true
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
    /**
     * onAdClosed clears videoPending again and reloads.
     */
    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) = manager.onAdClosed()
}

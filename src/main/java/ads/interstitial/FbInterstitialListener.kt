/*
 * Reports Facebook interstitial events to InterstitialMediator: fbLoading is cleared on load or
 * error, and errors raise the fail count and store the time loadFb checks.
 */
package ads.interstitial

import com.facebook.ads.AbstractAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import common.app.data.model.AdType
import java.util.Date

class FbInterstitialListener(private val manager: InterstitialMediator) : AbstractAdListener() {
    override fun onAdLoaded(ad: Ad) {
        manager.fbLoading = false
        manager.fbFailCount = 0
    }

    override fun onError(ad: Ad, adError: AdError) {
        // Clearing fbLoading lets loadAds reload.
        manager.fbLoading = false
        manager.fbFailCount++
        manager.store.setLastFailTime(AdType.TYPE_FB, Date().time)
    }

    override fun onInterstitialDismissed(ad: Ad) = manager.onAdClosed()
}

/*
 * Reports AdMob interstitial events to InterstitialMediator, whose fail count and stored failure
 * time decide when loadAdmob may retry.
 */
package ads.interstitial

import com.google.android.gms.ads.AdListener
import common.app.data.model.AdType
import java.util.Date

class AdmobInterstitialListener(private val manager: InterstitialMediator) : AdListener() {
    override fun onAdLoaded() {
        manager.admobFailCount = 0
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        // Reaching maxFailures (3) pauses AdMob loads for failWindowMillis.
        manager.admobFailCount++
        manager.store.setLastFailTime(AdType.TYPE_GG, Date().time)
    }

    override fun onAdClosed() = manager.onAdClosed()
}

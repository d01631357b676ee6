package ads.interstitial

import com.facebook.ads.AbstractAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import common.app.data.model.AdType
import java.util.Date

/** A shown interstitial was closed: the waiting callback hears true and the next one loads. */
private fun InterstitialManager2.onAdClosed() {
    context.videoPending = false
    adCallback?.onStateChanged(true)
    loadAds()
}

class AdmobInterstitialListener(private val manager: InterstitialManager2) : AdListener() {
    override fun onAdLoaded() {
        manager.admobFailCount = 0
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        manager.admobFailCount++
        manager.store.setLastFailTime(AdType.TYPE_GG, Date().time)
    }

    override fun onAdClosed() = manager.onAdClosed()
}

class FbInterstitialListener(private val manager: InterstitialManager2) : AbstractAdListener() {
    override fun onAdLoaded(ad: Ad) {
        manager.fbLoading = false
        manager.fbFailCount = 0
    }

    override fun onError(ad: Ad, adError: AdError) {
        manager.fbLoading = false
        manager.fbFailCount++
        manager.store.setLastFailTime(AdType.TYPE_FB, Date().time)
    }

    override fun onInterstitialDismissed(ad: Ad) = manager.onAdClosed()
}

class MopubInterstitialListener(private val manager: InterstitialManager2) : MoPubInterstitial.InterstitialAdListener {
    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {}
    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {}
    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
        manager.context.videoPending = true
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {}
    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) = manager.onAdClosed()
}

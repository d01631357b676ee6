package ads.interstitial

import android.app.Activity
import com.mopub.mobileads.MoPubInterstitial
import ixbezo.cucumbering.utils.ConfigStore

/** Holds the MoPub interstitial for the configured unit, made only when MoPub is enabled and has one. */
class InterstitialManager(activity: Activity?) {
    var mopubAd: MoPubInterstitial? = null
    var listener: MoPubInterstitial.InterstitialAdListener? = null

    init {
        val config = activity?.let { ConfigStore.getInstance(it).mopubConfig() }
        val unitId = config?.full
        if (activity != null && config?.enable == 1 && !unitId.isNullOrEmpty()) {
            mopubAd = MoPubInterstitial(activity, unitId)
        }
    }

    fun load() {
        mopubAd?.load()
    }

    companion object {
        var instance: InterstitialManager? = null
    }
}

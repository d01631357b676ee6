package ads.interstitial

import android.app.Activity
import app.core.SmartApplication
import com.unity3d.ads.UnityAds
import ixbezo.cucumbering.utils.ConfigStore

/** Unity's "video" placement for the configured game id. */
class UnityInterstitial(val activity: Activity?) {
    val application: SmartApplication? = activity?.application as? SmartApplication

    /** Starts Unity on the first call, then asks for the placement; nothing when Unity is off. */
    fun load() {
        val act = activity ?: return
        val config = ConfigStore.getInstance(act).unityConfig()
        val gameId = config?.full
        if (config?.enable != 1 || gameId.isNullOrEmpty()) return
        if (!UnityAds.isInitialized()) UnityAds.initialize(act, gameId, false) else UnityAds.load("video")
    }
}

package app.ads.nativeview

import android.content.Context
import ads.nativead.view.AdAttrs
import ads.nativead.view.MediumNativeAdView
import j.c.b.c.a.u.j_2

class AdMobNativeView(context: Context?, attrModel: AdAttrs?) : MediumNativeAdView(context, attrModel) {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    @JvmField
    var nativeAd: j_2? = null

    @JvmField
    var adLoader: j.c.b.c.a.d? = null
    /**
     * Tells the listener, if set, that loading failed, then removes every child, including any ad
     * shown earlier.
     */
    fun reset() {
        if (onLoadedResponse != null) onLoadedResponse!!.onFailed()
        removeAllViews()
    }
}

/*
 * Holds the loaded AdMob ad and its loader on top of the shared medium native view, and offers
 * reset, which reports failure to the load callback and removes all child views.
 */
package app.ads.nativeview

import android.content.Context
import ads.nativead.view.AdAttrs
import ads.nativead.view.MediumNativeAdView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdMobNativeView(context: Context?, attrModel: AdAttrs?) : MediumNativeAdView(context, attrModel) {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    @JvmField
    var nativeAd: UnifiedNativeAd? = null

    @JvmField
    var adLoader: AdLoader? = null
    fun reset() {
        if (onLoadedResponse != null) onLoadedResponse!!.onFailed()
        removeAllViews()
    }
}

/*
 * Receives MoPub native load results for a medium native view. On success it reports loaded,
 * renders the ad through AdapterHelper into a new view, adjusts that view and attaches it. On
 * failure it reports failure and clears the child views. Impression and click events go to a
 * listener that does nothing unless it is replaced.
 */
package app.ads.nativeview

import android.content.Context
import android.os.Build
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import ads.nativead.view.AdAttrs
import ads.nativead.view.MediumNativeAdView
import com.free.spin.random.decision.R
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

class MoPubNativeView(context: Context?, attrModel: AdAttrs?) : MediumNativeAdView(context, attrModel), MoPubNative.MoPubNativeNetworkListener {
    @JvmField
    var moPubNative: MoPubNative? = null
    /**
     * Replace this before loading to observe impressions and clicks; the default ignores them.
     */
    var moPubNativeEventListener: NativeAd.MoPubNativeEventListener = MoPubEmptyEventListener()
    override fun onNativeLoad(nativeAd: NativeAd) {
        // Loaded is reported before the ad view is built and attached.
        if (onLoadedResponse != null) onLoadedResponse!!.onLoaded()
        removeAllViews()

        // render the ad view through MoPub's AdapterHelper
        val relativeLayout = AdapterHelper(context, 0, 3).getAdView(null,
                this, nativeAd, ViewBinder.Builder(0).build())
        // The same listener instance is attached to each loaded ad.
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)

        // The rating bar is always hidden; the 0.1 step size is set anyway.
        val ratingBar = relativeLayout.findViewById<RatingBar>(R.id.ratingBar)
        ratingBar.stepSize = 0.1f
        ratingBar.visibility = GONE
        // Custom layouts (layoutId not -1) keep their own text colors.
        if (attrModel!!.layoutId == -1) applyTextColors(relativeLayout)
        val myLayoutIconContainer = relativeLayout.findViewById<RelativeLayout>(R.id.myLayoutIconContainer)
        // Outline clipping is applied only on Lollipop and later, where the call exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) myLayoutIconContainer.setClipToOutline(true)

        // the adaptive medium layout fills the parent's height
        if (layoutResId == R.layout.native_layout_medium_adaptive) addView(relativeLayout,
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) else addView(relativeLayout,
                LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onNativeFail(errorCode: NativeErrorCode) {
        if (onLoadedResponse != null) onLoadedResponse!!.onFailed()
        removeAllViews()
    }
}

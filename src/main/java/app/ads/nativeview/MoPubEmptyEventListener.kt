/*
 * No-op MoPub event listener: impressions and clicks are received and ignored.
 */
package app.ads.nativeview

import android.view.View
import com.mopub.nativeads.NativeAd

class MoPubEmptyEventListener : NativeAd.MoPubNativeEventListener {
    override fun onImpression(view: View?) {}
    override fun onClick(view: View?) {}
}

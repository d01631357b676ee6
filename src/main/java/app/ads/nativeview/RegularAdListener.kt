/*
 * Attaches the owner's googleAdView to its nativeAdContainer when a load succeeds, then ends the
 * loading state. A failed load calls advanceAdQueue on the owner instead.
 */
package app.ads.nativeview

import android.widget.LinearLayout
import com.free.spin.random.decision.R
import ads.callback.AdLoadCallback

internal class RegularAdListener
    (
    private val owner: ShimmerNativeAdView
) : AdLoadCallback {
    override fun onLoaded() {
        // Only the adaptive medium layout makes the ad fill the container's height. Every other
        // layout lets the ad wrap its content height.
        if (owner.layoutMediumId == R.layout.native_layout_medium_adaptive) {
            owner.nativeAdContainer!!.addView(
                owner.googleAdView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            owner.nativeAdContainer!!.addView(
                owner.googleAdView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // shutdown loading indicator
        owner.finishLoading()
    }

    override fun onFailed() {
        owner.advanceAdQueue()
    }
}

/*
 * Puts the owner's mopubAdView into nativeAdContainer after a successful load and stops the
 * loading indicator. On failure it hands control to advanceAdQueue.
 */
package app.ads.nativeview

import android.widget.LinearLayout
import com.free.spin.random.decision.R
import ads.callback.AdLoadCallback

internal class ThirdAdListener
    (
    private val owner: ShimmerNativeAdView
) : AdLoadCallback {
    override fun onLoaded() {
        // The height depends on the layout: full parent height for the adaptive medium layout,
        // content height otherwise. Android's addView throws if the view already has a parent.
        if (owner.layoutMediumId == R.layout.native_layout_medium_adaptive) {
            owner.nativeAdContainer!!.addView(
                owner.mopubAdView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            owner.nativeAdContainer!!.addView(
                owner.mopubAdView, LinearLayout.LayoutParams(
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

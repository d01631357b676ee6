/*
 * Works like the adaptive variant, but it always inflates the regular container and adds the child
 * with wrap-content height whatever the size. The medium layout is the plain medium resource.
 * Custom layouts and the background rule follow attrModel.layoutId exactly as there, with -1
 * selecting the small default layout and the configured color.
 */
package ixbezo.cucumbering.ui.widget.medium

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ads.nativeview.ShimmerNativeAdView
import ads.nativead.view.AdSize
import com.free.spin.random.decision.R

/**
 * Full create native ad view
 */

class NativeAdsLayout(context: Context, attrs: AttributeSet?) :
    ShimmerNativeAdView(context, attrs) {
    init {
        layoutMediumId = R.layout.native_layout_medium
        layoutInflater!!.inflate(R.layout.layout_native_ads_container, this, true)
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container)
        nativeAdContainer = findViewById(R.id.native_ad_unit)
        myImageViewAdsHolder = findViewById(R.id.myImageViewAdsHolder)
        backgroundView = findViewById(R.id.background)

        if (attrModel!!.layoutId == -1) {
            backgroundView!!.setBackgroundColor(attrModel!!.backgroundColor)
        } else {
            // Any custom layoutId switches the background to the fixed color resource.
            backgroundView!!.setBackgroundColor(ContextCompat.getColor(this.context, R.color.transparent_fuck_white))
        }

        root = findViewById(R.id.root)
        val adChildLayout: View = if (attrModel!!.adSize == AdSize.Medium) {
            // A null parent defers layout params to the addView call below.
            layoutInflater!!.inflate(layoutMediumId, null, false)
        } else {
            val layoutId = if (attrModel!!.layoutId != -1) {
                attrModel!!.layoutId
            } else {
                R.layout.native_layout_small
            }
            layoutInflater!!.inflate(layoutId, null, false)
        }
        for (i in SHIMMER_IDS) {
            // Views missing from the child layout are skipped by the safe call.
            adChildLayout.findViewById<View>(i)
                ?.setBackgroundColor(ContextCompat.getColor(this.context, R.color.shrimer_color))
        }
        // Removing first leaves the inflated child as the frame's only view.
        shimmerFrameLayout!!.removeAllViews()
        shimmerFrameLayout!!.addView(adChildLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}

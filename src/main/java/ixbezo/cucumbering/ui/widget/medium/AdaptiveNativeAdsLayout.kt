/*
 * Builds a native ad view whose placeholder is set up entirely in init, choosing the container and
 * child layouts by the configured ad size. It inflates a container into itself, binds the
 * inherited view fields from it and picks a background color. It then inflates a child ad layout,
 * tints the views listed in SHIMMER_IDS, and puts that child as the only view of the shimmer
 * frame. Medium ads get the adaptive container and fill the frame; other sizes use the regular
 * container and wrap their height.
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

class AdaptiveNativeAdsLayout(context: Context, attrs: AttributeSet?) :
    ShimmerNativeAdView(context, attrs) {
    init {
        layoutMediumId = R.layout.native_layout_medium_adaptive
        // The !! throws if attrModel is not yet set when this init runs.
        if (attrModel!!.adSize == AdSize.Medium) {
            layoutInflater!!.inflate(R.layout.layout_native_ads_container_adaptive, this, true)
        } else {
            layoutInflater!!.inflate(R.layout.layout_native_ads_container, this, true)
        }
        // These lookups need the ids in whichever container was inflated above; the background and
        // shimmer frame are dereferenced with !! below.
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container)
        nativeAdContainer = findViewById(R.id.native_ad_unit)
        myImageViewAdsHolder = findViewById(R.id.myImageViewAdsHolder)
        backgroundView = findViewById(R.id.background)

        // A layoutId of -1 keeps the configured background color; a custom layout gets the fixed
        // color resource instead.
        if (attrModel!!.layoutId == -1) {
            backgroundView!!.setBackgroundColor(attrModel!!.backgroundColor)
        } else {
            backgroundView!!.setBackgroundColor(ContextCompat.getColor(this.context, R.color.transparent_fuck_white))
        }

        root = findViewById(R.id.root)
        val adChildLayout: View
        if (attrModel!!.adSize == AdSize.Medium) {
            // Inflated without a parent so it can be added below with explicit layout params.
            adChildLayout = layoutInflater!!.inflate(layoutMediumId, null, false)
        } else {
            val layoutId = if (attrModel!!.layoutId != -1) {
                attrModel!!.layoutId
            } else {
                R.layout.native_layout_small
            }
            adChildLayout = layoutInflater!!.inflate(layoutId, null, false)
        }
        for (i in SHIMMER_IDS.indices) {
            // The safe call skips any id the chosen child layout lacks.
            adChildLayout.findViewById<View>(SHIMMER_IDS[i])
                ?.setBackgroundColor(ContextCompat.getColor(this.context, R.color.shrimer_color))
        }
        // Clears the frame's existing children so the new child is its only content.
        shimmerFrameLayout!!.removeAllViews()
        if (attrModel!!.adSize == AdSize.Medium) {
            shimmerFrameLayout!!.addView(adChildLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        } else {
            shimmerFrameLayout!!.addView(adChildLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        }
    }
}

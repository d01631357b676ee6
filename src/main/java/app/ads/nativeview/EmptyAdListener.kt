package app.ads.nativeview

import ixbezo.cucumbering.ads.AdLoadCallback

internal class EmptyAdListener
    (
    private val owner: ShimmerNativeAdView
) : AdLoadCallback {
    // No view is added here; loading just ends.
    override fun onLoaded() {
        // shutdown loading indicator
        ShimmerNativeAdView.finishLoading(owner)
    }

    override fun onFailed() {
        ShimmerNativeAdView.advanceAdQueue(owner)
    }
}

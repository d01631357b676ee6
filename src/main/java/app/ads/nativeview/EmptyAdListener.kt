/*
 * Ends the owner's loading when a load succeeds; when it fails, it calls advanceAdQueue on the
 * owner.
 */
package app.ads.nativeview

import ads.callback.AdLoadCallback

internal class EmptyAdListener
    (
    private val owner: ShimmerNativeAdView
) : AdLoadCallback {
    override fun onLoaded() {
        // shutdown loading indicator
        owner.finishLoading()
    }

    override fun onFailed() {
        owner.advanceAdQueue()
    }
}

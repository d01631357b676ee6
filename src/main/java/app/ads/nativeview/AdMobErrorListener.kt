package app.ads.nativeview

/**
 * Every error code is handled the same way: the view reports failure and clears itself.
 */
class AdMobErrorListener(@JvmField val nativeView: AdMobNativeView) : j.c.b.c.a.c() {
    override fun s(errorCode: Int) {
        nativeView.reset()
    }
}

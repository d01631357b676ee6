/*
 * Clears the linked native view, through its reset, whenever an AdMob ad fails to load.
 */
package app.ads.nativeview

import com.google.android.gms.ads.AdListener

class AdMobErrorListener(@JvmField val nativeView: AdMobNativeView) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        nativeView.reset()
    }
}

/*
 * Switches the game screen between the native ad layout and the logo: a loaded ad shows the ads
 * and hides the logo, and a failure does the reverse.
 */
package app.ui.game

import android.view.View
import ads.callback.AdLoadCallback
import ixbezo.cucumbering.ui.screen.GamePlayActivity

class AdDisplayListener(val activity: GamePlayActivity) : AdLoadCallback {

    override fun onLoaded() {
        activity.binding!!.nativeAdsLayout.visibility = View.VISIBLE
        activity.binding!!.logoImage.visibility = View.INVISIBLE
    }

    override fun onFailed() {
        activity.binding!!.nativeAdsLayout.visibility = View.INVISIBLE
        activity.binding!!.logoImage.visibility = View.VISIBLE
    }
}

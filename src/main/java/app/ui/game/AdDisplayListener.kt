package app.ui.game

import android.view.View
import com.app.ads.AdLoadCallback
import ixbezo.cucumbering.ui.screen.GamePlayActivity

/**
 * Exactly one of the ad layout and the logo is visible; INVISIBLE keeps the hidden view's layout
 * space.
 */
class AdDisplayListener(val activity: GamePlayActivity) : AdLoadCallback {

    override fun onAdShown() {
        activity.biding!!.myNativeAdsLayout.visibility = View.VISIBLE
        activity.biding!!.myImageViewLogo.visibility = View.INVISIBLE
    }

    override fun onFailed() {
        activity.biding!!.myNativeAdsLayout.visibility = View.INVISIBLE
        activity.biding!!.myImageViewLogo.visibility = View.VISIBLE
    }
}

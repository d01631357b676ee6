/*
 * Marks the holder's animation as not shown when it starts and as shown when it ends, then
 * notifies animSuccessListener if one is set. Repeats do nothing.
 */
package ui.widget.listener

import android.view.animation.Animation
import ixbezo.cucumbering.ui.widget.GiftAnimationLayout

/*
 Listens for when a animation starts and finishes.
 */
internal class GiftAnimationListener(private val mHolder: GiftAnimationLayout) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        mHolder.setAnimationShown(false)
    }

    override fun onAnimationEnd(animation: Animation) {
        mHolder.setAnimationShown(true)
        // The listener is read once into a local, so the null check and the call use the same
        // value.
        val animSuccessListener = mHolder.animSuccessListener
        if (animSuccessListener != null) {
            animSuccessListener.onAnimSuccess()
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

}

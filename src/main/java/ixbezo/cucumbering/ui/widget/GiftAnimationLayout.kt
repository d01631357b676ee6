/*
 * Builds a gift scene from layout_gift_anim: a light, seven stars and a jewelry image, each bound
 * to an animation loaded once in the constructor. Each star gets its own copy of anim_alpha with
 * its own duration. The constructor ends by calling setAnimationShown(true), so the scene animates
 * as soon as it is inflated. After that, setAnimationShown toggles the whole scene: showing
 * restarts every stored animation from its beginning, and hiding detaches the animations and makes
 * the views invisible. Box animation events go to a GiftAnimationListener built with this layout.
 */
package ixbezo.cucumbering.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.free.spin.random.decision.R
import ui.widget.listener.GiftAnimationListener

class GiftAnimationLayout : LinearLayout {

    /**
     * Parallel to starIds: entry i of starViews and entry i of starAnimations both belong to the
     * star whose id is starIds[i].
     */
    private var starViews: MutableList<ImageView> = mutableListOf()
    private var starAnimations: MutableList<Animation> = mutableListOf()
    private val boxAnimation: Animation
    private val alphaAnimation: Animation
    private val jewelryAnimation: Animation
    private val jewelryView: ImageView
    private val lightView: ImageView
    internal var animSuccessListener: OnAnimSuccessListener? = null

    var boringFaceView: ImageView

    interface OnAnimSuccessListener {
        fun onAnimSuccess()
    }

    fun setOnAnimSuccessListener(listener: OnAnimSuccessListener?) {
        animSuccessListener = listener
    }

    /**
     * Order matters: the index picks each star's duration in the constructor and pairs each view
     * with its animation.
     */
    private val starIds = intArrayOf(
            R.id.imgStar1,
            R.id.imgStar2,
            R.id.imgStar3,
            R.id.imgStar4,
            R.id.imgStar5,
            R.id.imgStar6,
            R.id.imgStar7)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_gift_anim, this, true)
        lightView = this.findViewById<ImageView>(R.id.imgLigh)
        boringFaceView = this.findViewById<ImageView>(R.id.imgBorringFace)
        jewelryView = this.findViewById<ImageView>(R.id.imgJewelry)
        val bottomView = this.findViewById<ImageView>(R.id.bottom)

        val topView = this.findViewById<ImageView>(R.id.imgTop)

        val bgView = this.findViewById<RelativeLayout>(R.id.background)

        alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha)
        jewelryAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_jewelry)

        boxAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_box)

        boxAnimation.setAnimationListener(GiftAnimationListener(this))

        // Attached here, and attached again by setAnimationShown(true) at the end of the
        // constructor after a reset and start.
        lightView.setAnimation(alphaAnimation)
        starAnimations.clear()
        starViews.clear()

        for (i in starIds.indices) {
            val imageView = this.findViewById<ImageView>(starIds[i])
            starViews.add(imageView)

            // Stars blink at staggered speeds
            val anima = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha)
            // For i from 0 to 6 this gives 600, 300, 600, 600, 300, 600, 600 ms, so only indexes 1
            // and 4 blink faster, because an i % 3 of 2 also yields 600.
            when (i % 3) {
                0 -> anima.setDuration(600)
                else -> anima.setDuration((i % 3 * 300).toLong())
            }

            starAnimations.add(anima)
        }

        for (i in starIds.indices) {
            starViews[i].setAnimation(starAnimations[i])
        }

        setAnimationShown(true)
    }

    /**
     * Every star view and animation is looked up by index, so both lists must hold one entry per
     * starIds entry before this runs; reset before start makes each animation replay from its
     * beginning rather than resume.
     */
    fun setAnimationShown(isShow: Boolean) {
        if (isShow) {
            lightView.visibility = View.VISIBLE
            alphaAnimation.reset()
            alphaAnimation.start()
            lightView.setAnimation(alphaAnimation)

            for (i in starIds.indices) {
                starViews[i].setVisibility(View.VISIBLE)
                starAnimations[i].reset()
                starAnimations[i].start()
                starViews[i].setAnimation(starAnimations[i])
            }
            jewelryView.setVisibility(View.VISIBLE)
            jewelryAnimation.reset()
            jewelryAnimation.start()
            jewelryView.setAnimation(jewelryAnimation)
        } else {
            // clearAnimation detaches each animation from its view, so showing again must reattach
            // them, which the true branch does with setAnimation.
            lightView.clearAnimation()
            lightView.visibility = View.INVISIBLE
            for (i in starIds.indices) {
                starViews[i].setVisibility(View.INVISIBLE)
                starViews[i].clearAnimation()
            }
            jewelryView.setVisibility(View.INVISIBLE)
            jewelryView.clearAnimation()
            // Hiding also hides boringFaceView, but showing does not restore it. It stays hidden
            // until it is made visible elsewhere.
            boringFaceView.visibility = View.INVISIBLE
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}

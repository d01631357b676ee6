/*
 * Registers itself as a page-change listener of the ViewPager when constructed. On each scroll
 * callback it interpolates the elevation, and optionally the scale, of the card being left and the
 * card being approached, using the cards and baseElevation cached by SliderAdapter. It works out
 * the scroll direction by comparing the new offset with the previous one. setScaleEnabled switches
 * scaling on or off and animates the current card to match.
 */
package ads.slider

import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

class SliderPageListener: ViewPager.PageTransformer, ViewPager.OnPageChangeListener {
    private val viewPager: ViewPager
    private val adapter: SliderAdapter
    /**
     * This is the last positionOffset that was applied, used only to tell the scroll direction.
     */
    private var previousOffset = 0f
    private var scaleEnabled = false

    constructor(viewPager: ViewPager, adapter: SliderAdapter) : super() {
        this.viewPager = viewPager
        this.adapter = adapter
        // Registration happens here, so building the object is enough to receive scroll callbacks.
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val realCurrentPosition: Int
        val nextPosition: Int
        val realOffset: Float
        val baseElevation: Float = adapter.baseElevation
        // With a factor of 8, this gives 7 extra multiples of baseElevation that are shared
        // between the two cards.
        val currentElevationFactor = MAX_ELEVATION_FACTOR - 1

        // A falling offset means a backward swipe, and ViewPager's position is the left page. For
        // example, position 2 with the offset going from 0.7 to 0.6 gives current 3, next 2 and
        // realOffset 0.4.
        if (previousOffset > positionOffset) {
            realCurrentPosition = position + 1
            nextPosition = position
            realOffset = 1 - positionOffset
        } else {
            realCurrentPosition = position
            nextPosition = position + 1
            realOffset = positionOffset
        }
        // Both indices must exist. Moving forward from the last page gives next = count, so the
        // pass is skipped.
        if (nextPosition > adapter.getCount() - 1
            || realCurrentPosition > adapter.getCount() - 1
        ) {
           return
        }

        val currentCard = adapter.getCardViewAt(realCurrentPosition)
        if (currentCard != null) {
            if (scaleEnabled) {
                // The scale goes from 1.1 at realOffset 0 down to 1.0 at realOffset 1. The next
                // card uses the mirror image of this.
                val scale = (1 + MAX_SCALE * (1 - realOffset)).toFloat()
                currentCard.setScaleY(scale)
                currentCard.setScaleX(scale)
            }
            // With base 2 and realOffset 0.25, the current card gets 2 + 2×7×0.75 = 12.5 and the
            // next card gets 2 + 2×7×0.25 = 5.5.
            currentCard.setCardElevation(baseElevation + baseElevation * currentElevationFactor * (1 - realOffset))
        }

        val nextCard = adapter.getCardViewAt(nextPosition)
        if (nextCard != null) {
            if(scaleEnabled) {
                val scale = (1 + MAX_SCALE * realOffset).toFloat()
                nextCard.setScaleY(scale)
                nextCard.setScaleX(scale)
            }
            nextCard.setCardElevation(baseElevation + baseElevation * currentElevationFactor * realOffset)
        }

        // This is reached only on passes that are not skipped, so an out-of-range pass leaves
        // previousOffset unchanged.
        previousOffset = positionOffset
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Acts only when the flag actually changes, animating the current card to 1 or 1.1. The stored
     * flag then controls scaling in onPageScrolled.
     */
    fun setScaleEnabled(scaleEnabled: Boolean) {
        if (this.scaleEnabled && !scaleEnabled) { // need to reset
            val currentCard: FrameLayout? = adapter.getCardViewAt(viewPager.currentItem)
            if (currentCard != null) {
                currentCard.animate().scaleY(1f)
                currentCard.animate().scaleX(1f)
            }
        } else if (!this.scaleEnabled && scaleEnabled){ // need to scale
            val currentCard: FrameLayout? = adapter.getCardViewAt(viewPager.currentItem)
            if (currentCard != null) {
                currentCard.animate().scaleY((1 + MAX_SCALE).toFloat())
                currentCard.animate().scaleX((1 + MAX_SCALE).toFloat())
            }
        }

        this.scaleEnabled = scaleEnabled
    }
    override fun transformPage(page: View, position: Float) {
    }
    companion object {

        /**
         * A focused card peaks at scale 1 + 0.1 = 1.1, and at 8 × baseElevation, which
         * SliderAdapter also uses as the max card elevation.
         */
        const val MAX_SCALE = 0.1
        const val MAX_ELEVATION_FACTOR = 8
    }
}

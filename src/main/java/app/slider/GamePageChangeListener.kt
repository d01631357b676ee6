/*
 * Keeps SliderFragment's currentPage in step with the ViewPager and reloads its background on each
 * page selection.
 */
package app.slider

import androidx.viewpager.widget.ViewPager

class GamePageChangeListener(val owner: SliderFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

    override fun onPageSelected(i: Int) {
        owner.currentPage = i
        owner.loadBackground()
    }

    override fun onPageScrollStateChanged(i: Int) {}
}

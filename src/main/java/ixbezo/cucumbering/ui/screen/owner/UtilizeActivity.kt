package ixbezo.cucumbering.ui.screen.owner

import android.os.Bundle
import com.free.spin.random.decision.R
import i.o.b.q_2
import i.o.b.w
import ixbezo.cucumbering.helper.SmartApplication
import ui.base.BaseActivity
import app.slider.SliderFragment
import app.slider.StyleFragment
import ixbezo.cucumbering.util.RandomUtil

class UtilizeActivity : BaseActivity() {

    private var fragmentTransaction: w? = null
    private lateinit var fragmentManager: q_2
    private var extras: Bundle? = null
    private var source = 1

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utilize)
        fragmentManager = m()
        extras = intent.extras
        if (extras == null) {
            onBackPressed()
            return
        }
        // A missing SOURCE key reads as 0, which skips the ads notification in onDestroy.
        source = extras!!.getInt("SOURCE")
        fragmentTransaction = i.o.b.a(fragmentManager)
        // Shows one of the two fragments at random
        when (RandomUtil.randomInt(0, 3)) {
            // Cases 0 and 2 show the slider, and 1 and 3 show the style fragment. Each gets the
            // same extras.
            2 -> {
                val sliderFragment = SliderFragment()
                sliderFragment.p0(extras)
                fragmentTransaction!!.e(R.id.content, sliderFragment)
                fragmentTransaction!!.f = 0
                fragmentTransaction!!.c()
            }

            1 -> {
                val styleFragment = StyleFragment()
                styleFragment.p0(extras)
                fragmentTransaction!!.e(R.id.content, styleFragment)
                fragmentTransaction!!.f = 0
                fragmentTransaction!!.c()
            }

            3 -> {
                val styleFragment = StyleFragment()
                styleFragment.p0(extras)
                fragmentTransaction!!.e(R.id.content, styleFragment)
                fragmentTransaction!!.f = 0
                fragmentTransaction!!.c()
            }

            0 -> {
                val sliderFragment = SliderFragment()
                sliderFragment.p0(extras)
                fragmentTransaction!!.e(R.id.content, sliderFragment)
                fragmentTransaction!!.f = 0
                fragmentTransaction!!.c()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including the early exit from onCreate, where source is
        // still 1. videoPending is cleared whatever the source.
        val application = application as SmartApplication
        if (source == 1) {
            application.adsManager?.onStateChanged(true)
        }
        application.videoPending = false
    }

    override fun onResume() {
        super.onResume()
        // While isReady holds, initCallback fires on every resume, not just the first.
        if (isReady) initCallback.onReady()
    }
}

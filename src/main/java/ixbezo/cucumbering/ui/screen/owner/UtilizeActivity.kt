/*
 * Fills its content area with either a SliderFragment or a StyleFragment chosen at random, and
 * gives the intent's extras to the chosen fragment as arguments. With no extras it backs out
 * before choosing. Cleanup on leaving happens in onDestroy, so it runs however the activity ends.
 * There it notifies adsManager when source is 1 and clears the application's videoPending flag.
 */
package ixbezo.cucumbering.ui.screen.owner

import android.os.Bundle
import com.free.spin.random.decision.R
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.SmartApplication
import ui.base.BaseActivity
import app.slider.SliderFragment
import app.slider.StyleFragment
import ixbezo.cucumbering.utils.RandomUtil

class UtilizeActivity : BaseActivity() {

    private var fragmentTransaction: FragmentTransaction? = null
    private lateinit var fragmentManager: FragmentManager
    private var extras: Bundle? = null
    /**
     * Stays 1 unless extras exist; if the extras lack a SOURCE key, Bundle.getInt gives 0.
     */
    private var source = 1

    /**
     * Only delegates; in this activity the ads notification is sent from onDestroy.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utilize)
        fragmentManager = supportFragmentManager
        extras = intent.extras
        if (extras == null) {
            onBackPressed()
            return
        }
        source = extras!!.getInt("SOURCE")
        fragmentTransaction = fragmentManager.beginTransaction()
        // Shows one of the two fragments at random
        when (RandomUtil.randomInt(0, 3)) {
            // Values 0 and 2 give the slider and values 1 and 3 the style fragment; a value
            // outside 0 to 3 matches no branch, and then no fragment is committed.
            2 -> {
                val sliderFragment = SliderFragment()
                sliderFragment.arguments = extras
                fragmentTransaction!!.replace(R.id.content, sliderFragment)
                fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_NONE)
                fragmentTransaction!!.commit()
            }

            1 -> {
                val styleFragment = StyleFragment()
                styleFragment.arguments = extras
                fragmentTransaction!!.replace(R.id.content, styleFragment)
                fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_NONE)
                fragmentTransaction!!.commit()
            }

            3 -> {
                val styleFragment = StyleFragment()
                styleFragment.arguments = extras
                fragmentTransaction!!.replace(R.id.content, styleFragment)
                fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_NONE)
                fragmentTransaction!!.commit()
            }

            0 -> {
                val sliderFragment = SliderFragment()
                sliderFragment.arguments = extras
                fragmentTransaction!!.replace(R.id.content, sliderFragment)
                fragmentTransaction!!.setTransition(FragmentTransaction.TRANSIT_NONE)
                fragmentTransaction!!.commit()
            }
        }
    }

    /**
     * This also runs after the no-extras early exit, where source is still 1, so adsManager is
     * notified then too; videoPending is reset on every destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        val application = application as SmartApplication
        if (source == 1) {
            application.adsManager?.onStateChanged(true)
        }
        application.videoPending = false
    }

    override fun onResume() {
        super.onResume()
        // Back from an opened link: the screen closes.
        if (isReady) onBackPressed()
    }
}

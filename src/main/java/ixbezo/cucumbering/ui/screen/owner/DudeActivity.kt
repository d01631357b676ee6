/*
 * Shows a FullHtmlFragment on the whole screen and passes it the launching intent's extras,
 * unchanged, as its arguments. If there are no extras, the activity backs out at once. A back
 * press with source 1 sends onStateChanged(true) to the application's adsManager before finishing.
 * onResume closes the screen whenever isReady is true.
 */
package ixbezo.cucumbering.ui.screen.owner

import android.os.Bundle
import com.free.spin.random.decision.R
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.core.SmartApplication
import ui.base.BaseActivity
import app.slider.FullHtmlFragment

class DudeActivity : BaseActivity() {

    private var fragmentTransaction: FragmentTransaction? = null
    private lateinit var fragmentManager: FragmentManager
    private var extras: Bundle? = null
    private var source = 1

    override fun onBackPressed() {
        val application = application as SmartApplication
        if (source == 1) {
            application.adsManager?.onStateChanged(true)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utilize)
        fragmentManager = supportFragmentManager
        extras = intent.extras
        if (extras == null) {
            // Here source still holds its default of 1, so this early back press also notifies
            // adsManager.
            onBackPressed()
            return
        }
        // Bundle.getInt returns 0 when SOURCE is absent, so such a launch skips the ads
        // notification on back press.
        source = extras!!.getInt("SOURCE")
        fragmentTransaction = fragmentManager.beginTransaction()
        val htmlFragment = FullHtmlFragment()
        htmlFragment.arguments = extras
        fragmentTransaction!!.replace(R.id.content, htmlFragment)
        fragmentTransaction!!.commit()


    }

    override fun onResume() {
        super.onResume()
        if (isReady) {
            onBackPressed()
        }
    }
}

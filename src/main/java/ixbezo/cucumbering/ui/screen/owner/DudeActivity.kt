package ixbezo.cucumbering.ui.screen.owner

import android.os.Bundle
import com.free.spin.random.decision.R
import i.o.b.q_2
import i.o.b.w
import ixbezo.cucumbering.helper.SmartApplication
import ui.base.BaseActivity
import app.slider.FullHtmlFragment

class DudeActivity : BaseActivity() {

    private var fragmentTransaction: w? = null
    private lateinit var fragmentManager: q_2
    private var extras: Bundle? = null
    private var source = 1

    override fun onBackPressed() {
        // The ads manager is notified only when SOURCE was 1. This also runs on the early exit in
        // onCreate, where source still holds its default of 1.
        val application = application as SmartApplication
        if (source == 1) {
            application.adsManager?.onStateChanged(true)
        }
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
        // Bundle.getInt returns 0 for a missing key, so extras without SOURCE skip the ads
        // notification on back.
        source = extras!!.getInt("SOURCE")
        fragmentTransaction = i.o.b.a(fragmentManager)
        val howToSetFragment = FullHtmlFragment()
        howToSetFragment.p0(extras)
        fragmentTransaction!!.e(R.id.content, howToSetFragment)
        fragmentTransaction!!.c()


    }

    override fun onResume() {
        super.onResume()
        if (isReady) {
            onBackPressed()
        }
    }
}

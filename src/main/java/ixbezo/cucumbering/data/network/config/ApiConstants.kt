/*
 * Holds the endpoint keys passed as the first argument of postData, and the colour resources for
 * house-ad buttons.
 */
package ixbezo.cucumbering.data.network.config

import com.free.spin.random.decision.R

object ApiConstants {
    const val INIT_KEY = "init"
    const val TOOP_KEY = "toop"
    const val TRACKING_KEY = "tracking"

    /** Colour resources for the house-ad buttons. */
    val colors = intArrayOf(R.color.md_blue_200, R.color.md_indigo_200, R.color.md_teal_200, R.color.md_red_300, R.color.md_purple_200)
}

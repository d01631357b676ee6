/*
 * Applies light or dark text colors to the title, secondary, body and call-to-action views of a
 * BaseNativeTemplate. The theme is read from styles, and colors are applied only for the built-in
 * layout marked by layoutId -1. Caller-supplied layouts keep their own colors, though the view is
 * still redrawn.
 */
package ads.nativead.template

import ads.nativead.view.AdAttrs
import ads.nativead.view.Theme
import android.content.Context
import androidx.core.content.ContextCompat
import com.free.spin.random.decision.R

class DefaultNativeAdTemplate(context: Context, attr: AdAttrs?, layoutId: Int) : BaseNativeTemplate(context, layoutId) {

    var attrModel: AdAttrs?

    init {
        // A null attr throws here, so every instance holds attributes.
        attrModel = attr!!
    }

    fun applyStyles() {

        if (attrModel!!.layoutId == -1) {
            // The theme is read from the AdAttrs in styles, not from attrModel, so styles must be
            // set before this call.
            if (styles!!.attrModel!!.theme == Theme.Light) {
                primaryView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_title_light))

                // Only the body view is optional here; the other three must exist in the layout.
                tertiaryView?.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_body_light))

                secondaryView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_title_2_light))

                callToActionView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_cta_text_color_light))

            } else {
                primaryView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_title_dark))

                tertiaryView?.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_body_dark))

                secondaryView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_text_title_2_dark))

                callToActionView!!.setTextColor(ContextCompat.getColor(context!!, R.color.native_cta_text_color_dark))
            }
        }

        // Redraws and remeasures so the new colors show at once.
        invalidate()
        requestLayout()
    }
}

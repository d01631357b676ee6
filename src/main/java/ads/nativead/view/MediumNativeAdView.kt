/*
 * Fixes the medium native layout as the default layout resource and colors the text views of an
 * inflated ad view according to the theme. The theme comes from the attrModel that
 * BaseNativeAdView filled in. A subclass inflates its ad view and then passes it to
 * applyTextColors.
 */
package ads.nativead.view

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.free.spin.random.decision.R

abstract class MediumNativeAdView : BaseNativeAdView {
    var layoutResId = R.layout.native_layout_medium
    /**
     * Only the programmatic constructor is declared, so this class has no (Context, AttributeSet)
     * form for XML inflation.
     */
    constructor(context: Context?, adAttrs: AdAttrs?) : super(context, adAttrs)
    /**
     * The adView must contain primary, native_ad_sponsored_label, secondary and cta; if any of
     * them is missing, a NullPointerException is thrown. The body view is optional and skipped
     * through ?. when absent.
     */
    fun applyTextColors(adView: View) {
        val primaryTextView = adView.findViewById<TextView>(R.id.primary)
        val tertiaryTextView = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val secondaryTextView: TextView = adView.findViewById<TextView>(R.id.secondary)
        val cta: TextView = adView.findViewById<TextView>(R.id.cta)
        val body: TextView? = adView.findViewById<TextView>(R.id.body)
        // attrModel is set by both base constructors, so the !! holds for any constructed
        // instance.
        val theme = attrModel!!.theme

        // Each theme branch sets the same five views, using color resources that differ only in
        // their _light or _dark suffix.
        when (theme) {
            Theme.Light -> {
                primaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_title_light))
                secondaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_title_2_light))
                tertiaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_sponsored_light))
                cta.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_cta_text_color_light))
                body?.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_body_light))
            }
            Theme.Dark -> {
                primaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_title_dark))
                secondaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_title_2_dark))
                tertiaryTextView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_sponsored_dark))
                cta.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_cta_text_color_dark))
                body?.setTextColor(ContextCompat.getColor(this.getContext(), R.color.native_text_body_dark))
            }
        }
    }
}

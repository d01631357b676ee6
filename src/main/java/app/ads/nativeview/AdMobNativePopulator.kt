/*
 * When AdMob delivers a unified native ad, this builds a styled template view, fills its headline,
 * secondary line, rating, icon and body from the ad, maps those views onto the ad view, and swaps
 * the result into the native view. For medium size the template uses the native view's own layout;
 * for other sizes it uses the attribute layout id or the small default. The ad is stored on the
 * native view before binding. The loaded callback fires last, after the template is attached.
 */
package app.ads.nativeview

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import ads.nativead.view.AdSize
import ads.nativead.template.DefaultNativeAdTemplate
import ads.nativead.template.NativeStyles
import com.free.spin.random.decision.R
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdMobNativePopulator(@JvmField val nativeView: AdMobNativeView) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
        val styles = NativeStyles()
        styles.attrModel = nativeView.attrModel
        val builder: DefaultNativeAdTemplate
        builder = if (nativeView.attrModel!!.adSize === AdSize.Medium) {
            DefaultNativeAdTemplate(nativeView.context, nativeView.attrModel,
                    nativeView.layoutResId)
        } else {
            // A layoutId of -1 means no custom layout was given, so the small built-in layout is
            // used.
            val layoutResId = if (nativeView.attrModel!!.layoutId != -1) nativeView.attrModel!!.layoutId else R.layout.native_layout_small
            DefaultNativeAdTemplate(nativeView.context, nativeView.attrModel, layoutResId)
        }
        nativeView.nativeAd = nativeAd
        builder.styles = styles
        builder.applyStyles()
        builder.nativeAd = nativeAd
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline: String? = nativeAd.headline
        val body: String? = nativeAd.body
        val cta: String? = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon: NativeAd.Image? = nativeAd.icon
        val price: String? = nativeAd.price
        val nativeAdViewR = builder.nativeAdView!!
        nativeAdViewR.setCallToActionView(builder.callToActionView)
        nativeAdViewR.setHeadlineView(builder.primaryView)
        nativeAdViewR.setMediaView(builder.mediaView)
        builder.secondaryView!!.visibility = View.VISIBLE
        var secondaryText = ""
        // Priority for the secondary line: store only when there is no advertiser, otherwise
        // advertiser, then price. If all three are empty the text stays blank but the view remains
        // visible.
        if (!TextUtils.isEmpty(nativeAd.store) && TextUtils.isEmpty(nativeAd.advertiser)) {
            nativeAdViewR.setStoreView(builder.secondaryView)
            secondaryText = store
        } else if (!TextUtils.isEmpty(advertiser)) {
            nativeAdViewR.setAdvertiserView(builder.secondaryView)
            secondaryText = advertiser
        } else if (!TextUtils.isEmpty(price)) {
            nativeAdViewR.setPriceView(builder.secondaryView)
            secondaryText = price!!
        }
        builder.primaryView!!.text = headline
        builder.callToActionView!!.text = cta
        // The rating shows only for a positive value; null or 0 hides the bar and leaves it
        // unregistered.
        if (starRating != null && starRating > 0) {
            builder.ratingBar!!.visibility = View.VISIBLE
            builder.ratingBar!!.rating = starRating.toFloat()
            nativeAdViewR.setStarRatingView(builder.ratingBar)
        } else builder.ratingBar!!.visibility = View.GONE
        builder.secondaryView!!.text = secondaryText
        builder.secondaryView!!.visibility = View.VISIBLE
        if (icon != null) {
            builder.iconContainer!!.visibility = View.VISIBLE
            builder.iconView!!.setImageDrawable(icon.drawable)
        } else {
            builder.iconContainer!!.visibility = View.GONE
        }
        // The body is bound only when the template has a tertiary view; otherwise the body text is
        // not shown.
        if (builder.tertiaryView != null) {
            builder.tertiaryView!!.text = body
            nativeAdViewR.setBodyView(builder.tertiaryView)
        }
        // Called only after every asset view has been assigned on the ad view.
        nativeAdViewR.setNativeAd(nativeAd)
        // Earlier content is cleared so only one template is attached at a time.
        nativeView.removeAllViews()
        // The adaptive medium layout fills the parent's height; every other layout wraps its
        // content.
        if (nativeView.layoutResId == R.layout.native_layout_medium_adaptive) nativeView.addView(builder,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) else nativeView.addView(builder,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        if (nativeView.onLoadedResponse != null) nativeView.onLoadedResponse!!.onLoaded()
    }
}

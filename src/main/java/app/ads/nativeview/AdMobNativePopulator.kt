package app.ads.nativeview

import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import ads.nativead.view.AdSize
import ads.nativead.template.DefaultNativeAdTemplate
import ads.nativead.template.NativeStyles
import com.free.spin.random.decision.R
import j.c.b.c.a.u.j_2
import j.c.b.c.e.a.v4
import j.c.b.c.e.a.x2

/**
 * Fills a template from a loaded ad and replaces nativeView's children with it.
 */
class AdMobNativePopulator(@JvmField val nativeView: AdMobNativeView) : j_2.a {
    override fun l(nativeAd: j_2) {
        val styles = NativeStyles()
        styles.attrModel = nativeView.attrModel
        val builder: DefaultNativeAdTemplate
        // Medium uses the view's own layoutResId. Other sizes use layoutId, or the small built-in
        // layout when it is -1.
        builder = if (nativeView.attrModel!!.adSize === AdSize.Medium) {
            DefaultNativeAdTemplate(nativeView.context, nativeView.attrModel,
                    nativeView.layoutResId)
        } else {
            val layoutResId = if (nativeView.attrModel!!.layoutId != -1) nativeView.attrModel!!.layoutId else R.layout.native_layout_small
            DefaultNativeAdTemplate(nativeView.context, nativeView.attrModel, layoutResId)
        }
        nativeView.nativeAd = nativeAd
        builder.styles = styles
        builder.applyStyles()
        builder.nativeAd = nativeAd
        val store = nativeAd.c()
        val advertiser = nativeAd.a()
        var headline: String? = null
        var body: String? = null
        var cta: String? = null
        val starRating = nativeAd.b()
        var icon: x2? = null
        var price: String? = null
        // Throws ClassCastException if the loaded ad is not a v4.
        val nativeAdView = nativeAd as v4
        // Each field is read in its own try, so a RemoteException leaves only that field null and
        // the others still load.
        try {
            headline = nativeAdView.a_4.a()
        } catch (e: RemoteException) {
            j.c.b.c.a.w.a.F1("", e)
        }
        try {
            body = nativeAdView.a_4.b()
        } catch (e: RemoteException) {
            j.c.b.c.a.w.a.F1("", e)
        }
        try {
            cta = nativeAdView.a_4.c()
        } catch (e: RemoteException) {
            j.c.b.c.a.w.a.F1("", e)
        }
        icon = nativeAdView.c
        try {
            price = nativeAdView.a_4.h()
        } catch (e: RemoteException) {
            j.c.b.c.a.w.a.F1("", e)
        }
        val nativeAdViewR = builder.nativeAdView!!
        nativeAdViewR.setCallToActionView(builder.callToActionView)
        nativeAdViewR.setHeadlineView(builder.primaryView)
        nativeAdViewR.setMediaView(builder.mediaView)
        builder.secondaryView!!.visibility = View.VISIBLE
        var secondaryText = ""
        // Order for the secondary line: store only when advertiser is empty, then advertiser, then
        // price. If all are empty it shows an empty string but stays visible.
        if (!TextUtils.isEmpty(nativeAd.c()) && TextUtils.isEmpty(nativeAd.a())) {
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
        // A null or zero rating hides the bar rather than showing zero stars.
        if (starRating != null && starRating > 0) {
            builder.ratingBar!!.visibility = View.VISIBLE
            builder.ratingBar!!.rating = starRating.toFloat()
            nativeAdViewR.setStarRatingView(builder.ratingBar)
        } else builder.ratingBar!!.visibility = View.GONE
        builder.secondaryView!!.text = secondaryText
        builder.secondaryView!!.visibility = View.VISIBLE
        if (icon != null) {
            builder.iconContainer!!.visibility = View.VISIBLE
            builder.iconView!!.setImageDrawable(icon.b_3)
        } else {
            builder.iconContainer!!.visibility = View.GONE
        }
        // The body is shown only when the template has a tertiary view.
        if (builder.tertiaryView != null) {
            builder.tertiaryView!!.text = body
            nativeAdViewR.setBodyView(builder.tertiaryView)
        }
        // Called after every asset view above has been assigned to nativeAdViewR.
        nativeAdViewR.setNativeAd(nativeAd)
        nativeView.removeAllViews()
        if (nativeView.layoutResId == R.layout.native_layout_medium_adaptive) nativeView.addView(builder,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)) else nativeView.addView(builder,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // onLoaded fires only once the template is attached, unlike the Facebook and MoPub views.
        if (nativeView.onLoadedResponse != null) nativeView.onLoadedResponse!!.onLoaded()
    }
}

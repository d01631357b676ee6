/*
 * Renders Facebook Audience Network native ads, acting as its own load listener. It inflates a
 * medium or small layout into a NativeAdLayout child created at construction, fills the text
 * fields, adds AdChoices, icon and media views, and registers clickable views with the ad. The
 * medium path binds the ad held in nativeAd, and other sizes bind bannerAd; a load callback for
 * any other ad object is ignored. Errors and reset report failure and empty the ad layout. Text
 * colors are themed only when no custom layout id is set (-1).
 */
package app.ads.nativeview

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import ads.nativead.view.AdAttrs
import ads.nativead.view.AdSize
import ads.nativead.view.MediumNativeAdView
import ads.nativead.view.Theme
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.free.spin.random.decision.R
import androidx.core.content.ContextCompat

class FacebookNativeView(context: Context?, attrModel: AdAttrs?) :
    MediumNativeAdView(context, attrModel),
    NativeAdListener {
    @JvmField
    var nativeAd: NativeAdBase? = null

    @JvmField
    var bannerAd: NativeBannerAd? = null

    /**
     * Facebook container that receives every inflated ad view; it is created in init and added as
     * a child of this view.
     */
    @JvmField
    var adLayout: NativeAdLayout
    /**
     * Reports failure and empties the ad layout, while the layout itself stays attached for the
     * next load.
     */
    fun reset() {
        if (onLoadedResponse != null) onLoadedResponse!!.onFailed()
        adLayout.removeAllViews()
    }

    override fun onMediaDownloaded(ad: Ad) {}
    /**
     * Handled the same way as reset.
     */
    override fun onError(ad: Ad, adError: AdError) {
        if (onLoadedResponse != null) onLoadedResponse!!.onFailed()
        adLayout.removeAllViews()
    }

    override fun onAdLoaded(ad: Ad) {
        val sdk = Build.VERSION.SDK_INT
        // The loaded callback fires before the size and identity checks, so it runs even when this
        // ad is then ignored.
        if (onLoadedResponse != null) onLoadedResponse!!.onLoaded()
        if (attrModel!!.adSize === AdSize.Medium) {
            if (nativeAd == null) return
            // Only the ad object this view holds is rendered; a callback for a different ad
            // returns here.
            if (nativeAd !== ad) return
            // Drops any earlier registration before the same ad is bound to newly inflated views.
            nativeAd!!.unregisterView()
            // The cast requires nativeAd to be a NativeAd rather than another NativeAdBase
            // subtype.
            val theNativeAd = nativeAd as NativeAd

            visibility = View.VISIBLE

            // Inflate Native Ad into Container
            val inflater = layoutInflater!!
            // Inflated without a parent; the layout params are supplied when it is added to
            // adLayout below.
            val adView = inflater.inflate(layoutResId, null)
            val container = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)

            // Add the AdChoices icon
            adLayout.removeAllViews()
            if (layoutResId == R.layout.native_layout_medium_adaptive) {
                adLayout.addView(adView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            } else {
                adLayout.addView(adView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            // AdChoices goes at index 0 of its container, and is skipped if the layout has no
            // ad_choices_container.
            container?.addView(AdOptionsView(context, theNativeAd, adLayout), 0)
            val nativeAdIcon = MediaView(context)
            val myLayoutIconContainer = adView.findViewById<RelativeLayout>(R.id.myLayoutIconContainer)
            // setClipToOutline exists only from API 21, so on older devices the icon is not
            // clipped.
            if (sdk >= 21) myLayoutIconContainer.setClipToOutline(true)
            // Emptied first so the container holds only the fresh MediaView.
            myLayoutIconContainer.removeAllViews()
            myLayoutIconContainer.addView(nativeAdIcon, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val nativeAdTitle = adView.findViewById<TextView>(R.id.primary)
            val nativeAdBody = adView.findViewById<TextView>(R.id.body)
            val nativeAdMedia = MediaView(context)
            val myLayoutMediaViewContainer = adView.findViewById<RelativeLayout>(R.id.myLayoutMediaViewContainer)
            myLayoutMediaViewContainer.removeAllViews()
            myLayoutMediaViewContainer.addView(nativeAdMedia, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val sponsorLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            nativeAdMedia.setListener(NoOpMediaViewListener())
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.secondary)
            val nativeAdCallToAction = adView.findViewById<TextView>(R.id.cta)

            // Set the Text.
            nativeAdSocialContext.text = theNativeAd.adSocialContext
            nativeAdCallToAction.text = theNativeAd.adCallToAction
            nativeAdCallToAction.visibility = if (theNativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            // The primary text shows the advertiser name.
            nativeAdTitle.text = theNativeAd.advertiserName
            nativeAdBody.text = theNativeAd.adBodyText
            sponsorLabel.text = theNativeAd.sponsoredTranslation
            // Only the icon, media and call-to-action views react to clicks; title and body do
            // not.
            val clickableViews = ArrayList<View?>()
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdMedia)
            clickableViews.add(nativeAdCallToAction)

            // Register the icon, media and CTA views to listen for clicks.
            theNativeAd.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews)
            // Tags mark each view's ad component role for the SDK.
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON)
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE)
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY)
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
            val ratingBar = adView.findViewById<RatingBar>(R.id.ratingBar)
            // The rating bar from the layout is always hidden for Facebook medium ads.
            ratingBar.stepSize = 0.1f
            ratingBar.visibility = GONE
            // Custom layouts keep their own colors; only a built-in layout gets colors from
            // applyTextColors.
            if (attrModel!!.layoutId == -1) {
                applyTextColors(adView)
            }
        } else if (bannerAd != null) {
            // The non-medium path renders only when the callback is for the same bannerAd object;
            // if bannerAd is null nothing is drawn.
            if (bannerAd !== ad) return
            bannerAd!!.unregisterView()
            val theNativeAd = bannerAd!!

            visibility = View.VISIBLE

            // Inflate Native Ad into Container
            val inflater = layoutInflater!!
            // A layoutId of -1 falls back to the small built-in layout.
            val adView = if (attrModel!!.layoutId != -1) inflater.inflate(attrModel!!.layoutId, null) else inflater.inflate(R.layout.native_layout_small, null)

            // Add the AdChoices icon
            val container = adView.findViewById<RelativeLayout>(R.id.ad_choices_container)
            // getDimension yields pixels for the current density; toInt truncates, so 120.75
            // becomes a fixed height of 120 px.
            val heightDp = context.resources.getDimension(R.dimen.gnt_small_native_height)
            adLayout.removeAllViews()
            adLayout.addView(adView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, heightDp.toInt()))
            container?.addView(AdOptionsView(context, theNativeAd, adLayout), 0)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.primary)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.secondary)
            val sponsorLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdIcon = MediaView(context)
            val myLayoutIconContainer = adView.findViewById<RelativeLayout>(R.id.myLayoutIconContainer)
            if (sdk >= 21) myLayoutIconContainer.setClipToOutline(true)
            myLayoutIconContainer.removeAllViews()
            myLayoutIconContainer.addView(nativeAdIcon, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            val nativeAdCallToAction = adView.findViewById<TextView>(R.id.cta)

            // Setting the Text
            nativeAdCallToAction.text = theNativeAd.adCallToAction
            nativeAdCallToAction.visibility = if (theNativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = theNativeAd.advertiserName
            nativeAdSocialContext.text = theNativeAd.adSocialContext
            sponsorLabel.text = theNativeAd.sponsoredTranslation
            val clickableViews = ArrayList<View?>()
            // Banner clicks come from the title and call-to-action; the icon is passed separately
            // as the icon view.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            theNativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews)
            if (attrModel!!.layoutId == -1) {
                // The light theme selects the light color set; any other theme uses the dark set.
                if (attrModel!!.theme === Theme.Light) {
                    nativeAdTitle.setTextColor(ContextCompat.getColor(context, R.color.native_text_title_light))
                    nativeAdSocialContext.setTextColor(ContextCompat.getColor(context, R.color.native_text_title_2_light))
                    sponsorLabel.setTextColor(ContextCompat.getColor(context, R.color.native_text_sponsored_light))
                    nativeAdCallToAction.setTextColor(ContextCompat.getColor(context, R.color.native_cta_text_color_light))
                } else {
                    nativeAdTitle.setTextColor(ContextCompat.getColor(context, R.color.native_text_title_dark))
                    nativeAdSocialContext.setTextColor(ContextCompat.getColor(context, R.color.native_text_title_2_dark))
                    sponsorLabel.setTextColor(ContextCompat.getColor(context, R.color.native_text_sponsored_dark))
                    nativeAdCallToAction.setTextColor(ContextCompat.getColor(context, R.color.native_cta_text_color_dark))
                }
            }
        }
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}

    /**
     * adLayout is created and attached here so every callback has a container; it fills the
     * parent's height only for the medium adaptive layout and wraps its content otherwise.
     */
    init {
        adLayout = NativeAdLayout(context)
        if (this.attrModel!!.adSize === AdSize.Medium && layoutResId == R.layout.native_layout_medium_adaptive) addView(adLayout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) else addView(adLayout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}

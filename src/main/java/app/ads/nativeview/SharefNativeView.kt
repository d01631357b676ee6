/*
 * Shows an ad built from campaign items. loadAds fetches a campaign on a main-thread coroutine
 * scope, inflates a layout chosen by ad size and fills it with one randomly picked item. It then
 * reports success or failure through onLoadedResponse. Clicks on the call-to-action and, for
 * medium ads, on the main image go to DudeItemClickListener with this view and the item. openUrl
 * expands the placeholders in a link before opening it.
 */
package app.ads.nativeview

import ads.nativead.view.AdAttrs
import ads.nativead.view.AdSize
import ads.nativead.view.MediumNativeAdView
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.RandomUtil
import com.free.spin.random.decision.R
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.DudeItemClickListener

class SharefNativeView(context: Context?, attrModel: AdAttrs?) : MediumNativeAdView(context, attrModel) {

    companion object {
        private const val DEFAULT_LAYOUT_ID = 0
    }

    /**
     * Combining job with the Main dispatcher makes every launched block run on the main thread,
     * where the view calls below must happen; cancelling job would stop pending loads.
     */
    private var job: Job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun openUrl(originUrl: String?) {
        // Replaces every {SOURCE} with 1 and every {ADS_TYPE} with native, so
        // a?s={SOURCE}&t={ADS_TYPE} becomes a?s=1&t=native; a null originUrl throws.
        val url = originUrl!!.replace("{SOURCE}", "1").replace("{ADS_TYPE}", "native")
        AppUtils.openUrl(context, url)
    }


    fun loadAds() {
        scope.launch {
            val dudeResponse = getCampaign(context)
            var layoutId = DEFAULT_LAYOUT_ID
            val configs = dataCenterSharef!!.myAss
            // Fails without touching the views when the response is null, has no items, the config
            // is missing or nativeEnable is 0; with no listener set, nothing is reported.
            if (dudeResponse != null) {
                if (dudeResponse.items!!.isEmpty() || configs == null || configs.nativeEnable == 0) {
                    onLoadedResponse?.onFailed()
                } else {
                    removeAllViews()
                    // inflate layout and add
                    layoutId = layoutResId
                    // The Banner size uses the caller's layoutId unless it is -1, in which case it
                    // uses the small layout. Other sizes use layoutResId.
                    val adView = if (attrModel!!.adSize === AdSize.Banner) {
                        if (attrModel!!.layoutId != -1) {
                            layoutInflater!!.inflate(attrModel!!.layoutId, null)
                        } else {
                            layoutInflater!!.inflate(R.layout.native_layout_small, null)
                        }
                    } else {
                        layoutInflater!!.inflate(layoutId, null)
                    }
                    removeAllViews()
                    // The size test uses layoutResId even when a Banner inflated a different
                    // layout; medium adaptive fills the parent, others wrap their content.
                    if (layoutId == R.layout.native_layout_medium_adaptive) {
                        addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    } else {
                        addView(adView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    }
                    val models = dudeResponse.items!!
                    // Picks one item; with three items the bounds passed are 0 and 2.
                    val rand = RandomUtil.randomInt(0, models.size - 1)
                    val ivIcon = adView.findViewById<ImageView>(R.id.native_ad_icon_image)
                    val primaryView = adView.findViewById<TextView>(R.id.primary)
                    val ctaView = adView.findViewById<TextView>(R.id.cta)
                    val iconContainer = adView.findViewById<RelativeLayout>(R.id.myLayoutIconContainer)
                    val sdkVersion = Build.VERSION.SDK_INT
                    // Clips the icon to its container's outline on API 21 and newer.
                    if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        iconContainer.clipToOutline = true
                    }
                    val ad = models[rand]
                    // A null or empty icon url skips loading; otherwise Picasso scales the image
                    // to the view and shows the placeholder while loading and if the load fails.
                    ad.iconUrl?.let {
                        if (it.isNotEmpty()) {
                            val p = Picasso.get()
                            p.load(it)
                                    .fit()
                                    .placeholder(R.drawable.ic_placeholding)
                                    .error(R.drawable.ic_placeholding)
                                    .into(ivIcon)
                        }
                    }
                    val ratingBar = adView.findViewById<RatingBar>(R.id.ratingBar)

                    // Medium ads show the banner image, body text and rating bar; other sizes hide
                    // the rating bar and put the description in the secondary line instead.
                    if (attrModel!!.adSize === AdSize.Medium) {
                        val ad2MainImage = adView.findViewById<ImageView>(R.id.native_ad_main_image)
                        ad.bannerUrl?.let {
                            if (it.isNotEmpty()) {
                                val p = Picasso.get()
                                p.load(it)
                                        .fit()
                                        .placeholder(R.drawable.ic_placeholding)
                                        .error(R.drawable.ic_placeholding)
                                        .into(ad2MainImage)
                            }
                        }
                        // The image click and the call-to-action click differ only in the first
                        // argument, 0 here and 1 below.
                        ad2MainImage.setOnClickListener(DudeItemClickListener(0, this@SharefNativeView, ad))

                        val body = adView.findViewById<TextView>(R.id.body)
                        body.text = ad.description
                        ratingBar.visibility = View.VISIBLE
                    } else {
                        ratingBar.visibility = View.GONE

                        val secondaryView = adView.findViewById<TextView>(R.id.secondary)
                        secondaryView.text = ad.description
                    }
                    // The rating is set in both branches, though only medium ads show the bar.
                    ratingBar.rating = ad.rating
                    primaryView.text = ad.title
                    ctaView.text = ad.actionText
                    ctaView.setOnClickListener(DudeItemClickListener(1, this@SharefNativeView, ad))

                    val nativeAdLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
                    nativeAdLabel.visibility = View.GONE

                    //{######################### apply colors #########################}
                    if (attrModel!!.layoutId == -1) {
                        // Text colors are applied only for the built-in layouts, marked by
                        // layoutId -1; a caller's Banner layout keeps its own colors.
                        applyTextColors(adView)
                    }
                    // onLoaded fires once every view is filled, while Picasso image loads may
                    // still be running in the background.
                    onLoadedResponse?.onLoaded()
                }
            } else {
                onLoadedResponse?.onFailed()
            }
        }
    }


}

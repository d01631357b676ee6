/*
 * Fills a native ad slot by trying ad networks in turn from a queue of type codes, showing a
 * shimmer placeholder while a request runs. loadAds builds the queue through getType from the
 * configs in dataCenterSharef, the attrModel size and the cached ad data. loadAdForType then
 * starts a request for the head code in a fresh network view with its own response listener.
 * advanceAdQueue drops the head and tries the next code, or shows the static image once the queue
 * is empty. finishLoading marks the slot loaded, reports success and empties the queue.
 */
package app.ads.nativeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import ixbezo.cucumbering.data.local.cache.AdCacheManager
import ads.nativead.view.AdMode
import ads.nativead.view.AdSize
import ads.nativead.view.BaseNativeAdView
import ixbezo.cucumbering.utils.ConfigStore
import ixbezo.cucumbering.utils.RandomUtil
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeBannerAd
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.free.spin.random.decision.R
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder

abstract class ShimmerNativeAdView(context: Context, attrs: AttributeSet?) :
    BaseNativeAdView(context, attrs) {
    /**
     * Placeholder shown during a request: loadAds starts it, and finishLoading or showFallback
     * stops and hides it.
     */
    var shimmerFrameLayout: ShimmerFrameLayout? = null
    var nativeAdContainer: LinearLayout? = null
    var root: RelativeLayout? = null
    var backgroundView: View? = null
    /**
     * Static image made visible only by showFallback; loadAds hides it again at the start of every
     * call.
     */
    var myImageViewAdsHolder: ImageView? = null
    /**
     * Each network view field gets a new instance whenever loadAdForType reaches that network's
     * code.
     */
    var mediumAdView: SharefNativeView? = null
    var googleAdView: AdMobNativeView? = null
    var facebookAdView: FacebookNativeView? = null
    var mopubAdView: MoPubNativeView? = null
    /**
     * Set true only by finishLoading and back to false by showFallback; isAdLoaded exposes it
     * read-only.
     */
    private var loaded = false
    val isAdLoaded: Boolean get() = loaded
    val SHIMMER_IDS =
        intArrayOf(
            R.id.myLayoutExtra,
            R.id.native_ad_icon_image,
            R.id.primary,
            R.id.secondary,
            R.id.native_ad_main_image,
            R.id.body,
            R.id.cta
        )
    /**
     * Handed to every network view as layoutResId; the value native_layout_medium_adaptive also
     * makes the code-3 view fill the container's height.
     */
    var layoutMediumId = R.layout.native_layout_medium
    /**
     * -1 keeps whatever image the placeholder already holds when the fallback appears.
     */
    private var fallbackImageResId = -1

    //Fb = 0
    //Google = 1
    //MoPub = 2
    //Sharef = 3
    private val pendingAdTypes: MutableList<Int> = ArrayList()
    /**
     * Rebuilds the queue from scratch: the live codes among 0 and 1 come first, then 2 when the
     * MoPub config has native enabled, then 3 when cached items exist. For example, with all four
     * available and randomInt returning 1, the queue becomes [1, 0, 2, 3].
     */
    private fun getType() {
        pendingAdTypes.clear()
        val fb = dataCenterSharef!!.fbConfig()
        val gg = dataCenterSharef!!.ggConfig()
        val ass = dataCenterSharef!!.myAss
        val mopub = dataCenterSharef!!.mopubConfig()
        val aif = dataCenterSharef!!.appInfo
        // Code 0 checks a different flag per size: isNativeEnable for Medium, isNativeBannerEnable
        // for Banner; any other adSize never qualifies, and appInfo.live must be 1 in every case.
        val fbIsLive = (fb != null && aif != null
                && ((fb.isNativeEnable
                && attrModel!!.adSize == AdSize.Medium) || (attrModel!!.adSize == AdSize.Banner
                && fb.isNativeBannerEnable)) && aif.live == 1)
        val ggIsLive = (gg != null && aif != null && gg.isNativeEnable
                && aif.live == 1)

        // both networks live: random order
        if (ggIsLive && fbIsLive) {
            if (RandomUtil.randomInt(0, 1) == 0) {
                pendingAdTypes.add(0)
                pendingAdTypes.add(1)
            } else {
                pendingAdTypes.add(1)
                pendingAdTypes.add(0)
            }
        } else if (fbIsLive) {
            pendingAdTypes.add(0)
        } else if (ggIsLive) {
            pendingAdTypes.add(1)
        }

        //alternative ads
        if (mopub != null && mopub.isNativeEnable) pendingAdTypes.add(2)
        // Code 3 needs the Key_Init_done preference, a non-empty keyword, at least one cached item
        // and myAss.nativeEnable equal to 1; an exception while loading the cache is printed and
        // counts as no items.
        if (ConfigStore.getInstance(context).sharedPreferences.getBoolean("Key_Init_done", false)) {
            val key = dataCenterSharef!!.keyword()
            var hasItem = false
            if (key!!.isNotEmpty()) {
                try {
                    val entity = AdCacheLoader.load(context)
                    hasItem = (entity?.items?.isNotEmpty() ?: false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (hasItem && (ass != null && ass.nativeEnable == 1)) {
                pendingAdTypes.add(3)
            }
        }
    }

    /**
     * Reports failure to this view's own onLoadedResponse and swaps the shimmer for the
     * placeholder image; pendingAdTypes is left as it is, and both internal callers reach this
     * point with the queue already empty.
     */
    fun showFallback() {
        loaded = false
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onFailed()
        }
        myImageViewAdsHolder!!.visibility = VISIBLE
        shimmerFrameLayout!!.stopShimmer()
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.clearAnimation()
        if (fallbackImageResId != -1) {
            myImageViewAdsHolder!!.setImageResource(fallbackImageResId)
        }
    }

    /**
     * Starts a round only when no queue is pending, so a call made while a request is still queued
     * does nothing beyond hiding the placeholder; a queue that comes back empty goes straight to
     * the fallback.
     */
    open fun loadAds() {
        if (myImageViewAdsHolder != null) {
            myImageViewAdsHolder!!.visibility = GONE
        }
        if (pendingAdTypes.size == 0) {
            getType()
            if (pendingAdTypes.size > 0) {
                shimmerFrameLayout!!.visibility = VISIBLE
                shimmerFrameLayout!!.startShimmer()
                loadAdForType()
            } else {
                showFallback()
            }
        }
    }

    /**
     * Starts a request for the head code only and leaves the queue unchanged; an empty queue does
     * nothing.
     */
    fun loadAdForType() {
        if (pendingAdTypes.size > 0) {
            when (pendingAdTypes[0]) {
                0 -> {
                    nativeAdContainer!!.removeAllViews()
                    facebookAdView = FacebookNativeView(context, attrModel)
                    facebookAdView!!.onLoadedResponse = SecondAdListener(this)
                    val facebookView = facebookAdView!!
                    facebookView.layoutResId = layoutMediumId
                    // A missing config, disabled appInfo or empty key ends in reset instead
                    // of a request.
                    val fb = facebookView.dataCenterSharef!!.fbConfig()
                    if (fb == null) {
                        facebookView.reset()
                    } else {
                        val aif = facebookView.dataCenterSharef!!.appInfo
                        if (aif != null && aif.live == 1) {
                            // Medium takes its key from getNativeKey with the current adType, so
                            // setExit changes which key is used; other sizes load a NativeBannerAd
                            // with the native_banner key.
                            if (facebookView.attrModel!!.adSize == AdSize.Medium) {
                                val nativeKey = fb.getNativeKey(facebookView.attrModel!!.adType)
                                if (nativeKey != null && nativeKey.isNotEmpty()) {
                                    val base: NativeAdBase = NativeAd(facebookView.context, nativeKey)
                                    facebookView.nativeAd = base
                                    val builder = base.buildLoadAdConfig()
                                    // facebookView itself is registered to receive the Audience
                                    // Network load callbacks.
                                    builder.withAdListener(facebookView)
                                    facebookView.nativeAd!!.loadAd(builder.build())
                                } else {
                                    facebookView.reset()
                                }
                            } else {
                                val nativeBanner = fb.native_banner
                                if (nativeBanner != null && nativeBanner.isNotEmpty()) {
                                    val ad = NativeBannerAd(facebookView.context, nativeBanner)
                                    facebookView.bannerAd = ad
                                    val builder = ad.buildLoadAdConfig()
                                    builder.withAdListener(facebookView)
                                    facebookView.bannerAd!!.loadAd(builder.build())
                                } else {
                                    facebookView.reset()
                                }
                            }
                        } else {
                            facebookView.reset()
                        }
                    }
                }
                1 -> {
                    nativeAdContainer!!.removeAllViews()
                    googleAdView = AdMobNativeView(context, attrModel)
                    googleAdView!!.onLoadedResponse = RegularAdListener(this)
                    val googleView = googleAdView!!
                    googleView.layoutResId = layoutMediumId
                    val gg = googleView.dataCenterSharef!!.ggConfig()
                    if (gg == null) {
                        googleView.reset()
                    } else {
                        // The key follows attrModel.adType as in code 0, but no size check is
                        // made, so Medium and Banner use the same native key lookup.
                        val nativeKey = gg.getNativeKey(googleView.attrModel!!.adType)
                        val aif = googleView.dataCenterSharef!!.appInfo
                        if (nativeKey != null && nativeKey.isNotEmpty() && aif != null && aif.live == 1) {
                            // build the ad loader with its listeners, then request a native ad
                            val adLoader = AdLoader.Builder(googleView.context, nativeKey)
                                .forUnifiedNativeAd(AdMobNativePopulator(googleView))
                                .withAdListener(AdMobErrorListener(googleView))
                                .build()
                            googleView.adLoader = adLoader
                            adLoader.loadAd(AdRequest.Builder().build())
                        } else {
                            googleView.reset()
                        }
                    }
                }
                2 -> {
                    nativeAdContainer!!.removeAllViews()
                    mopubAdView = MoPubNativeView(context, attrModel)
                    mopubAdView!!.onLoadedResponse = ThirdAdListener(this)
                    val mopubView = mopubAdView!!
                    mopubView.layoutResId = layoutMediumId
                    val mopub = mopubView.dataCenterSharef!!.mopubConfig()
                    // Unlike codes 0 and 1, a missing config here reports onFailed directly to the
                    // view's listener and empties the view instead of calling reset().
                    if (mopub == null) {
                        if (mopubView.onLoadedResponse != null) {
                            mopubView.onLoadedResponse!!.onFailed()
                        }
                        mopubView.removeAllViews()
                    } else {
                        if (mopub.nativeAds != null && mopub.nativeAds!!.isNotEmpty()) {
                            // mopubView is passed as the MoPubNative listener for load results.
                            mopubView.moPubNative = MoPubNative(mopubView.context, mopub.nativeAds!!, mopubView)
                            val binder: ViewBinder
                            // Medium binds the main image and body text into layoutResId; other
                            // sizes use attrModel.layoutId, or native_layout_small when it is -1,
                            // with no main image and the secondary text field.
                            if (mopubView.attrModel!!.adSize == AdSize.Medium) {
                                binder = ViewBinder.Builder(mopubView.layoutResId)
                                    .mainImageId(R.id.native_ad_main_image)
                                    .iconImageId(R.id.native_ad_icon_image)
                                    .titleId(R.id.primary)
                                    .callToActionId(R.id.cta)
                                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                                    .textId(R.id.body)
                                    .addExtra("sponsoredtext", R.id.native_ad_sponsored_label)
                                    .addExtra("sponsoredimage", R.id.sponsored_image)
                                    .build()
                            } else {
                                binder = ViewBinder.Builder(
                                    if (mopubView.attrModel!!.layoutId != -1) mopubView.attrModel!!.layoutId
                                    else R.layout.native_layout_small
                                )
                                    .iconImageId(R.id.native_ad_icon_image)
                                    .titleId(R.id.primary)
                                    .privacyInformationIconImageId(R.id.native_ad_privacy_information_icon_image)
                                    .textId(R.id.secondary)
                                    .callToActionId(R.id.cta)
                                    .addExtra("sponsoredtext", R.id.native_ad_sponsored_label)
                                    .addExtra("sponsoredimage", R.id.sponsored_image)
                                    .build()
                            }
                            val renderer = MoPubStaticNativeAdRenderer(binder)
                            mopubView.moPubNative!!.registerAdRenderer(renderer)
                            mopubView.moPubNative!!.makeRequest()
                            // The return skips the failure handling below, which therefore runs
                            // only when nativeAds is null or empty.
                            return
                        }
                        if (mopubView.onLoadedResponse != null) {
                            mopubView.onLoadedResponse!!.onFailed()
                        }
                        mopubView.removeAllViews()
                    }
                }
                3 -> {
                    nativeAdContainer!!.removeAllViews()
                    mediumAdView = SharefNativeView(context, attrModel)
                    // In this method only code 3 adds its view to the container: the adaptive
                    // layout fills the container's height, while any other layout wraps its
                    // content.
                    if (layoutMediumId == R.layout.native_layout_medium_adaptive) {
                        nativeAdContainer!!.addView(
                            mediumAdView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                    } else {
                        nativeAdContainer!!.addView(
                            mediumAdView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                    mediumAdView!!.onLoadedResponse = EmptyAdListener(this)
                    val sharefView = mediumAdView!!
                    sharefView.layoutResId = layoutMediumId
                    // Loading needs both the Key_Init_done preference and a ready AdCacheManager;
                    // getType never checked isReady, so failure is reported at once when the cache
                    // is not ready.
                    if (ConfigStore.getInstance(sharefView.context).sharedPreferences.getBoolean(
                            "Key_Init_done",
                            false
                        ) && AdCacheManager.getInstance(sharefView.context).isReady
                    ) {
                        sharefView.loadAds()
                    } else {
                        if (sharefView.onLoadedResponse != null) sharefView.onLoadedResponse!!.onFailed()
                    }
                }
            }
        }
    }

    /**
     * Drops the head code and tries the next one; for example, a failing code 1 in [1, 0, 2]
     * leaves [0, 2] and starts code 0, while failure of the last code leads to showFallback.
     */
    internal fun advanceAdQueue() {
        nativeAdContainer!!.removeAllViews()
        if (pendingAdTypes.size > 0) {
            pendingAdTypes.removeAt(0)
        }
        if (pendingAdTypes.size == 0) {
            showFallback()
        } else loadAdForType()
    }

    /**
     * Clearing the queue last lets the next loadAds call rebuild it from the current configs.
     */
    internal fun finishLoading() {
        loaded = true
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.stopShimmer()
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onLoaded()
        }
        pendingAdTypes.clear()
    }

    /**
     * Sets the adType that getNativeKey reads for codes 0 and 1, so it only affects requests
     * started after the call; does nothing while attrModel is null.
     */
    fun setExit(exit: Boolean) {
        if (attrModel != null) {
            if (exit) attrModel!!.adType = AdMode.Exit else attrModel!!.adType = AdMode.Normal
        }
    }
}

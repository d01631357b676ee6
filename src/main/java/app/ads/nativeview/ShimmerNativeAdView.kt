package app.ads.nativeview

import android.content.Context
import android.os.RemoteException
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.cache.data.local.AdCacheLoader
import app.ads.cache.data.local.AdCacheManager
import app.ads.callback.OnLoadedResponse
import ads.nativead.view.AdMode
import ads.nativead.view.AdSize
import ads.nativead.view.BaseNativeAdView
import app.ads.util.ConfigStore
import app.ads.util.RandomUtil
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeBannerAd
import com.facebook.shimmer.ShimmerFrameLayout
import com.free.spin.random.decision.R
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.ViewBinder
import j.c.b.c.e.a.ci2
import j.c.b.c.e.a.d5
import j.c.b.c.e.a.ea
import j.c.b.c.e.a.jh2
import j.c.b.c.e.a.oh2
import j.c.b.c.e.a.pg2
import j.c.b.c.e.a.uj2
import j.c.b.c.e.a.wg2
import j.c.b.c.e.a.xj2
import java.util.Objects
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

abstract class ShimmerNativeAdView(context: Context, attrs: AttributeSet) :
    BaseNativeAdView(context, attrs) {
    var shimmerFrameLayout: ShimmerFrameLayout? = null
    var nativeAdContainer: LinearLayout? = null
    var root: RelativeLayout? = null
    var background: View? = null
    var myImageViewAdsHolder: ImageView? = null
    var mediumAdView: NativeAdLayout? = null
    var googleAdView: AdMobNativeView? = null
    var facebookAdView: FacebookNativeView? = null
    var mopubAdView: MoPubNativeView? = null
    private var loaded = false
    val SHRIMER_IDS =
        intArrayOf(
            R.id.myLayoutExtra,
            R.id.native_ad_icon_image,
            R.id.primary,
            R.id.secondary,
            R.id.native_ad_main_image,
            R.id.body,
            R.id.cta
        )
    var layoutMediumId = R.layout.native_layout_medium
    private var fallbackImageResId = -1

    //Fb = 0
    //Google = 1
    //MoPub = 2
    //Sharef = 3
    private val pendingAdTypes: MutableList<Int> = ArrayList()
    /**
     * Rebuilds the queue from config. Facebook and Google come first, then MoPub, then Sharef
     * last. Config is read through !!, so dataCenterSharef must be set before loading.
     */
    private fun getType() {
        pendingAdTypes.clear()
        val fb = dataCenterSharef!!.facebookConfig
        val gg = dataCenterSharef!!.googleConfig
        val ass = dataCenterSharef!!.myAssConfig
        val mopub = dataCenterSharef!!.mopubConfig
        val aif = dataCenterSharef!!.appInfo
        // Facebook counts only for a size it is enabled for: Medium needs isNativeEnable, Banner
        // needs isNativeBannerEnable, and any other size never qualifies. Both networks also need
        // appInfo.live == 1.
        val fbIsLive = (fb != null && aif != null
                && ((fb.isNativeEnable
                && attrModel!!.adSize == AdSize.Medium) || (attrModel!!.adSize == AdSize.Banner
                && fb.isNativeBannerEnable)) && aif.live == 1)
        val ggIsLive = (gg != null && aif != null && gg.isNativeEnable
                && aif.live == 1)

        // both networks live: random order
        if (ggIsLive && fbIsLive) {
            if (RandomUtil.nextInt(0, 1) == 0) {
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
        // Sharef is queued only after init is done, the ad key is non-empty, the cache holds items
        // and its nativeEnable is 1. adKey must be non-null here.
        if (ConfigStore.getInstance(context).prefs!!.getBoolean("Key_Init_done", false)) {
            val key = dataCenterSharef!!.adKey
            var hasItem = false
            if (key!!.isNotEmpty()) {
                try {
                    val entity = AdCacheLoader.getCache(context)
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
     * Final state once every source has failed or none was queued. The failure callback fires
     * before the placeholder is shown.
     */
    fun showFallback() {
        loaded = false
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onFailed()
        }
        myImageViewAdsHolder!!.visibility = VISIBLE
        shimmerFrameLayout!!.b()
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.a(null)
        shimmerFrameLayout!!.clearAnimation()
        // -1 means no fallback image was set, so the holder keeps whatever image it already shows.
        if (fallbackImageResId != -1) {
            myImageViewAdsHolder!!.setImageResource(fallbackImageResId)
        }
    }

    /**
     * Starts a waterfall only when the queue is empty. A call while sources are still pending does
     * nothing.
     */
    open fun loadAds() {
        if (myImageViewAdsHolder != null) {
            myImageViewAdsHolder!!.visibility = GONE
        }
        if (pendingAdTypes.size == 0) {
            getType()
            if (pendingAdTypes.size > 0) {
                shimmerFrameLayout!!.visibility = VISIBLE
                // start the shimmer animation if it is attached and not running yet
                val shimmer = shimmerFrameLayout!!.f
                val animator = shimmer.e
                if (animator != null && !animator.isStarted && shimmer.callback != null) {
                    shimmer.e.start()
                }
                loadAdForType()
            } else {
                // No source qualified, so the placeholder shows at once without starting the
                // shimmer.
                showFallback()
            }
        }
    }

    /**
     * Loads the head of the queue. Each branch clears the container and creates a fresh network
     * view. Its listener sends failures to advanceAdQueue and success to finishLoading.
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
                    // A missing config, disabled appInfo or empty key ends in notifyFailed instead
                    // of a request.
                    val fb = facebookView.dataCenterSharef!!.facebookConfig
                    if (fb == null) {
                        facebookView.notifyFailed()
                    } else {
                        val aif = facebookView.dataCenterSharef!!.appInfo
                        if (aif != null && aif.live == 1) {
                            // Medium uses a full native ad keyed by adType, so setExit changes
                            // which key is read. Other sizes load a native banner from
                            // native_banner.
                            if (facebookView.attrModel!!.adSize == AdSize.Medium) {
                                val nativeKey = fb.getNativeKey(facebookView.attrModel!!.adType)
                                if (nativeKey != null && nativeKey.isNotEmpty()) {
                                    val base: NativeAdBase = NativeAd(facebookView.context, nativeKey)
                                    facebookView.nativeAd = base
                                    val builder = base.buildLoadAdConfig()
                                    builder.withAdListener(facebookView)
                                    facebookView.nativeAd!!.loadAd(builder.build())
                                } else {
                                    facebookView.notifyFailed()
                                }
                            } else {
                                val nativeBanner = fb.native_banner
                                if (nativeBanner != null && nativeBanner.isNotEmpty()) {
                                    val ad = NativeBannerAd(facebookView.context, nativeBanner)
                                    facebookView.nativeBannerAd = ad
                                    val builder = ad.buildLoadAdConfig()
                                    builder.withAdListener(facebookView)
                                    facebookView.nativeBannerAd!!.loadAd(builder.build())
                                } else {
                                    facebookView.notifyFailed()
                                }
                            }
                        } else {
                            facebookView.notifyFailed()
                        }
                    }
                }
                1 -> {
                    nativeAdContainer!!.removeAllViews()
                    googleAdView = AdMobNativeView(context, attrModel)
                    googleAdView!!.onLoadedResponse = RegularAdListener(this)
                    val googleView = googleAdView!!
                    googleView.layoutResId = layoutMediumId
                    val gg = googleView.dataCenterSharef!!.googleConfig
                    if (gg == null) {
                        googleView.notifyFailed()
                    } else {
                        val nativeKey = gg.getNativeKey(googleView.attrModel!!.adType)
                        val aif = googleView.dataCenterSharef!!.appInfo
                        // A Google request needs a non-empty key for the current adType and
                        // appInfo.live == 1.
                        if (nativeKey != null && nativeKey.isNotEmpty() && aif != null && aif.live == 1) {
                            // build the ad loader with its listeners, then request a native ad
                            val adContext = googleView.context
                            i.u.b.a.t0.a.i(adContext, "context cannot be null")
                            val clientFactory = oh2.j_4.b
                            val adapterCreator = ea()
                            Objects.requireNonNull(clientFactory)
                            val loaderBuilder =
                                jh2(clientFactory, adContext, nativeKey, adapterCreator).b(adContext, false) as ci2
                            val nativeAdLoadedListener = AdMobNativeAdLoadedListener(googleView)
                            // A failure to attach either listener is only logged, and building and
                            // loading continue without it.
                            try {
                                loaderBuilder.x5(d5(nativeAdLoadedListener))
                            } catch (e: RemoteException) {
                                j.c.b.c.a.w.a.J1("Failed to add google native ad listener", e)
                            }
                            val adListener = AdMobAdListener(googleView)
                            try {
                                loaderBuilder.Q4(pg2(adListener))
                            } catch (e: RemoteException) {
                                j.c.b.c.a.w.a.J1("Failed to set AdListener.", e)
                            }
                            var adLoader: j.c.b.c.a.d? = null
                            try {
                                val loaderClient = loaderBuilder.H5()
                                adLoader = j.c.b.c.a.d(adContext, loaderClient)
                            } catch (e: RemoteException) {
                                j.c.b.c.a.w.a.F1("Failed to build AdLoader.", e)
                            }
                            googleView.adLoader = adLoader
                            val loader = adLoader!!
                            val requestBuilder = xj2()
                            requestBuilder.d.add("YOUR_TEST_DEVICE_ID")
                            val adRequest = uj2(requestBuilder)
                            try {
                                loader.b.v5(wg2.a(loader.a_4, adRequest))
                            } catch (e: RemoteException) {
                                j.c.b.c.a.w.a.F1("Failed to load ad.", e)
                            }
                        } else {
                            googleView.notifyFailed()
                        }
                    }
                }
                2 -> {
                    nativeAdContainer!!.removeAllViews()
                    mopubAdView = MoPubNativeView(context, attrModel)
                    mopubAdView!!.onLoadedResponse = ThirdAdListener(this)
                    val mopubView = mopubAdView!!
                    mopubView.layoutResId = layoutMediumId
                    val mopub = mopubView.dataCenterSharef!!.mopubConfig
                    // With no MoPub config, the listener is told directly and the view is emptied.
                    // Nothing is requested.
                    if (mopub == null) {
                        if (mopubView.onLoadedResponse != null) {
                            mopubView.onLoadedResponse!!.onFailed()
                        }
                        mopubView.removeAllViews()
                    } else {
                        if (mopub.nativeAds != null && mopub.nativeAds!!.isNotEmpty()) {
                            mopubView.moPubNative = MoPubNative(mopubView.context, mopub.nativeAds!!, mopubView)
                            val binder: ViewBinder
                            // Medium binds the main image and the body text. Other sizes have no
                            // main image and show the secondary line as text.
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
                            // Skips the failure path below, which is only reached when nativeAds
                            // is null or empty.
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
                    mediumAdView = NativeAdLayout(context, attrModel)
                    // The adaptive layout fills the container's height, while other layouts take
                    // only the height they need. Unlike the other sources, this view is added to
                    // the container before loading.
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
                    // Sharef loads only after init is done and the cache manager is ready.
                    // Otherwise it fails at once so the queue moves on.
                    if (ConfigStore.getInstance(sharefView.context).prefs!!.getBoolean(
                            "Key_Init_done",
                            false
                        ) && AdCacheManager.getInstance(sharefView.context).isReady
                    ) {
                        sharefView.adScope.launch {
                            coroutineScope {
                                val res = sharefView.loadRecordOnInternet()
                                // The network fetch runs only when loadRecordOnInternet returns 0.
                                if (res == 0) sharefView.sharefFetchAdInternet()
                            }
                        }
                    } else {
                        if (sharefView.onLoadedResponse != null) sharefView.onLoadedResponse!!.onFailed()
                    }
                }
            }
        }
    }

    /**
     * Drops the failed head and tries the next source, or shows the fallback when none remain. The
     * size check keeps removeAt from throwing on an empty queue.
     */
    private fun advanceAdQueue() {
        nativeAdContainer!!.removeAllViews()
        if (pendingAdTypes.size > 0) {
            pendingAdTypes.removeAt(0)
        }
        if (pendingAdTypes.size == 0) {
            showFallback()
        } else loadAdForType()
    }

    /**
     * Clearing the queue lets the next loadAds call rebuild it through getType.
     */
    private fun finishLoading() {
        loaded = true
        shimmerFrameLayout!!.visibility = INVISIBLE
        shimmerFrameLayout!!.b()
        if (onLoadedResponse != null) {
            onLoadedResponse!!.onLoaded()
        }
        pendingAdTypes.clear()
    }

    /**
     * Changes the ad type used to choose native keys, so it only takes effect on the next load.
     * Does nothing while attrModel is null.
     */
    fun setExit(exit: Boolean) {
        if (attrModel != null) {
            if (exit) attrModel!!.adType = AdMode.Exit else attrModel!!.adType = AdMode.Normal
        }
    }

    // Google
    private class RegularAdListener(private val view: ShimmerNativeAdView) : OnLoadedResponse {
        override fun onFailed() {
            view.advanceAdQueue()
        }

        override fun onLoaded() {
            view.finishLoading()
        }
    }

    // Facebook
    private class SecondAdListener(private val view: ShimmerNativeAdView) : OnLoadedResponse {
        override fun onFailed() {
            view.advanceAdQueue()
        }

        override fun onLoaded() {
            view.finishLoading()
        }
    }

    // MoPub
    private class ThirdAdListener(private val view: ShimmerNativeAdView) : OnLoadedResponse {
        override fun onFailed() {
            view.advanceAdQueue()
        }

        override fun onLoaded() {
            view.finishLoading()
        }
    }

    // Sharef
    private class EmptyAdListener(private val view: ShimmerNativeAdView) : OnLoadedResponse {
        override fun onFailed() {
            view.advanceAdQueue()
        }

        override fun onLoaded() {
            view.finishLoading()
        }
    }
}

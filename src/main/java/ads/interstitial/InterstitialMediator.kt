/*
 * Picks and shows full-screen interstitial ads from AdMob, Facebook Audience Network, MoPub, Unity
 * Ads and an in-house owner source, driven by settings read from ConfigStore. loadAds reads the
 * AppAmong config and starts or refreshes a load for each enabled network, backing off AdMob and
 * Facebook after repeated failures. showAd asks selectAdType for a ready source, ranked by
 * configured weight and past show counts, then raises that type's count, shows the ad and records
 * the show time. One shared instance, kept in the companion, holds the loaded ad objects, failure
 * counters and the waiting callback between calls, and the three listener objects are built with
 * that instance. The application's videoPending flag marks an ad on screen and silences failure
 * reports while it is set.
 */
package ads.interstitial

import android.content.Intent
import android.os.Bundle
import com.facebook.ads.AbstractAdListener
import com.facebook.ads.InterstitialAd
import com.mopub.mobileads.MoPubInterstitial
import com.unity3d.ads.UnityAds
import com.google.android.gms.ads.AdRequest
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import ixbezo.cucumbering.utils.RandomUtil
import common.app.ads.sort.AdPriorityComparator
import common.app.ads.sort.AdRatioComparator
import app.core.SmartApplication
import ui.listener.StateListener
import common.app.data.model.AdCandidate
import common.app.data.model.AdType
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import ixbezo.cucumbering.data.local.cache.AdCacheManager
import java.util.Collections
import java.util.Date
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.MyAss
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong
import ixbezo.cucumbering.data.network.model.sub.refresh.InDura
import ixbezo.cucumbering.ui.screen.owner.UtilizeActivity

class InterstitialMediator(val context: SmartApplication) {

    companion object {
        var instance: InterstitialMediator? = null

        /**
         * Creates the instance on the first call only; later calls return the stored instance and
         * ignore their argument.
         */
        fun getInstance(app: SmartApplication): InterstitialMediator =
            instance ?: InterstitialMediator(app).also { instance = it }
    }

    var appInfo: AppInFor? = null
    var amongConfig: AppAmong? = null
    var mopubHolder: InterstitialManager? = null
    var admobInterstitial: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Compared with maxFailures in loadAdmob, which is the only place in this class that resets it
     * to zero.
     */
    var admobFailCount = 0
    var fbInterstitial: InterstitialAd? = null
    /**
     * Set to true just before each Facebook load; while it is true, loadAds will not start another
     * Facebook load.
     */
    var fbLoading = false
    var fbFailCount = 0
    var unityInterstitial: UnityInterstitial? = null

    /**
     * Resolved once, at construction, from the shared ConfigStore.instance, which is created and
     * stored if it is still null.
     */
    var store: ConfigStore = ConfigStore.instance ?: ConfigStore(context).also { ConfigStore.instance = it }

    var adCallback: StateListener? = null

    /**
     * Built once with this mediator, so every new AdMob, Facebook or MoPub ad object gets the same
     * listener.
     */
    val admobListener: com.google.android.gms.ads.AdListener = AdmobInterstitialListener(this)

    val fbListener: AbstractAdListener = FbInterstitialListener(this)

    val mopubListener: MoPubInterstitial.InterstitialAdListener = MopubInterstitialListener(this)

    /**
     * 5 minutes is 300,000 ms, the wait after maxFailures failures; 25 minutes is 1,500,000 ms,
     * the age after which a loaded ad is loaded again.
     */
    val failWindowMillis = 5 * 60 * 1000
    val expiryMillis = 25 * 60 * 1000
    val maxFailures = 3

    /**
     * Reports false to the waiting callback, unless an ad is on screen: then the callback is
     * waiting on that ad and must not also hear a failure.
     */
    fun reportAdFailed() {
        if (!context.videoPending) {
            adCallback?.onStateChanged(false)
        }
    }

    /** A shown interstitial was closed: the waiting callback hears true and the next one loads. */
    fun onAdClosed() {
        // Clears the flag first, so failure reports work again, and after the callback calls
        // loadAds to get the next ad ready.
        context.videoPending = false
        adCallback?.onStateChanged(true)
        loadAds()
    }

    fun loadAdmob(publisherId: String?) {
        // Backoff: after 3 failures a load is allowed only once 5 minutes have passed since the
        // stored AdMob fail time. With the last failure 4 minutes ago, 240,000 < 300,000, so the
        // count stays at 3 and nothing loads. At 6 minutes the count resets to 0 and the load goes
        // ahead.
        if (admobFailCount >= maxFailures) {
            val now = Date().time
            val failTime = store.lastFailTime(AdType.TYPE_GG)
            if (now - failTime >= failWindowMillis) {
                admobFailCount = 0
            }
        }
        if (admobFailCount < maxFailures) {
            // Each load builds a new ad object that replaces the old one. The listener is attached
            // before loadAd so that the load result reaches admobListener.
            admobInterstitial = com.google.android.gms.ads.InterstitialAd(context)
            admobInterstitial!!.setAdListener(admobListener)
            admobInterstitial!!.setAdUnitId(publisherId)
            val adRequest = AdRequest.Builder().build()
            admobInterstitial!!.loadAd(adRequest)
        }
    }

    fun loadFb(placementId: String?) {
        // Same backoff as loadAdmob, timed from the stored Facebook fail time.
        if (fbFailCount >= maxFailures) {
            val now = Date().time
            val failTime = store.lastFailTime(AdType.TYPE_FB)
            if (now - failTime >= failWindowMillis) {
                fbFailCount = 0
            }
        }
        if (fbFailCount < maxFailures) {
            fbInterstitial = InterstitialAd(context, placementId)
            val config = fbInterstitial!!.buildLoadAdConfig()
                .withAdListener(fbListener)
                .build()
            fbLoading = true
            fbInterstitial!!.loadAd(config)
        }
    }

    /**
     * Builds a candidate for each source that is enabled and has a positive weight, puts their
     * types in an order (random by weight, or by shown count against weight), then returns the
     * first type whose ad is ready. It returns TYPE_EMPTY if there is no config, no candidate or
     * no ready ad.
     */
    fun selectAdType(): AdType {
        val none = AdType.TYPE_EMPTY
        val mopub = AdType.TYPE_MOPUB
        val unity = AdType.TYPE_UNITY
        val admob = AdType.TYPE_GG
        val fan = AdType.TYPE_FB
        val owner = AdType.TYPE_OWNER
        val config = ConfigStore.instance ?: ConfigStore(context).also { ConfigStore.instance = it }
        val list = ArrayList<AdCandidate>()
        val among = config.appAmong()
        // Master switch: without an AppAmong config with enable == 1, no source is considered at
        // all.
        if (among == null || among.enable != 1) {
            return none
        }
        val ass: MyAss? = config.myAss
        // The owner weight is among.owner only when myAss.interstitial is 1, otherwise 0.
        // Candidates with weight 0 never enter the list, which is filled in the order owner, fb,
        // admob, unity, mopub.
        val ownerCandidate =
            AdCandidate(owner, if (ass != null && ass.interstitial == 1) among.owner else 0, config.adCount(owner))
        if (ownerCandidate.weight > 0) {
            list.add(ownerCandidate)
        }
        val fConfig = config.fbConfig()
        val fbCandidate =
            AdCandidate(fan, if (fConfig != null && fConfig.enable == 1) among.fb else 0, config.adCount(fan))
        if (fbCandidate.weight > 0) {
            list.add(fbCandidate)
        }
        val mAdmob = config.ggConfig()
        val candidate =
            AdCandidate(admob, if (mAdmob != null && mAdmob.enable == 1) among.gg else 0, config.adCount(admob))
        if (candidate.weight > 0) {
            list.add(candidate)
        }
        val unityConfig = config.unityConfig()
        val candidate2 =
            AdCandidate(unity, if (unityConfig != null && unityConfig.enable == 1) among.unity else 0, config.adCount(unity))
        if (candidate2.weight > 0) {
            list.add(candidate2)
        }
        val mopubConfig = config.mopubConfig()
        val candidate3 =
            AdCandidate(mopub, if (mopubConfig != null && mopubConfig.enable == 1) among.mopub else 0, config.adCount(mopub))
        if (candidate3.weight > 0) {
            list.add(candidate3)
        }
        if (list.isEmpty()) {
            return none
        }
        // Adds up how many times the listed types have been shown.
        val candidateCount = list.size
        var sum = 0
        for (count in 0 until candidateCount) {
            sum += list[count].count
        }
        // Once the listed types have been shown 50 times in all, every count is reset in memory
        // and in the store. Counts 30, 15 and 5 sum to 50, so all become 0, and the next pick
        // takes the random branch.
        if (sum >= 50) {
            for (count in list.indices) {
                list[count].count = 0
                val adType = list[count].type
                config.setAdCount(adType, 0)
            }
        }
        val adTypes = ArrayList<AdType>()
        // The list is sorted by AdPriorityComparator before the running sums are built, so this
        // order decides which slice of the random draw each type owns.
        Collections.sort(list, AdPriorityComparator())
        val listSize = list.size
        var totalWeight = 0
        var totalCount = 0
        for (i in 0 until listSize) {
            totalWeight += list[i].weight
            totalCount += list[i].count
        }
        if (totalWeight > 0) {
            if (totalCount < 6) {
                // Few ads shown so far: pick the first type at random by weight
                totalCount = RandomUtil.randomInt(1, totalWeight)
                val size2 = list.size
                val weights = IntArray(size2)
                var j: Int
                // weights[i] becomes the running sum of the weights at indexes 0 to i. Weights 50,
                // 30 and 20 give 50, 80 and 100.
                for (i0 in 0 until size2) {
                    if (i0 >= 0) {
                        j = 0
                        while (true) {
                            weights.set(i0, weights.get(i0) + list[j].weight)
                            if (j == i0) break
                            ++j
                        }
                    }
                }
                var type: AdType = none
                // A draw at or below weights[0] picks the first type. A higher draw picks index j
                // where weights[j-1] < draw <= weights[j]: with sums 50, 80, 100, a draw of 65
                // picks index 1. A draw above the last sum leaves the type as none.
                if (totalCount > weights[0]) {
                    j = 0
                    while (j < size2) {
                        if (j > 0 && totalCount > weights[j - 1] && totalCount <= weights[j]) {
                            type = list[j].type
                            break
                        }
                        ++j
                    }
                } else {
                    type = list[0].type
                }
                // The drawn type goes first, then every other type with a positive weight, taken
                // from the end of the list backwards, as a fallback. For a list A, B, C with B
                // drawn, the order is B, C, A.
                if (type != none) {
                    adTypes.add(type)
                    j = list.size - 1
                    while (j >= 0) {
                        val element: AdCandidate = list[j]
                        if ((element.type != type) and (element.weight > 0)) {
                            adTypes.add(element.type)
                        }
                        --j
                    }
                } else {
                    // If nothing was drawn, all positive-weight types are added from the end of
                    // the list backwards.
                    j = list.size - 1
                    while (j >= 0) {
                        val element: AdCandidate = list[j]
                        if (element.weight > 0) {
                            adTypes.add(element.type)
                        }
                        --j
                    }
                }
            } else {
                // Otherwise order by shown count relative to weight
                for (i1 in list.indices) {
                    if (list[i1].weight > 0) {
                        // The ratio is shown count over weight: a count of 4 with weight 50 gives
                        // 0.08, and a count of 3 with weight 20 gives 0.15. A zero weight gets
                        // 10000 so that no division by zero happens.
                        list[i1].ratio = list[i1].count.toFloat() / list[i1].weight.toFloat()
                    } else {
                        list[i1].ratio = 10000.0f
                    }
                }
                // AdRatioComparator sets the order; only types with a positive weight are kept.
                Collections.sort(list, AdRatioComparator())
                for (c in list.indices) {
                    if (list[c].weight > 0) {
                        adTypes.add(list[c].type)
                    }
                }
            }
        }
        if (adTypes.isEmpty()) {
            return none
        }
        // Walks the ordered types and returns the first one whose ad is ready at this moment, so a
        // type drawn first but not loaded falls through to the next.
        var i = 0
        while (true) {
            if (i >= adTypes.size) {
                break
            } else {
                when (adTypes[i]) {
                    admob -> {
                        if (admobInterstitial != null && admobInterstitial!!.isLoaded) {
                            return admob
                        }
                    }
                    fan -> {
                        if (fbInterstitial != null && fbInterstitial!!.isAdLoaded) {
                            return fan
                        }
                    }
                    unity -> {
                        if (isUnityReady) {
                            return unity
                        }
                    }
                    mopub -> {
                        val medium = mopubHolder?.mopubAd
                        if (medium != null && medium.isReady) {
                            return mopub
                        }
                    }
                    owner -> {
                        // The owner source needs a non-empty keyword and cached material from
                        // AdCacheLoader. Items whose appName appears in this app's own name are
                        // removed. Any exception, including one from an item with a null appName,
                        // is printed and leaves items empty, which skips the owner source.
                        val kw = config.keyword()
                        val items: ArrayList<DudeModel> = ArrayList()
                        if (kw != null && kw != "") {
                            try {
                                val res = AdCacheLoader.load(context)
                                val appName = AppUtils.getAppName(context)
                                val materialItems = res?.items
                                if (res != null && materialItems != null && materialItems.isNotEmpty()) {
                                    val subset: ArrayList<DudeModel> = ArrayList()
                                    var k = 0
                                    while (k < materialItems.size) {
                                        if (appName.contains(materialItems.get(k).appName!!)) {
                                            subset.add(materialItems.get(k))
                                        }
                                        ++k
                                    }
                                    if (subset.size > 0) {
                                        materialItems.removeAll(subset)
                                    }
                                    items.addAll(materialItems)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        var ok = false
                        if (items.isNotEmpty()) {
                            // Creates and stores the AdCacheManager singleton if needed; the owner
                            // source counts as ready only if that manager reports isReady.
                            ok = AdCacheManager.instance?.isReady ?: AdCacheManager(context).also {
                                AdCacheManager.instance = it
                            }.isReady
                        }
                        if (ok) {
                            return owner
                        }
                    }
                    else -> {}
                }
                ++i
            }
        }
        return none
    }

    /**
     * Needs both a UnityInterstitial object and UnityAds reporting the "video" placement as ready.
     */
    val isUnityReady: Boolean
        get() = unityInterstitial != null && UnityAds.isReady("video")

    /**
     * Returns at once when the AppAmong config is missing or disabled. Otherwise each enabled
     * network is checked, and a load starts only where the ad is missing, stale or not loaded.
     */
    fun loadAds() {
        amongConfig = store.appAmong()
        appInfo = store.appInfo
        val among = amongConfig ?: return
        if (among.enable != 1) {
            return
        }
        // A new UnityInterstitial is built on every call from context.currentActivity, and the !!
        // throws if there is no current activity.
        unityInterstitial = UnityInterstitial(context.currentActivity!!)
        unityInterstitial?.load()
        // The MoPub manager is created once and shared through InterstitialManager.instance. The
        // listener is attached again each time, and a load starts only when the ad is not ready.
        mopubHolder = InterstitialManager.instance ?: InterstitialManager(
            context.currentActivity).also {
            InterstitialManager.instance = it
        }
        mopubHolder?.mopubAd?.let { medium ->
            medium.setInterstitialAdListener(mopubListener)
            if (!medium.isReady) {
                mopubHolder?.load()
            }
        }
        val ggModel = store.ggConfig()
        val adUnitId = ggModel?.full
        // AdMob loads only with a non-empty full unit id, a positive among.gg, appInfo.live == 1
        // and ggModel.enable == 1.
        if (ggModel != null && adUnitId?.isNotEmpty() == true && among.gg > 0) {
            val live = appInfo
            if (live != null && live.live == 1) {
                if (ggModel.enable == 1) {
                    val interstitial = admobInterstitial
                    if (interstitial == null) {
                        loadAdmob(adUnitId)
                    } else {
                        // If the ad was last shown 30 minutes ago, elapsed is 1,800,000 >
                        // 1,500,000, so the ad is loaded again even though it is loaded, unless a
                        // load is already running.
                        val now = Date().time
                        val shown = store.lastShownTime(AdType.TYPE_GG)
                        var ok = interstitial.isLoaded
                        val elapsed = now - shown
                        // Reload when not loaded or expired, unless a load is still in progress
                        if (!ok || elapsed > expiryMillis) {
                            ok = interstitial.isLoading
                            if (!ok) {
                                loadAdmob(adUnitId)
                            }
                        }
                    }
                }
            }
        }

        val fbConfig = store.fbConfig()
        val placementId = fbConfig?.full
        if (fbConfig != null && placementId?.isNotEmpty() == true && among.fb > 0) {
            val appInfo1 = appInfo
            if (appInfo1 != null && appInfo1.live == 1) {
                if (fbConfig.enable == 1) {
                    val fbInter = fbInterstitial
                    if (fbInter == null) {
                        loadFb(placementId)
                    } else {
                        val now = Date().time
                        val shown = store.lastShownTime(AdType.TYPE_FB)
                        val elapsed = now - shown
                        // Facebook has no loading query here, so the fbLoading flag is what stops
                        // overlapping loads.
                        if (!fbLoading && (!fbInter.isAdLoaded || elapsed > expiryMillis)) {
                            loadFb(placementId)
                        }
                    }
                }
            }
        }

        val unityConfig = store.unityConfig()
        val fullUnity = unityConfig?.full
        // Unity loads again only when it is enabled, its full id is non-empty and no ad is ready
        // yet.
        if (unityConfig != null && unityConfig.enable == 1) {
            if (fullUnity?.isNotEmpty() == true) {
                if (!isUnityReady) {
                    unityInterstitial?.load()
                }
            }
        }
    }

    // True when the configured interval in minutes has passed since the last in-app ad
    val isAdsIntervalPassed: Boolean
        get() {
            val config = store
            // The interval comes from InDura JSON saved under "KEY_InDura_CONFIG". A missing or
            // blank value gives no InDura, and the getter then returns false.
            val json = config.sharedPreferences.getString("KEY_InDura_CONFIG", "")
            val inDura: InDura? = if (json != null && json.length != 0) {
                config.gson.fromJson(json, InDura::class.java)
            } else {
                null
            }
            val lastShown = store.sharedPreferences.getLong("LastAdsInAppTime", 0L)
            val now = Date()
            if ((inDura?.duration ?: 0) <= 0) {
                return false
            }
            // Integer division by 60000 rounds whole minutes down. With a duration of 3, a last
            // show 150 s ago gives 2, so false; at 180 s it gives 3, so true. A stored time of 0
            // makes any positive duration pass.
            return ((now.time - lastShown) / 60000).toInt() >= inDura!!.duration
        }

    /**
     * The callback is stored first so that later reportAdFailed and onAdClosed calls reach it. The
     * chosen type's count is raised before the show is tried, so a failed show still counts toward
     * selection.
     */
    fun showAd(callback: StateListener?) {
        adCallback = callback
        val selectAdType = selectAdType()
        val now = Date()
        val config = store
        val among = config.appAmong()
        if (selectAdType != AdType.TYPE_EMPTY && among != null && among.enable == 1) {
            val count = config.adCount(selectAdType)
            config.setAdCount(selectAdType, count + 1)
            when (selectAdType) {
                AdType.TYPE_GG -> {
                    val interstitial = admobInterstitial
                    if (interstitial != null && interstitial.isLoaded) {
                        // After a successful show the method returns without calling loadAds;
                        // onAdClosed starts the next load.
                        interstitial.show()
                        context.videoPending = true
                        config.setLastShownTime(now.time)
                        return
                    }
                    reportAdFailed()
                }
                AdType.TYPE_FB -> {
                    val interstitial = fbInterstitial
                    if (interstitial != null && interstitial.isAdLoaded) {
                        interstitial.show()
                        context.videoPending = true
                        config.setLastShownTime(now.time)
                        return
                    }
                    reportAdFailed()
                }
                AdType.TYPE_UNITY -> {
                    val unity = unityInterstitial
                    // For Unity, videoPending is set on the UnityInterstitial's application. The
                    // show time is written both to ConfigStore.instance and to store, and the
                    // branch then ends without calling loadAds.
                    if (unity != null && isUnityReady) {
                        val app = unity.application
                        if (app != null) {
                            app.videoPending = true
                        }
                        val showTime = Date()
                        val activity = unity.activity!!
                        val unityStore = ConfigStore.instance ?: ConfigStore(activity).also { ConfigStore.instance = it }
                        unityStore.setLastShownTime(showTime.time)
                        UnityAds.show(unity.activity, "video")
                        config.setLastShownTime(now.time)
                    } else {
                        reportAdFailed()
                    }
                }
                AdType.TYPE_MOPUB -> {
                    val moPub = mopubHolder?.mopubAd
                    // Unlike the other networks, a MoPub show does not set videoPending.
                    if (moPub != null && moPub.isReady) {
                        moPub.show()
                        config.setLastShownTime(now.time)
                        return
                    }
                    reportAdFailed()
                }
                AdType.TYPE_OWNER -> {
                    // This reads the application's store rather than store and throws if it is null.
                    val config2 = context.prefs!!.myAss
                    val among2 = context.prefs!!.appAmong()
                    val interstitial = config2 != null && config2.interstitial == 1
                    // If the flags read from context.prefs allow it, the owner source starts
                    // UtilizeActivity in a new task with SOURCE set to 1 and hands the callback to
                    // context.adsManager. Otherwise the callback hears false, unless an ad is
                    // pending. Either way the time is recorded and loading starts again.
                    if (interstitial and (among2 != null) && among2!!.enable == 1 && among2.owner > 0) {
                        context.adsManager = callback
                        val intent = Intent(context, UtilizeActivity::class.java)
                        val bundle = Bundle()
                        bundle.putInt("SOURCE", 1)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                        context.videoPending = true
                    } else if (!context.videoPending && callback != null) {
                        callback.onStateChanged(false)
                    }
                    config.setLastShownTime(now.time)
                    loadAds()
                }
                else -> {
                    reportAdFailed()
                    loadAds()
                }
            }
        } else {
            // If no ready type is found or the config is off, the failure is reported and all
            // networks are loaded again so the next call has a chance.
            reportAdFailed()
            loadAds()
        }
    }

    fun destroyFbAd() {
        // Destroys the Facebook ad but leaves fbInterstitial set to the destroyed object.
        val f = fbInterstitial
        f?.destroy()
    }

    /**
     * Destroys the MoPub ad, drops its listener and clears the shared manager, so the next loadAds
     * builds a new InterstitialManager. mopubHolder keeps the old one until then.
     */
    fun releaseMopub() {
        val medium = mopubHolder
        if (medium != null) {
            medium.mopubAd?.destroy()
            medium.listener = null
            InterstitialManager.instance = null
        }
    }
}

/*
 * Exercises the ad broker reached through app.helper, the Admob interstitial mediator, the house
 * native slot and a few MoPub-side helpers against the loopback backend. A test edits the
 * backend's init or toop answer before the activity starts. Most tests then build MainActivity and
 * wait in awaitInit until the init config and the campaign cache are stored, and only then ask for
 * an ad. Answers are gathered in lists filled by StateListener or AdLoadCallback, so an assertion
 * checks both which value came and how many times a callback fired.
 */
package ads

import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.callback.AdLoadCallback
import ads.interstitial.InterstitialMediator
import app.cache.dispatch.CacheEnqueueTask
import app.image.callback.BitmapResponseListener
import app.image.callback.ImageErrorListener
import app.network.queue.RequeueTask
import app.overlay.ProgressOverlay
import com.free.spin.random.decision.R
import com.jalvivik.random.spinwheel.MainActivity
import com.mopub.network.MoPubRequestQueue
import com.mopub.volley.CacheDispatcher
import com.mopub.volley.Request
import com.mopub.volley.VolleyError
import com.mopub.volley.toolbox.ImageLoader
import common.app.data.model.AdType
import ixbezo.cucumbering.ui.screen.owner.UtilizeActivity
import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import support.AppTest
import support.Backend
import ui.listener.StateListener
import java.util.Date

class AdsTest : AppTest() {
    /**
     * A getter, not a stored value: each read returns the server's live init object, so a put here
     * changes the answer served to the next init request.
     */
    private val init get() = Backend.server.data.getJSONObject("init")
    /**
     * The !! turns a missing helper into an immediate test failure instead of a skipped call.
     */
    private val broker get() = app.helper!!

    @Test
    fun withNothingToShowTheCallbackHearsFalseOnce() {
        // Setting interstitial to 0 in myAss leaves the broker nothing to show, and the test
        // expects that to be answered with a single false.
        init.getJSONObject("myAss").put("interstitial", 0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitInit()
        val answers = mutableListOf<Boolean>()
        broker.showAd(StateListener { answers += it })
        // The sleep lets background work finish before the looper is drained, so a late answer, or
        // a second one, would still land in the list before it is compared.
        Thread.sleep(200)
        idle()
        assertEquals(listOf(false), answers)
    }

    @Test
    fun theHouseInterstitialShowsAndItsCloseAnswersTheCallback() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitInit()
        val answers = mutableListOf<Boolean>()
        broker.showAd(StateListener { answers += it })
        // With the default config the broker starts UtilizeActivity itself, with SOURCE 1, and
        // marks videoPending while the answer is still owed.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(UtilizeActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("SOURCE", 0))
        assertTrue(app.videoPending)
        // Running the started intent through its whole lifecycle plays the user closing the ad; by
        // the time it is destroyed the listener has heard true once.
        Robolectric.buildActivity(UtilizeActivity::class.java, started).setup().pause().stop().destroy()
        assertEquals(listOf(true), answers)
    }

    @Test
    fun shownCountsStartOverAt50() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitInit()
        // 30 owner plus 20 FB shows make 50 in total. After one showAd the test expects FB back at
        // 0 and owner at 1, that is, the counts reset and then this house ad counted.
        store.setAdCount(AdType.TYPE_OWNER, 30)
        store.setAdCount(AdType.TYPE_FB, 20)
        // A null listener, because only the counting is under test here.
        broker.showAd(null)
        assertEquals(0, store.adCount(AdType.TYPE_FB))
        assertEquals(1, store.adCount(AdType.TYPE_OWNER))
    }

    @Test
    fun admobRestsFiveMinutesAfterThreeFailures() {
        // Built directly, without MainActivity, so only the mediator's own failure count and the
        // TYPE_GG fail time in the store are involved.
        val manager = InterstitialMediator(app)
        manager.loadAdmob("unit")
        // The first load gets a no-fill answer, which counts one failure and stamps a nonzero fail
        // time.
        waitFor("the no-fill answer") { manager.admobFailCount == 1 }
        assertTrue(store.lastFailTime(AdType.TYPE_GG) > 0)
        // Three failures, the last one 60 000 ms ago, are inside failWindowMillis, so this
        // loadAdmob is expected to leave admobInterstitial null.
        manager.admobFailCount = 3
        manager.admobInterstitial = null
        store.setLastFailTime(AdType.TYPE_GG, Date().time - 60_000)
        manager.loadAdmob("unit")
        assertNull(manager.admobInterstitial)
        // A fail time exactly failWindowMillis old already counts as outside the window: the count
        // goes back to 0 and an interstitial is created.
        store.setLastFailTime(AdType.TYPE_GG, Date().time - manager.failWindowMillis)
        manager.loadAdmob("unit")
        assertEquals(0, manager.admobFailCount)
        assertNotNull(manager.admobInterstitial)
    }

    /**
     * Turns each AdLoadCallback outcome into a string, so an assertion sees both which outcome
     * came and that it came only once.
     */
    private fun recorder(into: MutableList<String>) = object : AdLoadCallback {
        override fun onLoaded() { into += "loaded" }
        override fun onFailed() { into += "failed" }
    }

    @Test
    fun exitDialogSlotShowsAHouseNativeAdOnceCampaignsAreCached() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitInit()
        // The dialog's own slot is used; loadAd fills it from the campaigns that awaitInit waited
        // to see cached.
        val slot = activity.exitAndRatingDialog.binding!!.nativeAdsLayout
        activity.exitAndRatingDialog.loadAd()
        waitFor("the house native ad") { slot.isAdLoaded }
        assertEquals(View.VISIBLE, slot.visibility)
        val title = slot.nativeAdContainer!!.findViewById<TextView>(R.id.primary).text.toString()
        // Either cached campaign may be chosen, so the title is matched against both and used as
        // the failure message.
        assertTrue(title, title == "Block Puzzle" || title == "City Runner")
        slot.nativeAdContainer!!.findViewById<View>(R.id.cta).performClick()
        // The CTA link's referrer is 1_native: source 1 joined to the native ad type.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.endsWith("referrer=1_native"))
    }

    @Test
    fun withoutCampaignsTheSlotReportsFailureAndShowsItsPlaceholder() {
        // The start-up init may fill the cache before the slot asks: it then caches an empty list.
        Backend.server.data.getJSONObject("toop").put("campaings", JSONArray())
        // Inflated on its own, outside any dialog, so onLoadedResponse can be set before loadAds
        // runs.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val slot = LayoutInflater.from(activity).inflate(R.layout.item_wheel_ads, FrameLayout(activity), false) as NativeAdsLayout
        val outcomes = mutableListOf<String>()
        slot.onLoadedResponse = recorder(outcomes)
        slot.loadAds()
        waitFor("the slot's answer") { outcomes.isNotEmpty() }
        // With an empty list the only outcome is one failed, and the placeholder image is left
        // visible.
        assertEquals(listOf("failed"), outcomes)
        assertEquals(View.VISIBLE, slot.myImageViewAdsHolder!!.visibility)
    }

    @Test
    fun moPubSideHelpersDoWhatTheirCodeSays() {
        val cached = HashMap<String, Bitmap>()
        val loader = ImageLoader { key, bitmap -> cached[key] = bitmap }
        val ok = ImageLoader.BatchedImageRequest()
        val failed = ImageLoader.BatchedImageRequest()
        // Both keys are registered as in flight, so each listener finds a request under its key
        // and the results can then be read from batchedResponses.
        loader.inFlightRequests["a"] = ok
        loader.inFlightRequests["b"] = failed
        val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        BitmapResponseListener(loader, "a").onResponse(bitmap)
        val error = VolleyError()
        ImageErrorListener(loader, "b").onErrorResponse(error)
        // A success reaches both the cache callback given to the loader and the batched request;
        // an error is kept on its batched request.
        assertSame(bitmap, cached["a"])
        assertSame(bitmap, loader.batchedResponses["a"]!!.responseBitmap)
        assertSame(error, loader.batchedResponses["b"]!!.error)

        val request = Request()
        val dispatcher = CacheDispatcher()
        // run is called directly, on the test thread, and leaves the request at the head of the
        // dispatcher's cache queue.
        CacheEnqueueTask(dispatcher, request).run()
        assertSame(request, dispatcher.cacheQueue.peek())
        val queue = MoPubRequestQueue()
        val helper = queue.DelayedRequestHelper()
        queue.delayedRequests[request] = helper
        // Requeueing removes the request from delayedRequests and appends it to the queue's
        // request list.
        RequeueTask(helper, queue, request).run()
        assertTrue(queue.delayedRequests.isEmpty())
        assertEquals(listOf(request), queue.requests)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val overlay = ProgressOverlay(activity)
        // attachTo returns true and puts the overlay on the window's decor view, not on the
        // recycler passed in.
        assertTrue(overlay.attachTo(activity.findViewById(R.id.recycler)))
        assertSame(activity.window.decorView, overlay.parent)
        assertEquals(View.VISIBLE, overlay.visibility)
    }
}

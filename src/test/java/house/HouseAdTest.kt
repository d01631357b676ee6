/*
 * Drives the house ad screens, UtilizeActivity and DudeActivity, from a campaign list that
 * cacheCampaigns stores encrypted under TOOP_MAX, so no init has to run first. Each screen is
 * started with SOURCE 1 and puts a BaseGameFragment into R.id.content, and shown waits until that
 * fragment has its adData. Tests then check what the page shows, the links it opens with source
 * and ad type filled in, its timers, and how closing answers the StateListener kept in
 * app.adsManager. The last tests cover the game screen, the binding mapper's tag check and two
 * small widgets.
 */
package house

import android.content.Intent
import android.graphics.BlendModeColorFilter
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.config.AesCipher
import app.slider.BaseGameFragment
import app.slider.FullHtmlFragment
import app.slider.ProgressChromeClient
import app.slider.SliderFragment
import app.slider.StyleFragment
import com.free.spin.random.decision.R
import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.ui.screen.GamePlayActivity
import ixbezo.cucumbering.ui.screen.owner.DudeActivity
import ixbezo.cucumbering.ui.screen.owner.UtilizeActivity
import ixbezo.cucumbering.ui.widget.GiftAnimationLayout
import ixbezo.cucumbering.ui.widget.LoadingWidget
import ixbezo.cucumbering.ui.widget.webview.MyCustomWebView
import ixbezo.cucumbering.view.DataBinderMapperImpl
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import support.AppTest
import support.Backend
import ui.binding.ItemNativeAdBindingCopyImpl
import ui.binding.ItemNativeAdBindingImpl
import ui.listener.StateListener
import ui.widget.listener.GiftAnimationListener
import java.time.Duration

class HouseAdTest : AppTest() {
    /**
     * The server's live toop object, so the copy cached and any edit to campaings come from the
     * same data, which AppTest resets before each test.
     */
    private val toop get() = Backend.server.data.getJSONObject("toop")

    /**
     * commit writes synchronously, so the value is stored before the screen is built and reads it.
     */
    private fun cacheCampaigns() =
        store.sharedPreferences.edit().putString("TOOP_MAX", AesCipher.encrypt(toop.toString())).commit()

    /**
     * SOURCE 1 is the number that shows up at the start of the referrer links, as the 1 in 1_full.
     */
    private fun source1(cls: Class<*>) = Intent(app, cls).putExtra("SOURCE", 1)

    /**
     * The cast to T is unchecked, so a wrong type named by the caller fails where the caller uses
     * the fragment, not here.
     */
    private fun <T : Fragment> shown(activity: androidx.fragment.app.FragmentActivity): T {
        @Suppress("UNCHECKED_CAST")
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.content) as T
        // adData may be set after the fragment is attached, so assertions wait for it before
        // reading any view.
        waitFor("the campaigns") { (fragment as BaseGameFragment).adData != null }
        return fragment
    }

    @Test
    fun houseInterstitialShowsCampaignsAndTellsTheWaitingCallbackOnClose() {
        cacheCampaigns()
        val answers = mutableListOf<Boolean>()
        // The screen answers whatever listener is held in app.adsManager; videoPending marks an
        // answer as owed, and the test expects it cleared after close.
        app.adsManager = StateListener { answers += it }
        app.videoPending = true
        val controller = Robolectric.buildActivity(UtilizeActivity::class.java, source1(UtilizeActivity::class.java)).setup()
        val fragment = shown<BaseGameFragment>(controller.get())
        // Which page is shown is not fixed: a slider page holds both cached campaigns, and a style
        // page shows one of their titles.
        when (fragment) {
            is SliderFragment -> assertEquals(2, fragment.viewPager!!.adapter!!.count)
            is StyleFragment -> assertTrue(fragment.titleText!!.text.toString() in listOf("Block Puzzle", "City Runner"))
            else -> fail("unexpected page $fragment")
        }
        controller.pause().stop().destroy()
        assertEquals(listOf(true), answers)
        assertFalse(app.videoPending)
    }

    @Test
    fun styleButtonIsTintedWithOneOfTheCampaignColours() {
        cacheCampaigns()
        val activity = Robolectric.buildActivity(UtilizeActivity::class.java, source1(UtilizeActivity::class.java)).setup().get()
        // The fragment is put in by hand, so a style page is tested whatever page the activity
        // picked for itself.
        val style = StyleFragment().apply { arguments = activity.intent.extras }
        activity.supportFragmentManager.beginTransaction().replace(R.id.content, style).commitNow()
        // The tint is read from the filter on the background's current drawable and must resolve
        // to one of ApiConstants.colors.
        val tint = (style.actionButton!!.background.current.colorFilter as BlendModeColorFilter).color
        assertTrue(tint in ApiConstants.colors.map { ContextCompat.getColor(app, it) })
    }

    @Test
    fun openingACampaignLinkClosesTheScreenOnReturn() {
        cacheCampaigns()
        val controller = Robolectric.buildActivity(UtilizeActivity::class.java, source1(UtilizeActivity::class.java)).setup()
        val activity = controller.get()
        val fragment = shown<BaseGameFragment>(activity)
        if (fragment is SliderFragment) {
            val pager = fragment.viewPager!!
            // The pager is given an exact 320 by 400 size and laid out, so it has built its pages
            // before the action button is looked up.
            pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 320, 400)
        }
        fragment.requireView().findViewById<View>(R.id.myButtonAction).performClick()
        // The started link ends in referrer=1_full: source 1 and the ad type full.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("referrer=1_full"))
        // Pausing and resuming plays the user returning from the opened link, and the screen is
        // then expected to finish.
        controller.pause().resume()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aMissingOrEmptyCampaignListLeavesTheScreen() {
        // With nothing cached under TOOP_MAX the screen finishes on its own.
        val none = Robolectric.buildActivity(UtilizeActivity::class.java, source1(UtilizeActivity::class.java)).setup().get()
        waitFor("the screen to finish") { none.isFinishing }
        // An empty campaings array, cached the same way, must make the screen leave too.
        toop.put("campaings", JSONArray())
        cacheCampaigns()
        val empty = Robolectric.buildActivity(UtilizeActivity::class.java, source1(UtilizeActivity::class.java)).setup().get()
        waitFor("the screen to go back") { empty.isFinishing }
    }

    @Test
    fun housePageLoadsTheCampaignHtmlAndItsBridgeOpensLinksAndCloses() {
        cacheCampaigns()
        val answers = mutableListOf<Boolean>()
        app.adsManager = StateListener { answers += it }
        // DudeActivity shows a campaign as a web page in FullHtmlFragment.
        val activity = Robolectric.buildActivity(DudeActivity::class.java, source1(DudeActivity::class.java)).setup().get()
        val fragment = shown<FullHtmlFragment>(activity)
        // Either campaign's page may be chosen; its URL carries source=1, and showing it stores a
        // nonzero LAST_TIME_SHOW_ADS.
        assertTrue(shadowOf(fragment.webView).lastLoadedUrl in listOf("https://ads.example/puzzle.html?source=1", "https://ads.example/runner.html?source=1"))
        assertTrue(store.sharedPreferences.getLong("LAST_TIME_SHOW_ADS", 0L) > 0L)

        // goLink fills {SOURCE} and {ADS_TYPE} in the link, giving r=1_full, and the activity
        // still reports isReady afterwards.
        fragment.webView.JsBridge(activity).goLink("https://play.google.com/store/apps/details?id=x&r={SOURCE}_{ADS_TYPE}")
        idle()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("r=1_full"))
        assertTrue(activity.isReady)
        // Close, called as the page would through the bridge, finishes the activity and answers
        // the listener once with true.
        fragment.webView.JsBridge(activity).Close()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun housePageClosesAfterTenSecondsUnlessItReached30Percent() {
        cacheCampaigns()
        val slow = Robolectric.buildActivity(DudeActivity::class.java, source1(DudeActivity::class.java)).setup().get()
        val slowPage = shown<FullHtmlFragment>(slow)
        // 29 is one below the threshold, so the loading layout stays visible and the timer
        // finishes the screen.
        ProgressChromeClient(slowPage).onProgressChanged(slowPage.webView, 29)
        assertEquals(View.VISIBLE, slowPage.myLayoutLoading.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(slow.isFinishing)

        val loaded = Robolectric.buildActivity(DudeActivity::class.java, source1(DudeActivity::class.java)).setup().get()
        val loadedPage = shown<FullHtmlFragment>(loaded)
        // At 30 the loading layout is hidden and the same eleven seconds pass without finishing.
        ProgressChromeClient(loadedPage).onProgressChanged(loadedPage.webView, 30)
        assertEquals(View.GONE, loadedPage.myLayoutLoading.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(loaded.isFinishing)

        // A page left before its ten seconds takes its timer with it: a timer left behind would
        // crash on the detached page or end the task.
        val left = Robolectric.buildActivity(DudeActivity::class.java, source1(DudeActivity::class.java)).setup()
        shown<FullHtmlFragment>(left.get())
        left.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // The destroyed activity was never finished, so true here would mean its timer still fired
        // after destroy.
        assertFalse(left.get().isFinishing)
    }

    @Test
    fun gameScreenLoadsItsPageWithHeadersAndShowsStartWhenItFinishes() {
        // The headers map travels as a Serializable extra; both the first load and later
        // navigation are expected to carry X-Player 7.
        val intent = Intent(app, GamePlayActivity::class.java).putExtra("url", "https://games.example/play")
            .putExtra("headers", hashMapOf("X-Player" to "7")).putExtra("title", "Puzzle")
        val controller = Robolectric.buildActivity(GamePlayActivity::class.java, intent).setup()
        val activity = controller.get()
        val binding = activity.binding!!
        val web = shadowOf(binding.webView)
        assertEquals("https://games.example/play", web.lastLoadedUrl)
        assertEquals("7", web.lastAdditionalHttpHeaders["X-Player"])
        assertEquals(View.GONE, binding.startButton.visibility)
        // The client callbacks are called by hand; a finished page shows the start button and sets
        // pageLoaded.
        web.webViewClient.onPageFinished(binding.webView, "https://games.example/play")
        assertEquals(View.VISIBLE, binding.startButton.visibility)
        assertTrue(activity.pageLoaded)
        web.webViewClient.shouldOverrideUrlLoading(binding.webView, "https://games.example/level2")
        // After the in-page navigation the last load still carries the header.
        assertEquals("7", web.lastAdditionalHttpHeaders["X-Player"])
        // No ad fills the slot, so the logo shows.
        waitFor("the ad slot to give up") { binding.logoImage.visibility == View.VISIBLE }
        // The empty slot becomes INVISIBLE, not GONE, while the logo shows in its place.
        assertEquals(View.INVISIBLE, binding.nativeAdsLayout.visibility)
        binding.closeImage.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bindingMapperChecksTheRootTag() {
        // Inflated without a parent, so the root keeps the tag its layout file gives it.
        fun inflate() = LayoutInflater.from(app).inflate(R.layout.layout_custom_dialog, null)
        val mapper = DataBinderMapperImpl()
        // The layout's own tag maps to ItemNativeAdBindingImpl, while a layout-land tag maps to
        // the Copy variant.
        assertTrue(mapper.getDataBinder(null, inflate(), R.layout.layout_custom_dialog) is ItemNativeAdBindingImpl)
        val view = inflate()
        view.tag = "layout-land/layout_custom_dialog_0"
        assertTrue(mapper.getDataBinder(null, view, R.layout.layout_custom_dialog) is ItemNativeAdBindingCopyImpl)
        val wrong = inflate()
        wrong.tag = "layout/activity_game_play_0"
        // Any other tag is rejected with an IllegalArgumentException naming the layout and the tag
        // received.
        try {
            mapper.getDataBinder(null, wrong, R.layout.layout_custom_dialog)
            fail("a wrong tag was accepted")
        } catch (e: IllegalArgumentException) {
            assertEquals("The tag for layout_custom_dialog is invalid. Received: layout/activity_game_play_0", e.message)
        }
    }

    @Test
    fun loadingWidgetForwardsRetryAndGiftBoxReportsItsAnimation() {
        // Built with a null attribute set, as code would create it.
        val loading = LoadingWidget(app, null)
        var retries = 0
        loading.onRetryClickListener = View.OnClickListener { retries++ }
        // A click on the retry layout reaches the listener set from outside exactly once.
        loading.findViewById<View>(R.id.myLayoutRetry).performClick()
        assertEquals(1, retries)

        val gift = GiftAnimationLayout(app, null)
        var done = 0
        gift.setOnAnimSuccessListener(object : GiftAnimationLayout.OnAnimSuccessListener {
            override fun onAnimSuccess() { done++ }
        })
        // The animation listener is driven by hand: start hides imgLigh, end shows it again and
        // reports success once to the gift's listener.
        val listener = GiftAnimationListener(gift)
        listener.onAnimationStart(AlphaAnimation(0f, 1f))
        assertEquals(View.INVISIBLE, gift.findViewById<View>(R.id.imgLigh).visibility)
        listener.onAnimationEnd(AlphaAnimation(0f, 1f))
        assertEquals(View.VISIBLE, gift.findViewById<View>(R.id.imgLigh).visibility)
        assertEquals(1, done)
    }
}

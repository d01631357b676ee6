/*
 * Follows the app's start-up against the loopback backend: the init request and the config it
 * stores, the ad-id tracking call, the toop campaign fetch and its codes, the limit on how often
 * init runs, and the prompts shown after init. Most prompt tests first edit the init answer, then
 * build MainActivity and let mainAfterInit wait until init, its prompt check and the campaign
 * fetch have ended, so dialogs are read without racing the coroutines. Results are read back from
 * ConfigStore, its SharedPreferences and AdCacheLoader, and requests sent are read from the
 * server's lastRequests.
 */
package startup

import android.view.View
import android.widget.TextView
import app.config.AesCipher
import app.core.SmartApplication
import app.smart.ads.getToopAds
import app.ui.dialog.SuggestAppDialog
import app.ui.dialog.UpdateDialog
import com.free.spin.random.decision.R
import com.jalvivik.random.spinwheel.MainActivity
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import ixbezo.cucumbering.utils.tasks.initAds
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import support.AppTest
import support.Backend
import support.ExitCatcher

class StartupTest : AppTest() {
    /**
     * A getter over the server's live init object, so a put here changes the next init answer.
     */
    private val init get() = Backend.server.data.getJSONObject("init")

    @Test
    fun initStoresTheConfigAndTheCampaignCache() {
        val outcomes = mutableListOf<String>()
        // Set before waiting, so the running init's result reaches it; the test expects one
        // onInitialized and no failure.
        app.initCallback = object : SmartApplication.InitCallback {
            override fun onInitialized() { outcomes += "initialized" }
            override fun onInitFailed() { outcomes += "failed" }
        }
        awaitInit()
        assertEquals(listOf("initialized"), outcomes)
        // The init request names the app by its package as pk.
        assertEquals(app.packageName, Backend.server.lastRequests["init"]!!.getString("pk"))
        assertEquals(1, store.appInfo!!.live)
        assertEquals(1, store.myAss!!.interstitial)
        assertEquals(40, store.appAmong()!!.owner)
        assertEquals("gg-native-exit", store.ggConfig()!!.getNativeKey(ads.nativead.view.AdMode.Exit))
        assertEquals("spin", store.keyword())
        // The duration config is kept as raw JSON under KEY_InDura_CONFIG and parsed back here.
        assertEquals(3, JSONObject(store.sharedPreferences.getString("KEY_InDura_CONFIG", "")!!).getInt("duration"))
        // The suggestion cache may be written after what awaitInit checks, so it gets its own
        // wait.
        waitFor("the suggestion cache") { AdCacheLoader.loadCachedModel(app) != null }
        assertEquals("Coloring Book", AdCacheLoader.loadCachedModel(app)!!.appName)
        // The cached campaigns are expected in the server's list order.
        assertEquals(listOf("com.example.puzzle", "com.example.runner"), AdCacheLoader.load(app)!!.items!!.map { it.packageName })
        // The toop answer's sign is kept, and the next toop request sends it back.
        assertEquals("sign-1", store.sharedPreferences.getString("key_Sign", ""))
    }

    @Test
    fun initAdsStoresTheAdIdAndSendsTracking() {
        // Launched on the app's own scope, so awaitAppWork at teardown also waits for it.
        app.scope.launch { initAds(app) }
        waitFor("the tracking request") { Backend.server.lastRequests["tracking"] != null }
        val tracking = Backend.server.lastRequests["tracking"]!!
        // The stored ad id is 32 characters and is sent unchanged as ad_id, along with pk and
        // sdk_ver 3.
        assertEquals(32, store.adId.length)
        assertEquals(store.adId, tracking.getString("ad_id"))
        assertEquals(app.packageName, tracking.getString("pk"))
        assertEquals("3", tracking.getString("sdk_ver"))
    }

    @Test
    fun toopCode4KeepsTheCampaignsAndCode3ClearsThem() {
        awaitInit()
        // Code 5 with a new sign: the test expects the sign replaced and both cached campaigns
        // kept.
        Backend.server.data.getJSONObject("toop").put("code", 5).put("sign", "sign-2")
        app.scope.launch { app.getToopAds() }
        waitFor("the new sign") { store.sharedPreferences.getString("key_Sign", "") == "sign-2" }
        // The request carried the sign stored by the earlier init.
        assertEquals("sign-1", Backend.server.lastRequests["toop"]!!.getString("sign"))
        assertEquals(2, AdCacheLoader.load(app)!!.items!!.size)
        // Code 3 leaves toopMax as an empty string, which the wait compares against.
        Backend.server.data.getJSONObject("toop").put("code", 3)
        app.scope.launch { app.getToopAds() }
        waitFor("the cleared cache") { store.toopMax == "" }
    }

    @Test
    fun initRunsAtMostOnceInTenMinutes() {
        awaitInit()
        // Cleared, so that a missing init entry afterwards means no new request was sent.
        Backend.server.lastRequests.clear()
        app.startInit()
        // The sleep and idle give a second init time to send; none is expected inside the
        // interval.
        Thread.sleep(300)
        idle()
        assertNull(Backend.server.lastRequests["init"])
        // Moving lastInitTime back by the interval plus 1 ms puts the last run just outside it, so
        // startInit sends again.
        app.lastInitTime -= app.initIntervalMs + 1
        app.startInit()
        waitFor("a new init request") { Backend.server.lastRequests["init"] != null }
    }

    /** The campaign list as an earlier run cached it: this run's init fetches it only after the prompt check. */
    private fun cacheCampaignsFromAnEarlierRun() {
        // Encrypted with the same AesCipher used for TOOP_MAX elsewhere, and committed before
        // MainActivity starts and reads it.
        store.sharedPreferences.edit().putString("TOOP_MAX", AesCipher.encrypt(Backend.server.data.getJSONObject("toop").toString())).commit()
    }

    /** The init has stored its config, and its prompt check and the campaign fetch after it have run. */
    private fun mainAfterInit(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitInit()
        awaitAppWork()
        // The last idle runs whatever the finished work posted to the main thread, such as a
        // dialog.
        idle()
        return activity
    }

    @Test
    fun anOlderVersionShowsTheUpdateDialogAndItsButtonOpensTheStore() {
        // With versioncode 2 in appInfo the test expects the update dialog with the suggest_update
        // text.
        init.getJSONObject("appInfo").put("versioncode", 2)
        val activity = mainAfterInit()
        val dialog = UpdateDialog.instance!!.dialog!!
        assertEquals(activity.getString(R.string.suggest_update), dialog.findViewById<TextView>(R.id.myTextViewMsg).text.toString())
        dialog.findViewById<View>(R.id.myButtonUpdate).performClick()
        // The opened link ends in id= and this app's package.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("id=" + activity.packageName))
        idle()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun aForcedUpdateEndsTheAppOnClose() {
        // force_update 1 switches the message; closing the dialog calls exit with status 0, which
        // ExitCatcher intercepts, and finishes the activity.
        init.getJSONObject("appInfo").put("versioncode", 2).put("force_update", 1)
        val activity = mainAfterInit()
        val dialog = UpdateDialog.instance!!.dialog!!
        assertEquals(activity.getString(R.string.force_update), dialog.findViewById<TextView>(R.id.myTextViewMsg).text.toString())
        assertEquals("exit 0", ExitCatcher.run { dialog.findViewById<View>(R.id.myImageButtonClose).performClick() })
        assertTrue(activity.isFinishing)
    }

    private fun suggestion(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentByTag("Suggest") as SuggestAppDialog?)

    @Test
    fun theCachedSuggestionShowsForcedAndOpensItsLink() {
        // ads_suggestion_app 1 shows the cached suggestion in force mode with its icon hidden; its
        // link opens with the placeholders left unfilled.
        init.getJSONObject("myAss").put("ads_suggestion_app", 1)
        val activity = mainAfterInit()
        val dialog = suggestion(activity)!!
        assertTrue(dialog.forceMode)
        assertEquals("Coloring Book", dialog.myTextViewTitle.text.toString())
        assertEquals(View.GONE, dialog.myImageViewIcon.visibility)
        dialog.myButtonAction.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("{SOURCE}_{ADS_TYPE}"))
    }

    @Test
    fun showNowSuggestsACampaignOfAnotherApp() {
        // show_now 1, with campaigns from an earlier run, suggests one of them in normal mode, and
        // its link ends in referrer=1_native.
        init.getJSONObject("myAss").put("show_now", 1)
        cacheCampaignsFromAnEarlierRun()
        val activity = mainAfterInit()
        val dialog = suggestion(activity)!!
        assertTrue(!dialog.forceMode)
        dialog.myButtonAction.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("referrer=1_native"))
    }

    @Test
    fun showNowNeverSuggestsThisApp() {
        init.getJSONObject("myAss").put("show_now", 1)
        // The only campaign is changed to carry this app's package, so show_now finds nothing to
        // suggest and no Suggest fragment is added.
        val self = Backend.server.data.getJSONObject("toop").getJSONArray("campaings").getJSONObject(0)
        self.put("package_name", app.packageName)
        Backend.server.data.getJSONObject("toop").put("campaings", JSONArray().put(self))
        cacheCampaignsFromAnEarlierRun()
        val activity = mainAfterInit()
        assertNull(suggestion(activity))
    }
}

package support

import android.os.Looper
import ads.interstitial.InterstitialManager
import ads.interstitial.InterstitialManager2
import app.core.SmartApplication
import app.remote.RetrofitClient
import app.storage.DatabaseHelper
import app.ui.dialog.UpdateDialog
import appkit.core.ui.dialog.share.ShareHelper
import backend.BackendServer
import com.squareup.picasso.PicassoProvider
import ixbezo.cucumbering.data.local.cache.AdCacheManager
import ixbezo.cucumbering.utils.ConfigStore
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.util.ToastHelper
import java.io.File

/** One loopback backend per sandbox, started before the app's first request. */
object Backend {
    val server: BackendServer by lazy {
        // The host stands in for ART: Retrofit and OkHttp then deliver on the main thread as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        BackendServer(BackendServer.DATA_FILE)
    }

    /** Puts the data file's answers back. */
    fun reset() {
        val fresh = JSONObject(File(BackendServer.DATA_FILE).readText())
        server.data.keys().asSequence().toList().forEach { server.data.remove(it) }
        fresh.keys().forEach { server.data.put(it, fresh.get(it)) }
        server.lastRequests.clear()
    }
}

/** The app as its manifest starts it, on the loopback backend. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: SmartApplication get() = RuntimeEnvironment.getApplication() as SmartApplication
    val store: ConfigStore get() = ConfigStore.getInstance(app)

    @Before
    fun startHost() {
        Backend.server
        Backend.reset()
        // Robolectric creates no manifest providers at start-up.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** The singletons outlive a test's application; the next test starts without them. */
    @After
    fun clearSingletons() {
        ConfigStore.instance = null
        DatabaseHelper.instance?.close()
        DatabaseHelper.instance = null
        AdCacheManager.instance = null
        InterstitialManager2.instance = null
        InterstitialManager.instance = null
        RetrofitClient.instance = null
        ToastHelper.instance = null
        ShareHelper.instance = null
        UpdateDialog.instance = null
    }

    /** Runs the main looper until the condition holds, letting background work go on between runs. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The start-up init has stored the config and the campaign cache. */
    fun awaitInit() = waitFor("init") {
        store.sharedPreferences.getBoolean("Key_Init_done", false) && !store.toopMax.isNullOrEmpty()
    }
}

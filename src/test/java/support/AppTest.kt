package support

import android.os.Looper
import ads.interstitial.InterstitialManager
import ads.interstitial.InterstitialMediator
import app.core.SmartApplication
import app.remote.RetrofitClient
import app.model.Wheel
import app.model.WheelOption
import app.storage.DatabaseHelper
import app.storage.WheelStore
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

    /** The app's work ends within its test; the singletons outlive a test's application, so the next test starts without them. */
    @After
    fun clearSingletons() {
        awaitAppWork()
        ConfigStore.instance = null
        DatabaseHelper.instance?.close()
        DatabaseHelper.instance = null
        AdCacheManager.instance = null
        InterstitialMediator.instance = null
        InterstitialManager.instance = null
        RetrofitClient.instance = null
        ToastHelper.instance = null
        ShareHelper.instance = null
        UpdateDialog.instance = null
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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

    /** Stores a wheel as the edit screen does, then gives it a spin count and time (0 = never spun). */
    fun storeWheel(title: String, vararg options: String, count: Int = 0, lastTime: Long = 0L): Wheel {
        val wheel = Wheel().apply {
            this.title = title
            thumbPath = "/none.png"
            options.forEach { text -> this.options.add(WheelOption().apply { this.text = text; setBgColor("#3c9fee"); setTextColor("#FFFFFF") }) }
        }
        val db = WheelStore(app)
        wheel.key = db.insert(wheel)
        if (count > 0) db.database.execSQL("UPDATE table_config SET count = ?, lasttime = ? WHERE auto_id = ?", arrayOf<Any>(count, lastTime, wheel.key))
        return wheel
    }

    /** The app's own coroutines (init, prompt check, campaign fetch, tracking) have all ended. */
    fun awaitAppWork() = waitFor("the app's work") { app.job.children.none() }

    /** The start-up init has stored the config and the campaign cache. */
    fun awaitInit() = waitFor("init") {
        store.sharedPreferences.getBoolean("Key_Init_done", false) && !store.toopMax.isNullOrEmpty()
    }
}

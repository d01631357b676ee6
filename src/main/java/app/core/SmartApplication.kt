/*
 * Sets up the app process: onCreate loads the config store, decodes values into CipherConfig and
 * AppConfig, builds the AES key and IV specs, registers the Unity Ads listener, starts ad SDK
 * setup in the background, reads the install referrer once, and runs a throttled remote init. All
 * background work runs in one Main-thread scope whose SupervisorJob is cancelled in onTerminate.
 * startInit reports its outcome through initCallback and the initialized flag. prefs and helper
 * must be assigned before catchReferrer and the ad callbacks use them with !!.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.gson.Gson
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixbezo.cucumbering.data.network.crypto.CipherConfig
import ui.listener.StateListener
import ixbezo.cucumbering.utils.AppConfig
import ixbezo.cucumbering.utils.ConfigStore
import ads.interstitial.InterstitialMediator
import app.spin.data.EncodedTextDecoder as StringCipher
import app.smart.ads.getAdsForApp
import app.smart.ads.getToopAds
import androidx.multidex.MultiDex
import ixbezo.cucumbering.utils.tasks.initAds
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Lớp Application chính của ứng dụng.
 */
class SmartApplication : Application() {

    // ───── Trường được quản lý ───────────────────────────────────────────
    @JvmField
    var helper: InterstitialMediator? = null
    var adsEnabled = false
    /**
     * Kept as a field so the same instance that is added in onCreate can be removed in
     * onTerminate.
     */
    val adsListener = AdsListener()

    var referrerClient: InstallReferrerClient? = null
    var lastInitTime = 0L
    /**
     * 10 * 60 * 1000 = 600000 ms; because lastInitTime starts at 0, the first startInit always
     * runs the fetch.
     */
    val initIntervalMs = 10 * 60 * 1_000L // 10p
    var currentActivity: Activity? = null
    val job = SupervisorJob()
    /**
     * With SupervisorJob, one failing child coroutine does not cancel the others, while
     * job.cancel() stops them all.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var gson: Gson
    var debugMode = false
    var prefs: ConfigStore? = null
    var initialized = false
    var videoPending = false
    /**
     * Invoked on the Main thread from the startInit coroutine.
     */
    var initCallback: InitCallback? = null
    interface InitCallback {
        fun onInitialized()
        fun onInitFailed()
    }

    @JvmField
    var adsManager: StateListener? = null


    inner class AdsListener : IUnityAdsListener {

        override fun onUnityAdsError(error: UnityAds.UnityAdsError, message: String) {
            if (message.contains("rewardedVideo")) {
                // Không cần xử lý thêm cho video có thưởng.
            }
        }

        /**
         * Only the "video" placement does any work; other ids are ignored.
         */
        override fun onUnityAdsFinish(placementId: String, finishState: UnityAds.FinishState) {
            when (placementId) {
                "video" -> {
                    // Clears the pending flag, reports true to adsManager, then reloads the
                    // interstitial through refreshHelper.
                    videoPending = false
                    adsManager?.onStateChanged(true)
                    refreshHelper()
                }
                "rewardedVideo" -> {

                }
            }
        }

        override fun onUnityAdsReady(placementId: String) {
            if (placementId == "rewardedVideo") {
                // Không cần xử lý thêm cho video có thưởng.
            }
        }

        override fun onUnityAdsStart(placementId: String) {
            if (placementId == "rewardedVideo") {
                // Không cần xử lý thêm cho video có thưởng.
            }
        }
    }

    /**
     * Requires helper to be non-null; onCreate sets it and onTerminate clears it.
     */
    fun refreshHelper() {
        helper!!.loadAds()
    }

    fun startInit() {
        // Throttle: if the last run was at t=0 and this call comes at t=300000, 300000 > 600000 is
        // false, so no fetch happens and initialized is simply set true.
        if (System.currentTimeMillis() - lastInitTime > initIntervalMs) {
            // Stamped before launching, so a second call made while the fetch is still running is
            // throttled too.
            lastInitTime = System.currentTimeMillis()
            scope.launch {
                try {
                    // A null result selects the failure branch below.
                    val init = withContext(Dispatchers.IO) { fetchInitTask(this@SmartApplication) }
                    if (init != null) {
                        initialized = true
                        withContext(Dispatchers.Default) { saveConfigTask(this@SmartApplication, init) }
                        withContext(Dispatchers.IO) { this@SmartApplication.getAdsForApp() }
                        initCallback?.onInitialized()
                    } else {
                        initialized = false
                        withContext(Dispatchers.IO) { this@SmartApplication.getAdsForApp() }
                        initCallback?.onInitFailed()
                    }
                    // Runs after either branch; if it throws, the catch still calls onInitFailed,
                    // even after onInitialized was already called.
                    withContext(Dispatchers.IO) { this@SmartApplication.getToopAds() }
                } catch (e: Exception) {
                    initialized = false
                    initCallback?.onInitFailed()
                }
            }
        } else {
            initialized = true
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext, before onCreate, so classes from secondary dex files can
        // be loaded.
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before catchReferrer, which dereferences prefs with !!.
        prefs = ConfigStore.getInstance(this)
        try {
            // Must run before the decode calls; any exception, including a null hitting !!, jumps
            // to the catch and leaves the later fields unassigned.
            StringCipher.loadRawText(this)

            // Giải mã các chuỗi đã mã hóa.
            CipherConfig.valET = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            CipherConfig.keyET = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            CipherConfig.thirdValue = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            CipherConfig.fourthValue = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            CipherConfig.fifthValue = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            // Giá trị này chỉ được kiểm tra là giải mã được.
            StringCipher.decode("".toByteArray(Charsets.UTF_8))!!

            // Both specs use the decoded strings' UTF-8 bytes; when an AES Cipher is initialised
            // with them, the key must be 16, 24 or 32 bytes long.
            CipherConfig.ivSpec = IvParameterSpec(CipherConfig.valET.toByteArray(Charsets.UTF_8))
            CipherConfig.keySpec = SecretKeySpec(CipherConfig.keyET.toByteArray(Charsets.UTF_8), "AES")

            AppConfig.primaryValue = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            // Hai giá trị này chỉ được kiểm tra là giải mã được.
            StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
            AppConfig.secondaryValue = StringCipher.decode("".toByteArray(Charsets.UTF_8))!!
        } catch (e: Exception) {
            // Startup continues even if decoding fails.
            e.printStackTrace() // Bỏ qua lỗi để tránh crash.
        }

        gson = Gson()

        // Assigned before the listener is registered, so a "video" finish callback can call
        // refreshHelper.
        helper = InterstitialMediator.getInstance(this)

        UnityAds.addListener(adsListener)

        // Khởi tạo các thành phần nền.
        scope.launch {
            launch {
                // Runs initMobileAdsTask on Default without blocking onCreate.
                withContext(Dispatchers.Default) { initMobileAdsTask(this@SmartApplication) }
            }
        }

        catchReferrer()

        startInit()
    }

    /**
     * Does nothing once a referrer is stored. Otherwise it connects, saves the referrer under
     * "Referer" and then launches initAds.
     */
    fun catchReferrer() {
        // Lấy tham chiếu Cài đặt và bắt đầu kết nối ngay lập tức.
        if (!prefs!!.hasReferrer()) {
            try {
                referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient!!.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        // 0: kết nối thành công.
                        if (responseCode == 0) {
                            try {
                                val response = referrerClient!!.installReferrer
                                val editor = prefs!!.sharedPreferences.edit()
                                editor.putString("Referer", response.installReferrer)
                                // commit writes synchronously, so the value is saved before
                                // initAds is launched.
                                editor.commit()
                                referrerClient!!.endConnection()
                                scope.launch {
                                    try { withContext(Dispatchers.IO) { initAds(this@SmartApplication) } } catch (e: Exception) {}
                                }
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                                referrerClient!!.endConnection()
                            }
                        } else {
                            referrerClient!!.endConnection()
                        }
                    }
                    // A disconnect is ignored and the connection is not retried.
                    override fun onInstallReferrerServiceDisconnected() {}
                })
            } catch (e: Exception) {
                // Nếu lỗi kết nối, khởi tạo thẳng.
                scope.launch {
                    // This fallback runs initAds on Main, without switching to IO.
                    try { initAds(this@SmartApplication) } catch (e: Exception) {}
                }
            }
        }
    }

    override fun onTerminate() {
        if (helper != null) {
            // The ad is destroyed before the reference is dropped; afterwards refreshHelper would
            // fail its !! check.
            helper!!.destroyFbAd()
            helper = null
        }
        UnityAds.removeListener(adsListener)
        // Cancels every coroutine still running in scope. Android calls onTerminate only in
        // emulated process environments.
        job.cancel()
        super.onTerminate()
    }
}

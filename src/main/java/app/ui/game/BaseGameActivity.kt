/*
 * Connects game screens to app-wide SmartApplication state. onCreate records this activity as
 * current and starts ad loading, and onDestroy releases ads, clears the init callback, dismisses
 * the update dialog and drops the shared InterstitialManager. checkForPrompts shows an update
 * dialog when the installed version is older than the configured one. Otherwise, while adsEnabled
 * is still false, it turns ads on and may show a suggestion dialog built from cached ad data.
 */
package app.ui.game

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.SmartApplication
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import app.ui.dialog.SuggestAppDialog
import app.ui.dialog.UpdateDialog
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import ixbezo.cucumbering.utils.RandomUtil
import ads.interstitial.InterstitialManager
import ixbezo.cucumbering.data.model.DudeModel

abstract class BaseGameActivity : AppCompatActivity() {
    lateinit var activityContext: Context
    lateinit var app: SmartApplication
    var updateDialog: UpdateDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this
        app = application as SmartApplication
        app.currentActivity = this

        app.helper!!.loadAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        app.helper!!.releaseMopub()
        app.initCallback = null
        if (updateDialog != null) {
            // The update dialog is dismissed only when it has a live Dialog and is not already
            // being removed.
            if (updateDialog!!.dialog != null && !updateDialog!!.isRemoving) {
                updateDialog!!.dismiss()
            }
            // Clearing the static instance makes the next checkForPrompts create a new
            // UpdateDialog instead of reusing this one.
            if (UpdateDialog.instance != null)
                UpdateDialog.instance = null
        }

        // Release the shared interstitial and drop the singleton
        if (InterstitialManager.instance == null) {
            InterstitialManager.instance = InterstitialManager(this)
        }
        val interstitialManager = InterstitialManager.instance!!
        val interstitial = interstitialManager.mopubAd
        if (interstitial != null) {
            interstitial.destroy()
        }
        interstitialManager.listener = null
        InterstitialManager.instance = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, including the first start after onCreate.
        app.videoPending = false
    }

    public fun checkForPrompts() {
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(this)
        }
        val configManager = ConfigStore.instance!!
        val appInfo = configManager.appInfo
        // If the version lookup throws, this stays 0, and 0 fails the versionCode > 0 test below,
        // so no update dialog appears and the suggestion branch is tried.
        var versionCode = 0
        try {
            versionCode = AppUtils.getVersionCode(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (appInfo != null) {
            // For example, installed 5 with configured 7 shows the update dialog, while installed
            // 7 or 8 falls through to the suggestion branch.
            if (versionCode > 0 && versionCode < appInfo.versioncode) {
                if (UpdateDialog.instance == null) {
                    UpdateDialog.instance = UpdateDialog()
                }
                updateDialog = UpdateDialog.instance!!
                updateDialog?.apply {
                    // If the dialog is already showing, this returns from checkForPrompts, so
                    // repeated calls do not stack dialogs.
                    if (dialog != null && !isRemoving)
                        return
                    show(supportFragmentManager, "UpdateDialog")
                }

            } else if (!app.adsEnabled) {
                // This is set before anything below can fail, so the suggestion branch runs only
                // once until something sets adsEnabled back to false.
                app.adsEnabled = true
                if (ConfigStore.instance == null) {
                    ConfigStore.instance = ConfigStore(this)
                }
                val configStore = ConfigStore.instance!!
                val myAss = configStore.myAss!!
                // Only the value 1 turns either flag on.
                val hasAppSuggestion = myAss.ads_suggestion_app == 1
                val hasSuggestion = myAss.show_now == 1
                if (hasAppSuggestion || hasSuggestion) {
                    try {
                        val cacheResult = AdCacheLoader.loadCachedModel(activityContext)
                        var i = 0
                        // A cached model with ads_suggestion_app on takes priority and is shown
                        // forced. Otherwise a random item from the ad cache is shown unforced, and
                        // only when show_now is on.
                        if (cacheResult != null && hasAppSuggestion) {
                            val dialog = SuggestAppDialog()
                            val pBundle = Bundle()
                            pBundle.putParcelable("key_Data", cacheResult)
                            pBundle.putBoolean("KEY_FORCE", true)
                            dialog.arguments = pBundle
                            dialog.show(supportFragmentManager, "Suggest")
                        } else {
                            val adCacheResult = AdCacheLoader.load(this)
                            val dudeModels = adCacheResult?.items
                            if (dudeModels != null && !dudeModels.isEmpty() && hasSuggestion) {
                                val packageName = AppUtils.getPackageName(this)
                                val filteredModels = ArrayList<DudeModel>()
                                // Skip suggestions that point to this app itself
                                for (model in dudeModels) {
                                    // The match is by substring. For example, if this app's
                                    // package is a.b.c, an item with package a.b is dropped as
                                    // well.
                                    if (!packageName.contains(model.packageName!!))
                                        filteredModels.add(model)
                                }
                                if (!filteredModels.isEmpty()) {
                                    i = RandomUtil.randomInt(0, filteredModels.size - 1)
                                    val model = filteredModels[i]
                                    val secondDialog = SuggestAppDialog()
                                    val bundle = Bundle()
                                    bundle.putParcelable("key_Data", model)
                                    bundle.putBoolean("KEY_FORCE", false)
                                    secondDialog.arguments = bundle

                                    secondDialog.show(supportFragmentManager, "Suggest")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }
}

package app.smart.ads

import android.content.Context
import app.config.AesCipher
import org.json.JSONObject
import ixbezo.cucumbering.data.network.repo.RemoteRepo
import ixbezo.cucumbering.utils.AppConfig
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import java.util.Date

/**
 * Always returns true, even when the service gives no result, so the return value never signals
 * success or failure.
 */
suspend fun Context.getAdsForApp(): Boolean {
    if (RemoteRepo.instance == null) {
        RemoteRepo.instance = RemoteRepo()
    }
    val service = RemoteRepo.instance!!.services!!
    val appKey = AppConfig.appKey
    // A failed version code lookup falls back to 1 so the request is still sent.
    val v_code: Int = try {
        AppUtils.getVersionCode(this)
    } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
        1
    }

    val time = Date().time / 1000
    val jo = JSONObject()
    jo.put("time", "" + time)
    jo.put("pk", packageName)
    jo.put("more_ver", "")
    jo.put("sign", AppConfig.sign)
    jo.put("code", v_code)

    val encode = AesCipher.encrypt(jo.toString())
    val encode2 = AppUtils.encode("" + System.currentTimeMillis() / 1000)
    val result = service.postData(appKey, encode, encode2)
    // A null result leaves the stored KEY_AppsForApp value unchanged.
    if (result != null) {
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(this)
        }
        ConfigStore.instance!!.sharedPreferences.edit().putString("KEY_AppsForApp", result.data).apply()
    }

    return true
}

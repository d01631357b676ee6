/*
 * Gets the init config from the backend, stores it, and starts the ad SDKs. fetchInitTask builds a
 * JSON request holding the time in seconds, the package name and the version code. It encrypts the
 * request with AesCipher, posts it under INIT_KEY with an MD5 of the current second, then decrypts
 * and parses the reply into an Init. saveConfigTask then writes each section of that Init under
 * the key ConfigStore reads it from, so it must run after a successful fetch. initMobileAdsTask
 * reads none of that config.
 */
package app.core

import android.content.Context
import app.config.AesCipher
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.data.network.model.Init
import ixbezo.cucumbering.data.network.repo.RemoteRepo
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import org.json.JSONObject
import java.util.Date

/** Posts the init request; the config it returns, or null when the backend gives none. */
suspend fun fetchInitTask(context: Context): Init? {
    // The client is built on first use and kept in RemoteRepo.instance for every later call.
    if (RemoteRepo.instance == null) {
        RemoteRepo.instance = RemoteRepo()
    }
    // If the version lookup throws, the request still goes out, with code 1.
    val versionCode = try {
        AppUtils.getVersionCode(context)
    } catch (e: Exception) {
        1
    }
    val request = JSONObject()
        .put("time", "" + Date().time / 1000)
        .put("pk", context.packageName)
        .put("code", versionCode)
    // The third argument is the 32-digit MD5 hex of the current time in seconds, made by
    // AppUtils.encode.
    val result = RemoteRepo.instance!!.services.postData(
        ApiConstants.INIT_KEY,
        AesCipher.encrypt(request.toString()),
        AppUtils.encode("" + System.currentTimeMillis() / 1000)
    )
    // A missing response or missing data gives null; a Gson parse error is not caught here and
    // reaches the caller.
    val data = result?.data ?: return null
    return ConfigStore.getInstance(context).gson.fromJson(AesCipher.decrypt(data), Init::class.java)
}

/** Stores the config where its readers look for it, and marks init done. */
fun saveConfigTask(context: Context, init: Init) {
    val store = ConfigStore.getInstance(context)
    val gson = store.gson
    // A null section is written by Gson as the text "null", which ConfigStore reads back as null.
    // A null keyword is stored as "". commit writes synchronously, so Key_Init_done is saved
    // before this returns.
    store.sharedPreferences.edit()
        .putString(ConfigStore.KEY_APP_INFO, gson.toJson(init.appInfo))
        .putString(ConfigStore.KEY_MY_ASS, gson.toJson(init.myAss))
        .putString(ConfigStore.KEY_AMONG, gson.toJson(init.among))
        .putString(ConfigStore.KEY_FB, gson.toJson(init.fb))
        .putString(ConfigStore.KEY_GG, gson.toJson(init.gg))
        .putString(ConfigStore.KEY_UNITY, gson.toJson(init.unity))
        .putString(ConfigStore.KEY_MOPUB, gson.toJson(init.mopub))
        .putString(ConfigStore.KEY_KEYWORD, init.keyword ?: "")
        .putString("KEY_InDura_CONFIG", gson.toJson(init.inDura))
        .putBoolean("Key_Init_done", true)
        .commit()
}

fun initMobileAdsTask(context: Context) {
    MobileAds.initialize(context)
    AudienceNetworkAds.initialize(context)
}

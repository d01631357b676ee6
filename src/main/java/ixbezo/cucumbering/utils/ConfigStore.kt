/*
 * Wraps one private SharedPreferences file, config_store. Each config getter parses its JSON anew
 * through read, which returns null for a missing key or JSON it cannot parse. Ad counts and fail
 * times are kept per AdType, with the type name as a key suffix, while the last-shown time is one
 * key for all types. getInstance keeps the first store it builds, on the application context.
 */
package ixbezo.cucumbering.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import common.app.data.model.AdType
import ixbezo.cucumbering.data.network.model.sub.AppInFor
import ixbezo.cucumbering.data.network.model.sub.FbConfig
import ixbezo.cucumbering.data.network.model.sub.GgConfig
import ixbezo.cucumbering.data.network.model.sub.MopubConfig
import ixbezo.cucumbering.data.network.model.sub.MyAss
import ixbezo.cucumbering.data.network.model.sub.UnityConfig
import ixbezo.cucumbering.data.network.model.sub.among.AppAmong

/**
 * The app's stored settings: the config the init request returned (saved by saveConfigTask), the
 * house-ad caches, the advertising id and the interstitial counters.
 */
class ConfigStore(context: Context) {
    /**
     * The application context is used so the shared instance does not hold on to the caller's
     * Activity.
     */
    val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("config_store", Context.MODE_PRIVATE)
    val gson = Gson()

    /**
     * Each access parses the stored JSON again, so a newly saved config shows on the next read.
     */
    val appInfo: AppInFor? get() = read(KEY_APP_INFO, AppInFor::class.java)
    val myAss: MyAss? get() = read(KEY_MY_ASS, MyAss::class.java)
    fun appAmong(): AppAmong? = read(KEY_AMONG, AppAmong::class.java)
    fun fbConfig(): FbConfig? = read(KEY_FB, FbConfig::class.java)
    fun ggConfig(): GgConfig? = read(KEY_GG, GgConfig::class.java)
    fun unityConfig(): UnityConfig? = read(KEY_UNITY, UnityConfig::class.java)
    fun mopubConfig(): MopubConfig? = read(KEY_MOPUB, MopubConfig::class.java)
    /**
     * A missing keyword reads as "".
     */
    fun keyword(): String? = sharedPreferences.getString(KEY_KEYWORD, "")

    /** The campaign list as getToopAds cached it, still encrypted; "" when there is none. */
    val toopMax: String? get() = sharedPreferences.getString("TOOP_MAX", "")

    var adId: String
        get() = sharedPreferences.getString(KEY_AD_ID, "")!!
        set(value) = sharedPreferences.edit().putString(KEY_AD_ID, value).apply()

    fun hasReferrer(): Boolean = !sharedPreferences.getString("Referer", "").isNullOrEmpty()

    /**
     * For TYPE_FB the key is AdCount_TYPE_FB; an unset count reads as 0.
     */
    fun adCount(type: AdType): Int = sharedPreferences.getInt("AdCount_" + type.name, 0)
    fun setAdCount(type: AdType, count: Int) = sharedPreferences.edit().putInt("AdCount_" + type.name, count).apply()

    /**
     * 0 means no failure has been recorded for that type.
     */
    fun lastFailTime(type: AdType): Long = sharedPreferences.getLong("LastFailTime_" + type.name, 0L)
    fun setLastFailTime(type: AdType, time: Long) = sharedPreferences.edit().putLong("LastFailTime_" + type.name, time).apply()

    /** One stamp for every network: the time the last interstitial was shown. */
    fun lastShownTime(type: AdType): Long = sharedPreferences.getLong(KEY_LAST_SHOWN, 0L)
    /**
     * Like the other setters, this uses apply, so the write to disk happens later but reads see it
     * at once.
     */
    fun setLastShownTime(time: Long) = sharedPreferences.edit().putLong(KEY_LAST_SHOWN, time).apply()

    private fun <T> read(key: String, type: Class<T>): T? {
        // A missing key gives null; the text "null", which Gson writes for a null section, also
        // parses to null.
        val json = sharedPreferences.getString(key, null) ?: return null
        return try {
            // Malformed JSON is caught and read as null.
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        const val KEY_APP_INFO = "KEY_AppInfo"
        const val KEY_MY_ASS = "KEY_MyAss"
        const val KEY_AMONG = "KEY_Among"
        const val KEY_FB = "KEY_Fb"
        const val KEY_GG = "KEY_Gg"
        const val KEY_UNITY = "KEY_Unity"
        const val KEY_MOPUB = "KEY_Mopub"
        const val KEY_KEYWORD = "KEY_Keyword"
        const val KEY_AD_ID = "KEY_AdId"
        const val KEY_LAST_SHOWN = "LastAdsInAppTime"

        var instance: ConfigStore? = null

        /**
         * The first caller's context builds the store; later calls return the same store, whatever
         * context they pass.
         */
        fun getInstance(context: Context): ConfigStore =
            instance ?: ConfigStore(context).also { instance = it }
    }
}

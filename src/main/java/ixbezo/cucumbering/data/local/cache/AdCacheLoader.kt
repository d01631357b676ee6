package ixbezo.cucumbering.data.local.cache

import android.content.Context
import app.config.AesCipher
import com.google.gson.Gson
import ixbezo.cucumbering.data.model.AdCacheResult
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.utils.ConfigStore

/** Reads the house-ad caches that the loaders store still encrypted; null when absent or unreadable. */
object AdCacheLoader {
    /** The campaign list getToopAds keeps under TOOP_MAX. */
    @JvmStatic
    fun load(context: Context): AdCacheResult? = decode(ConfigStore.getInstance(context).toopMax, AdCacheResult::class.java)

    /** The single suggestion getAdsForApp keeps under KEY_AppsForApp. */
    @JvmStatic
    fun loadCachedModel(context: Context): DudeModel? =
        decode(ConfigStore.getInstance(context).sharedPreferences.getString("KEY_AppsForApp", ""), DudeModel::class.java)

    private fun <T> decode(data: String?, type: Class<T>): T? = try {
        if (data.isNullOrEmpty()) null else Gson().fromJson(AesCipher.decrypt(data), type)
    } catch (e: Exception) {
        null
    }
}

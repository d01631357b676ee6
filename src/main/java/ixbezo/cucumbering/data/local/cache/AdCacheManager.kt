/*
 * Says whether the cached campaign list decodes and holds at least one campaign. The companion
 * keeps one instance, built on the application context.
 */
package ixbezo.cucumbering.data.local.cache

import android.content.Context

/** Tells whether cached house-ad content can be shown. */
class AdCacheManager(private val context: Context) {
    /**
     * Each read decrypts and parses the cache again; a missing, unreadable or empty list gives
     * false.
     */
    val isReady: Boolean
        get() = AdCacheLoader.load(context)?.items?.isNotEmpty() == true

    companion object {
        var instance: AdCacheManager? = null

        fun getInstance(context: Context): AdCacheManager =
            instance ?: AdCacheManager(context.applicationContext).also { instance = it }
    }
}

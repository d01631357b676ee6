package app.ads.nativeview

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixbezo.cucumbering.data.local.cache.AdCacheLoader
import ixbezo.cucumbering.data.model.AdCacheResult
import ixbezo.cucumbering.data.model.DudeModel
import ixbezo.cucumbering.utils.AppUtils

/**
 * Runs on the IO dispatcher and returns null when there is no cache. Items whose package name
 * occurs anywhere in this app's package name are dropped from the list in place. They are collected first so the
 * list is not changed during iteration.
 */
suspend fun getCampaign(context: Context): AdCacheResult? {
    return withContext(Dispatchers.IO) {
        var preloadedDataModel = AdCacheLoader.load(context)
        preloadedDataModel?.let {
            val packageName = AppUtils.getPackageName(context)
            val listToRemove = mutableListOf<DudeModel>()
            val items=it.items!!
            for (item in items) {
                if (packageName.contains(item.packageName!!, false)) {
                    listToRemove.add(item)
                }
            }
            if(listToRemove.isNotEmpty()){
                it.items!!.removeAll(listToRemove)
            }
        }
        preloadedDataModel
    }
}

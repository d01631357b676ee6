package ixbezo.cucumbering.utils.tasks

import android.content.Context
import app.smart.ads.getAdsId
import app.smart.ads.submitTracking
import ixbezo.cucumbering.utils.ConfigStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stores the advertising id, then sends the tracking request that carries it. */
suspend fun initAds(context: Context) = withContext(Dispatchers.IO) {
    ConfigStore.getInstance(context).adId = context.getAdsId()
    context.submitTracking()
}

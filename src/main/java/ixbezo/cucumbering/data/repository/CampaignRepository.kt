package ixbezo.cucumbering.data.repository

import app.ads.nativeview.getCampaign
import app.core.SmartApplication
import ixbezo.cucumbering.data.model.AdCacheResult

class CampaignRepository(private val application: SmartApplication) {
    /** The cached campaigns less this app's own. */
    suspend fun loadCampaign(): AdCacheResult? = getCampaign(application)
}

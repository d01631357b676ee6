/*
 * Loads campaign data through CampaignRepository in viewModelScope and publishes the result, which
 * may be null, on campaignLiveData. Factory lets the provider build it with the application.
 */
package ui.fragment.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.core.SmartApplication
import ixbezo.cucumbering.data.model.AdCacheResult
import ixbezo.cucumbering.data.repository.CampaignRepository

class CampaignViewModel(private val application: SmartApplication) : AndroidViewModel(application) {
    private val repository = CampaignRepository(application = application)
    var campaignLiveData: MutableLiveData<AdCacheResult?> =
        MutableLiveData<AdCacheResult?>()

    fun loadCam() {
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val loadCampaign: AdCacheResult? = repository.loadCampaign()
            // The value setter needs the main thread, and viewModelScope runs on the main
            // dispatcher, so setting it here is allowed.
            campaignLiveData.value = loadCampaign
        }
    }


    class Factory(private val application: SmartApplication) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CampaignViewModel::class.java)) {
                // The cast holds because the check above showed CampaignViewModel is assignable to
                // T.
                return CampaignViewModel(application) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}

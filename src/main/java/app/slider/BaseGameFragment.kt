/*
 * Sets up shared state for game fragments. On creation it reads the SOURCE argument, makes sure
 * the shared ConfigStore exists, builds a CampaignViewModel scoped to this fragment and observes
 * its campaign data. A result with items calls the subclass's onDataReady, an empty one backs out
 * and a null one finishes the host. Nothing loads until a subclass calls launchInViewModelScope.
 */
package app.slider

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.SmartApplication
import ixbezo.cucumbering.data.model.AdCacheResult
import ui.base.BaseActivity
import ui.fragment.viewmodel.CampaignViewModel
import ixbezo.cucumbering.utils.ConfigStore
import kotlinx.coroutines.launch

abstract class BaseGameFragment : Fragment() {
    lateinit var hostActivity: BaseActivity
    abstract fun onDataReady()
    var adContainer: FrameLayout? = null
    var contentView: FrameLayout? = null
    var inflater: LayoutInflater? = null
    var configManager: ConfigStore? = null

    /**
     * After onCreate this is at least 1, because a missing or non-positive SOURCE argument becomes
     * 1.
     */
    var source = 0

    lateinit var viewModel: CampaignViewModel

    var adData: AdCacheResult? = null

    // Set up in onCreate, so the view model is there before onCreateView asks it for the campaigns.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = requireActivity() as BaseActivity
        val localContext = requireContext()
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(localContext)
        }
        configManager = ConfigStore.instance
        val arguments = arguments
        if (arguments != null) {
            source = arguments.getInt("SOURCE")
        }
        if (source < 1) {
            source = 1
        }

        val application = hostActivity.application as SmartApplication
        val viewModelFactory = CampaignViewModel.Factory(application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(CampaignViewModel::class.java)

        // The observer uses the fragment's lifecycle rather than the view's, so it stays active
        // across view re-creation until the fragment is destroyed.
        viewModel.campaignLiveData.observe(this, Observer<AdCacheResult?> { adCacheResult ->
            if (adCacheResult != null) {
                adData = adCacheResult
                if (adData!!.items != null && !adData!!.items!!.isEmpty()) {
                    onDataReady()
                } else
                    hostActivity.onBackPressed()
            } else
                hostActivity.finish()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onAfterCreate()
    }

    open fun onAfterCreate() {}

    /**
     * Runs loadCam in the view model's scope, so it is cancelled when the view model is cleared,
     * and its result reaches onDataReady through the observer set in onCreate.
     */
    fun launchInViewModelScope() {
        viewModel.viewModelScope.launch {
            viewModel.loadCam()
        }
    }
}

package app.slider

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.free.spin.random.decision.R
import ixbezo.cucumbering.data.local.cache.AdCacheManager
import ixbezo.cucumbering.utils.RandomUtil
import ixbezo.cucumbering.ui.widget.webview.MyCustomWebView
import java.util.Date

/**
 * Shows one HTML item from adData in a WebView, then closes the whole task on its own after
 * timeoutMillis.
 * It does not when shouldFinish is cleared first or the page is left (onDestroyView removes the timer).
 */
class FullHtmlFragment : BaseGameFragment() {

    private var randomIndex = -1
    lateinit var webView: MyCustomWebView
    lateinit var myLayoutLoading: LinearLayout
    lateinit var progressBar: ProgressBar
    private val timeoutMillis = 10000
    internal var shouldFinish = true
    private val handler = Handler()

    /**
     * Ends the whole task when the delay runs out, unless shouldFinish was cleared first.
     * onDestroyView also removes it, so a page that is left ends nothing.
     */
    private val finishRunnable = Runnable {
        if (shouldFinish) {
            activity!!.finishAffinity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val v =  inflater.inflate(R.layout.fragment_full_html, container, false)
        // Binds the view fields; it must run before progressBar or webView is used below.
        wind(v)


        progressBar.visibility = View.VISIBLE
        webView.webChromeClient = ProgressChromeClient(this)
        webView.webViewClient = ErrorWebViewClient(this)
        webView.settings.apply {
            allowContentAccess = true
        }


        //now start loading part
        myLayoutLoading.visibility = View.VISIBLE
        // With no items yet the data is fetched first; onDataReady runs directly only when items
        // are already present.
        val items = adData?.items
        if (items == null || items.isEmpty()) {
            launchInViewModelScope()
        } else {
            onDataReady()
        }
        return v
    }

    override fun onAfterCreate() {
    }

    /*
* override this callback to respond to data received to this fragment
* */
    override fun onDataReady() {


        // The index is picked once, so later calls show the same item; its bounds are 0 and size -
        // 1.
        if (randomIndex == -1) {
            val regularAdItems = this.adData!!.items!!
            randomIndex = RandomUtil.randomInt(0, regularAdItems.size - 1)
        }
        val adCache = AdCacheManager.getInstance(activity!!)
        if (adCache.isReady) {
            val items = this.adData!!.items
            val item = items!![randomIndex].html
            // A null or empty html ends the task rather than showing a blank page.
            if (item == null || item == "") {
                hostActivity!!.finishAffinity()
                return
            }

            val source = "$source"
            // Every "{SOURCE}" placeholder in the item is replaced.
            val html = item.replace("{SOURCE}", source)
            webView.loadUrl(html)
            // 10000 ms, so 10 s after loading starts.
            handler.postDelayed(finishRunnable, timeoutMillis.toLong()) //start 10s auto close
            val time = Date().time
            // Stores the show time in epoch milliseconds; commit writes it synchronously.
            val editor = configManager!!.sharedPreferences.edit()
            editor.putLong("LAST_TIME_SHOW_ADS", time)
            editor.commit()
        } else {
            hostActivity!!.finishAffinity()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(finishRunnable)
    }

    fun wind(v: View) {
        webView = v.findViewById(R.id.myWebviewBanner)
        myLayoutLoading = v.findViewById(R.id.myLayoutLoading)
        progressBar = v.findViewById(R.id.avi)
    }
}

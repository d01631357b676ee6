/*
 * Confirms JavaScript alerts without showing a dialog and reports WebView load progress to the
 * host fragment.
 */
package app.slider

import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressChromeClient(
    val host: FullHtmlFragment
) : WebChromeClient() {
    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        result.confirm()
        return true
    }

    override fun onProgressChanged(
        view: WebView,
        progress: Int
    ) {
        // At 30 percent or more the loading layout is hidden and shouldFinish becomes false; below
        // that it is true.
        host.shouldFinish =
            if (progress >= 30) {
                host.myLayoutLoading.visibility = View.GONE
                false
            } else true
    }
}

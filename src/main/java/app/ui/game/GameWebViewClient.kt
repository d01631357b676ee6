/*
 * Sends every navigation in the game's WebView back through loadUrl with the activity's headers,
 * and tells GamePlayActivity when the page is usable. A finished load and a load error both show
 * the start button and set pageLoaded, so a failed page still lets the player continue.
 */
package app.ui.game

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.MalformedURLException
import java.net.URL
import ixbezo.cucumbering.ui.screen.GamePlayActivity

class GameWebViewClient(val activity: GamePlayActivity) : WebViewClient() {

    override fun onLoadResource(webView: WebView, str: String) {
        var url: URL? = null
        try {
            url = URL(str)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        // Video and image resources are checked but no action is taken for them
        if (url != null && (url.path.endsWith(".mp4") || url.path.endsWith(".mp4/")) || str.contains(
                ".mp4"
            )
        ) {
        } else if (str.contains(".jpg")) {
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.binding!!.startButton.visibility = View.VISIBLE
        activity.pageLoaded = true
        // The javascript: URL calls the page's myFunction after the start button is shown, and it
        // has an effect only if the loaded page defines that function.
        view.loadUrl("javascript:myFunction()")
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        activity.binding!!.startButton.visibility = View.VISIBLE
        activity.pageLoaded = true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        view.loadUrl(request.url.toString(), activity.headers)
        return true
    }

    @SuppressLint("InlinedApi")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url, activity.headers)
        return true

    }
}

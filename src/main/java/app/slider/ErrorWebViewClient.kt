/*
 * Closes the app's task when the WebView reports a loading error, by calling finishAffinity on the
 * host fragment's activity if it is attached.
 */
package app.slider

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class ErrorWebViewClient(
    val host: FullHtmlFragment
    ): WebViewClient(){

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        host.activity?.finishAffinity()
    }
}

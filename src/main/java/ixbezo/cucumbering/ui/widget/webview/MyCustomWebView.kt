/*
 * A full-size, transparent WebView with scroll bars off, JavaScript and DOM storage on, and
 * caching off. It exposes a bridge to page scripts under the name "mobileWorld". The page's goLink
 * and Close calls are not acted on directly: they become messages to two handlers built with this
 * view. This matters because WebView runs bridge methods on its own background thread, not the UI
 * thread.
 */
package ixbezo.cucumbering.ui.widget.webview

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.core.ui.widget.handler.CloseHandler
import app.core.ui.widget.handler.GoLinkHandler
import com.free.spin.random.decision.R

class MyCustomWebView : WebView {
    /**
     * Property initializers run before the constructor body, so both handlers exist before the
     * bridge is registered.
     */
    val closeHandler: Handler = CloseHandler(this)
    val goLinkHandle: Handler = GoLinkHandler(this)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        @Suppress("DEPRECATION")
        settings.pluginState = WebSettings.PluginState.ON
        settings.javaScriptEnabled = true
        // Every load goes to the network, never the cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.builtInZoomControls = false
        settings.domStorageEnabled = true
        settings.useWideViewPort = false
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        @Suppress("DEPRECATION")
        setScrollBarStyle(ZERO_FLAG)
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent_fuck_white))
        isVerticalScrollBarEnabled = false
        isScrollContainer = false
        isHorizontalScrollBarEnabled = false
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Page scripts can call only the bridge methods marked @JavascriptInterface.
        addJavascriptInterface(JsBridge(context), "mobileWorld")
    }

    companion object {
        const val ZERO_FLAG = 0
    }

    inner class JsBridge(context: Context) {
        @Suppress("unused")
        @JavascriptInterface
        fun goLink(url: String?) {
            // The url, possibly null, travels as the message's obj.
            val message = goLinkHandle.obtainMessage()
            message.obj = url
            goLinkHandle.sendMessage(message)
        }

        @Suppress("unused")
        @JavascriptInterface
        fun Close() {
            // An empty message whose what code is ZERO_FLAG signals the close request.
            closeHandler.sendEmptyMessage(ZERO_FLAG)
        }
    }
}

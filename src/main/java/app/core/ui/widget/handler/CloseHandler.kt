package app.core.ui.widget.handler

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import ixbezo.cucumbering.ui.widget.webview.MyCustomWebView

/** The page's Close(): leaves the screen the page is shown in, the way Back does. */
class CloseHandler(private val webView: MyCustomWebView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        (webView.context as? Activity)?.onBackPressed()
    }
}

package app.core.ui.widget.handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import ixbezo.cucumbering.ui.widget.webview.MyCustomWebView
import ixbezo.cucumbering.utils.AppUtils
import ui.base.BaseActivity

/** The page's goLink(url): opens the campaign link and marks the screen ready, so it closes on return. */
class GoLinkHandler(private val webView: MyCustomWebView) : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
        val url = msg.obj as String? ?: return
        val host = webView.context as? BaseActivity
        val source = host?.intent?.getIntExtra("SOURCE", 1) ?: 1
        host?.isReady = true
        AppUtils.openUrl(webView.context, url.replace("{SOURCE}", "$source").replace("{ADS_TYPE}", "full"))
    }
}

package ixbezo.cucumbering.ui.screen

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.ui.game.AdDisplayListener
import app.ui.game.BaseGameActivity
import app.ui.game.GameWebViewClient
import com.free.spin.random.decision.R
import ui.binding.GameWebBinding

/**
 * A web game: loads the URL it is started with (extra "url", with the extra "headers" on every navigation), shows
 * the start button once the page is in, and a native ad or the logo beside it.
 */
class GamePlayActivity : BaseGameActivity() {
    var binding: GameWebBinding? = null
    var pageLoaded = false
    var headers: Map<String, String> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: GameWebBinding = DataBindingUtil.setContentView(this, R.layout.activity_game_play)
        this.binding = binding
        @Suppress("UNCHECKED_CAST")
        headers = intent.getSerializableExtra("headers") as? HashMap<String, String> ?: emptyMap()
        binding.titleText.text = intent.getStringExtra("title")
        binding.startButton.visibility = View.GONE
        binding.startButton.setOnClickListener { binding.loadingLayout.visibility = View.GONE }
        binding.closeImage.setOnClickListener { finish() }
        binding.nativeAdsLayout.onLoadedResponse = AdDisplayListener(this)
        binding.nativeAdsLayout.loadAds()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = GameWebViewClient(this)
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "", headers)
    }
}

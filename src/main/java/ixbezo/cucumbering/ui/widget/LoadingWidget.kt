/*
 * A custom loading panel inflated from loading_custom_data_layout. It has a connection-lost
 * section holding an error message, a network icon and a retry area, and clicks on that area go to
 * a RetryClickListener built with this widget. applyTheme recolors the message, the icon and the
 * loading text to suit a light or dark background.
 */
package ixbezo.cucumbering.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.free.spin.random.decision.R
import androidx.core.content.ContextCompat
import ui.widget.listener.RetryClickListener
import ads.nativead.view.Theme

class LoadingWidget : LinearLayout {
    var retryEnabled = true
    /**
     * Starts null and is not called anywhere in this class; retry clicks go to RetryClickListener
     * instead.
     */
    var onRetryClickListener: OnClickListener? = null

    private var connectionLostLayout: LinearLayout? = null
    private var errorMessageView: TextView? = null
    private var networkIconView: ImageView? = null
    private var loadingTextView: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.loading_custom_data_layout, this, true)
        onRetryClickListener = null
        connectionLostLayout = this.findViewById<LinearLayout>(R.id.ll_connection_lost)
        val loadingLayout = this.findViewById<LinearLayout>(R.id.myLayoutLoading)
        // Looked up inside connectionLostLayout, so the layout must nest these views and the retry
        // area within ll_connection_lost.
        errorMessageView = connectionLostLayout!!.findViewById<TextView>(R.id.tv_error_message)
        networkIconView = connectionLostLayout!!.findViewById<ImageView>(R.id.myImageViewNetworkIcon)
        loadingTextView = this.findViewById<TextView>(R.id.mytextViewLoading)
        val retry = connectionLostLayout!!.findViewById<View>(R.id.myLayoutRetry)
        retry.setOnClickListener(RetryClickListener(this))
    }

    /**
     * Theme.Light gives black for all three views; every other theme gives grey 200 for the
     * message and white for the icon and the loading text. SRC_IN keeps the icon's shape and
     * replaces its colour.
     */
    fun applyTheme(adsTheme: Theme) {
        if (adsTheme == Theme.Light) {
            errorMessageView!!.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000))
            networkIconView!!.setColorFilter(ContextCompat.getColor(context, R.color.md_black_1000), PorterDuff.Mode.SRC_IN)
            loadingTextView!!.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000))
        } else {
            errorMessageView!!.setTextColor(ContextCompat.getColor(context, R.color.md_grey_200))
            networkIconView!!.setColorFilter(ContextCompat.getColor(context, R.color.md_white_1000), PorterDuff.Mode.SRC_IN)
            loadingTextView!!.setTextColor(ContextCompat.getColor(context, R.color.md_white_1000))
        }
    }
}

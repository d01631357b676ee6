package ui.widget.listener

import android.view.View

internal class RetryClickListener(private val mHolder: LoadingWidget) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is passed on only when a listener is set and retryEnabled is false.
        if (mHolder.onRetryClickListener != null && !mHolder.retryEnabled) {
            mHolder.onRetryClickListener!!.onClick(v)
        }
    }

}

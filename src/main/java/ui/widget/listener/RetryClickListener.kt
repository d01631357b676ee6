package ui.widget.listener

import android.view.View
import ixbezo.cucumbering.ui.widget.LoadingWidget

internal class RetryClickListener(private val mHolder: LoadingWidget) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The click is passed on only when a listener is set and retry is enabled.
        if (mHolder.onRetryClickListener != null && mHolder.retryEnabled) {
            mHolder.onRetryClickListener!!.onClick(v)
        }
    }

}

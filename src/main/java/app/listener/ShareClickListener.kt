package app.listener

import android.view.View
import ixbezo.cucumbering.utils.AppUtils
import com.jalvivik.random.spinwheel.MainActivity
import kotlin.jvm.internal.Ref
import ixbezo.cucumbering.data.model.DudeModel

/**
 * Shares the URL of the model held in a Ref.ObjectRef when clicked.
 */
class ShareClickListener(private val activity: MainActivity, private val modelHolder: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The holder is read at click time, so the latest element is shared. A non-DudeModel
        // element throws ClassCastException.
        AppUtils.share(activity, (modelHolder.element as DudeModel).url)
    }
}

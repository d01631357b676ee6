package app.listener

import android.content.DialogInterface
import ixbezo.cucumbering.utils.AppUtils
import com.jalvivik.random.spinwheel.MainActivity
import ixbezo.cucumbering.data.network.model.sub.AppInFor

/**
 * Click handler for the exit dialog that sends the user to a link or the store listing.
 */
class ExitDialogClickListener(
        private val activity: MainActivity,
        private val appInfo: AppInFor?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

        // Opens appInfo.nextone only when it is non-null and non-empty. Otherwise it opens the
        // store page for this app's own package. activityContext!! throws if the context is null.
        if (appInfo != null && appInfo.nextone != null && appInfo.nextone!!.isNotEmpty()) {
            AppUtils.openUrl(activity.activityContext!!, appInfo.nextone)
        } else {
            AppUtils.openStore(activity.activityContext!!, activity.packageName)
        }
        // Runs after either branch, so the dialog's ad reloads on every click.
        activity.exitAndRatingDialog.loadAd()
    }
}

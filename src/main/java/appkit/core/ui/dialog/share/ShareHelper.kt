/*
 * Opens a package's store page through AppUtils.openStore, using the context it was built with;
 * the companion holds one shared instance.
 */
package appkit.core.ui.dialog.share

import android.content.Context
import ixbezo.cucumbering.utils.AppUtils

class ShareHelper(val context: Context) {
    fun openStore(packageName: String) = AppUtils.openStore(context, packageName)

    companion object {
        var instance: ShareHelper? = null
    }
}

/*
 * Shows the new-version dialog from the app info held by the shared ConfigStore. onCreateDialog
 * reads that info, styles the view with a random style number, and picks an optional or a forced
 * message. onClick then opens the update target or dismisses. When force_update is non-zero, both
 * buttons finish the activity and end the process, so the app cannot be used past this dialog.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.ConfigStore
import ixbezo.cucumbering.utils.RandomUtil
import com.free.spin.random.decision.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kotlin.system.exitProcess
import ixbezo.cucumbering.data.network.model.sub.AppInFor

class UpdateDialog : DialogFragment(), View.OnClickListener {
    lateinit var titleTV: TextView
    lateinit var messageTv: TextView
    lateinit var updateBt: Button

    var topImageView: ImageView? = null

    lateinit var appInfoManager: ConfigStore
    lateinit var appInFor: AppInFor

    override fun onClick(view: View) {
        if (view.id == R.id.myImageButtonClose) {
            // A non-zero force_update makes closing end the app instead of returning to it.
            if (appInFor.force_update != 0) {
                activity!!.finish()
                exitProcess(0)
            }
            else
                dismiss()
        }
        else if (view.id == R.id.myButtonUpdate) {
            // When nextone is null or empty, the store page for this app's own package opens;
            // otherwise the nextone link opens.
            if (appInFor.nextone == null || appInFor.nextone!!.isEmpty())
                AppUtils.openStore(requireContext(), requireActivity().packageName)
            else
                AppUtils.openUrl(requireContext(), appInFor.nextone)

            // Forced updates also end the app once the target has been opened.
            if (appInFor.force_update != 0) {
                activity!!.finish()
                exitProcess(0)
            }
            else
                dismiss()
        }
    }

    companion object {
        var instance : UpdateDialog? = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            // rebuild the dialog for the new orientation through the fragment manager that holds it
            try {
                // Detaching and attaching re-runs onCreateDialog, which also reads the app info
                // again; exceptions are only printed.
                val ft = parentFragmentManager.beginTransaction()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ft.setReorderingAllowed(false)
                }
                ft.detach(this)
                ft.attach(this)
                ft.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireActivity())
        val v = layoutInflater.inflate(R.layout.dialog_update, null)
        val context = requireContext()
        // The shared ConfigStore is created on first use with this context; its appInfo must
        // already be non-null, or this throws.
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(context)
        }
        appInfoManager = ConfigStore.instance!!
        appInFor = appInfoManager.appInfo!!

        titleTV = v.findViewById(R.id.myTextViewTitle)
        messageTv = v.findViewById(R.id.myTextViewMsg)
        updateBt = v.findViewById(R.id.myButtonUpdate)
        v.findViewById<View>(R.id.myImageButtonClose).setOnClickListener(this)
        topImageView = v.findViewById(R.id.myImageViewTop)
        updateBt.setOnClickListener(this)

        // This dialog has a single layout, so the top image name fixes the layout part at 1, e.g.
        // style 2 gives bg_top_dialog_1_2 and button_selector_round_positive_2.
        val styleIndex = RandomUtil.randomInt(1, 3)
        if (topImageView != null) {
            val topImgName = String.format("bg_top_dialog_1_%d", styleIndex)
            topImageView?.setImageResource(
                resources.getIdentifier(topImgName, "drawable", requireContext().packageName))
        }

        val buttonSelectorName = "button_selector_round_positive_$styleIndex"
        updateBt.setBackgroundResource(
            resources.getIdentifier(buttonSelectorName, "drawable", requireContext().packageName))

        titleTV.text = getString(R.string.new_version)
        // force_update 0 shows the optional-update text, and any other value shows the forced
        // text, which matches the exit behaviour in onClick.
        if (appInFor.force_update == 0)
            messageTv.text = getString(R.string.suggest_update)
        else
            messageTv.text = getString(R.string.force_update)

        // the custom content view of the dialog
        return AlertDialog.Builder(activity!!, R.style.MyTransparentDialogUpdate).apply { setView(v) }.create()
    }
}

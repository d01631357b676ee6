/*
 * Shows a promotion dialog for one DudeModel passed in the fragment arguments, using a layout and
 * a colour style picked at random each time the dialog is built. onCreateDialog inflates the
 * chosen layout, wires both buttons to onClick and reads the arguments. onClick then opens the
 * model's URL or simply dismisses. On rotation the fragment is detached and reattached, so the
 * dialog is built again and may get a different layout.
 */
package app.ui.dialog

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
import ixbezo.cucumbering.utils.RandomUtil
import com.free.spin.random.decision.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.squareup.picasso.Picasso
import ixbezo.cucumbering.data.model.DudeModel

class SuggestAppDialog : DialogFragment(), View.OnClickListener {
    lateinit var myTextViewTitle: TextView
    lateinit var myTextViewDes: TextView
    lateinit var myImageViewIcon: ImageView
    var topImageView: ImageView? = null
    lateinit var myButtonAction: Button

    /**
     * Layout variant number; it is set in onCreateDialog and used in both the layout name and the
     * top image name.
     */
    var layoutIndex = 1

    lateinit var dudeModel: DudeModel

    /**
     * Taken from the KEY_FORCE argument; when true, the URL is opened exactly as given and the
     * icon is hidden.
     */
    var forceMode = false

    override fun onClick(view: View) {
        if (view.id == R.id.myButtonAction) {
            // Outside force mode, the {SOURCE} and {ADS_TYPE} placeholders in the URL are filled
            // in before it is opened.
            val url = if (forceMode) {
                dudeModel.url
            } else {
                val tempUrl = dudeModel.url
                tempUrl!!.replace("{SOURCE}", "1").replace("{ADS_TYPE}", "native")
            }
            AppUtils.openUrl(requireActivity(), url)
            dismiss()
        }
        else if (view.id == R.id.myImageButtonClose)
            dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            // rebuild the dialog for the new orientation through the fragment manager that holds it
            try {
                // Detaching and attaching re-runs onCreateDialog; any exception from the
                // transaction is only printed, and the current dialog stays.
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        layoutIndex = RandomUtil.randomInt(1, 2)
        val layoutInflater = LayoutInflater.from(activity)
        // The layout is looked up by name at run time, e.g. layoutIndex 2 gives
        // dialog_suggest_app_2, so every variant must define the ids read below.
        val v = layoutInflater.inflate(
            resources.getIdentifier("dialog_suggest_app_$layoutIndex", "layout", requireContext().packageName), null)

        myButtonAction = v.findViewById(R.id.myButtonAction)
        myTextViewTitle = v.findViewById(R.id.myTextViewTitle)
        myTextViewDes = v.findViewById(R.id.myTextViewDes)
        myImageViewIcon = v.findViewById(R.id.myImageViewIcon)
        topImageView = v.findViewById(R.id.myImageViewTop)

        // One style number drives both the top image and the button background so they match, e.g.
        // layout 2 with style 3 gives bg_top_dialog_2_3 and button_selector_round_positive_3.
        val styleIndex = RandomUtil.randomInt(1, 3)
        // The top image id is optional, so a layout without it just skips this step.
        if (topImageView != null) {
            val topImgName = String.format("bg_top_dialog_%d_%d", layoutIndex, styleIndex)
            topImageView?.setImageResource(
                resources.getIdentifier(topImgName, "drawable", requireContext().packageName))
        }

        v.findViewById<View>(R.id.myImageButtonClose).setOnClickListener(this)
        myButtonAction.setOnClickListener(this)

        var buttonSelectorName = "button_selector_round_positive_$styleIndex"
        myButtonAction.setBackgroundResource(
            resources.getIdentifier(buttonSelectorName, "drawable", requireContext().packageName))
        // Arguments are read here, before the dialog can be shown, so onClick can rely on
        // dudeModel; a missing key_Data parcel throws.
        dudeModel = requireArguments().getParcelable<DudeModel>("key_Data")!!
        forceMode = requireArguments().getBoolean("KEY_FORCE")
        myTextViewTitle.text = dudeModel.title
        myTextViewDes.text = dudeModel.description
        myButtonAction.text = dudeModel.actionText

        if (forceMode)
            myImageViewIcon.visibility = View.GONE
        else {
            myImageViewIcon.visibility = View.VISIBLE

            // A null or empty icon URL loads the placeholder directly; otherwise Picasso shows the
            // placeholder while loading and again if the load fails.
            if (dudeModel.iconUrl != null && dudeModel.iconUrl != "") {
                Picasso.get().load(dudeModel.iconUrl).placeholder(R.drawable.ic_placeholding)
                    .error(R.drawable.ic_placeholding).into(myImageViewIcon)
            } else
                Picasso.get().load(R.drawable.ic_placeholding).into(myImageViewIcon)
        }

        // the custom content view of the dialog
        return AlertDialog.Builder(activity!!, R.style.MyTransparentDialogUpdate).apply { setView(v) }.create()
    }
}

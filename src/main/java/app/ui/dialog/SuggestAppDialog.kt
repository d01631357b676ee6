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
import app.util.AppUtils
import app.util.RandomUtil
import com.free.spin.random.decision.R
import i.b.c.h_2
import i.o.b.b
import i.o.b.w
import j.j.b.t
import j.j.b.x
import ixbezo.cucumbering.data.model.DudeModel

class SuggestAppDialog : b(), View.OnClickListener {
    lateinit var myTextViewTite: TextView
    lateinit var myTextViewDes: TextView
    lateinit var myImageViewIcon: ImageView
    var topImageView: ImageView? = null
    lateinit var myButtonAction: Button

    var layoutIndex = 1

    lateinit var dudeModel: DudeModel

    var forceMode = false

    override fun onClick(view: View) {
        if (view.id == R.id.myButtonAction) {
            // In force mode the link is used unchanged. Otherwise the placeholders are filled in,
            // e.g. "x?s={SOURCE}&t={ADS_TYPE}" becomes "x?s=1&t=native", and a null link throws.
            val url = if (forceMode) {
                dudeModel.link()
            } else {
                val tempUrl = dudeModel.link()
                tempUrl!!.replace("{SOURCE}", "1").replace("{ADS_TYPE}", "native")
            }
            AppUtils.openUrl(j0(), url)
            // The dialog closes after the link is opened.
            u0(false, false)
        }
        else if (view.id == R.id.myImageButtonClose)
            u0(false, false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_PORTRAIT) {
            // rebuild the dialog for the new orientation through the child fragment manager
            try {
                val ft = i.o.b.a(k())
                if (Build.VERSION.SDK_INT >= 26) {
                    ft.p = false
                }
                ft.h(this)
                ft.b(w.a(7, this))
                ft.c()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun v0(savedInstanceState: Bundle?): Dialog {
        // The value 1 or 2 picks dialog_suggest_app_1 or dialog_suggest_app_2 by name. Both
        // layouts must contain the ids looked up below. myImageViewTop may be absent, which is why
        // topImageView is nullable.
        layoutIndex = RandomUtil.randomInt(1, 2)
        val layoutInflater = LayoutInflater.from(g())
        val v = layoutInflater.inflate(
            u().getIdentifier("dialog_suggest_app_$layoutIndex", "layout", l()!!.packageName), null)

        myButtonAction = v.findViewById(R.id.myButtonAction)
        myTextViewTite = v.findViewById(R.id.myTextViewTitle)
        myTextViewDes = v.findViewById(R.id.myTextViewDes)
        myImageViewIcon = v.findViewById(R.id.myImageViewIcon)
        topImageView = v.findViewById(R.id.myImageViewTop)

        // One styleIndex is shared by the top image and the button so they match. For example,
        // layout 2 with style 3 gives bg_top_dialog_2_3 and button_selector_round_positive_3.
        val styleIndex = RandomUtil.randomInt(1, 3)
        if (topImageView != null) {
            val topImgName = String.format("bg_top_dialog_%d_%d", layoutIndex, styleIndex)
            topImageView?.setImageResource(
                u().getIdentifier(topImgName, "drawable", l()!!.packageName))
        }

        v.findViewById<View>(R.id.myImageButtonClose).setOnClickListener(this)
        myButtonAction.setOnClickListener(this)

        var buttonSelectorName = "button_selector_round_positive_$styleIndex"
        myButtonAction.setBackgroundResource(
            u().getIdentifier(buttonSelectorName, "drawable", l()!!.packageName))
        // The arguments must carry a DudeModel under "key_Data". If it is missing, the !! throws
        // here.
        dudeModel = i_3!!.getParcelable<DudeModel>("key_Data")!!
        forceMode = i_3!!.getBoolean("KEY_FORCE")
        myTextViewTite.text = dudeModel.title()
        myTextViewDes.text = dudeModel.description()
        myButtonAction.text = dudeModel.buttonText()

        // In force mode no icon is shown and no image is loaded.
        if (forceMode)
            myImageViewIcon.visibility = View.GONE
        else {
            myImageViewIcon.visibility = View.VISIBLE

            // A null or empty image URL shows the placeholder instead.
            if (dudeModel.imageUrl() != null && dudeModel.imageUrl() != "") {
                t.d().e(dudeModel.imageUrl()).e(R.drawable.ic_placeholding)
                    .b(R.drawable.ic_placeholding).d(myImageViewIcon, null)
            } else
                x(t.d(), null, R.drawable.ic_placeholding).d(myImageViewIcon, null)
        }

        // the custom content view of the dialog
        return h_2.a(g()!!, R.style.MyTransparentDialogUpdate).apply { this.a.q = v }.a()
    }

    override fun Q() {
        super.Q()
    }
}

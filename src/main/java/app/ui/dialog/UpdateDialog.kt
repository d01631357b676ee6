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
import app.util.AppUtils
import app.util.ConfigStore
import app.util.RandomUtil
import com.free.spin.random.decision.R
import i.b.c.h_2
import i.o.b.b
import i.o.b.w
import kotlin.system.exitProcess
import ixbezo.cucumbering.data.network.model.sub.AppInFor

class UpdateDialog : b(), View.OnClickListener {
    lateinit var titleTV: TextView
    lateinit var messageTv: TextView
    lateinit var updateBt: Button

    var topImageView: ImageView? = null

    lateinit var appInfoManager: ConfigStore
    lateinit var appInFor: AppInFor

    override fun onClick(view: View) {
        if (view.id == R.id.myImageButtonClose) {
            // Any non-zero force_update finishes the activity and ends the process instead of just
            // dismissing the dialog.
            if (appInFor.force_update != 0) {
                g()!!.finish()
                exitProcess(0)
            }
            else
                u0(false, false)
        }
        else if (view.id == R.id.myButtonUpdate) {
            // A null or empty nextone opens the store page for this app's own package. Otherwise
            // nextone is opened as a URL.
            if (appInFor.nextone == null || appInFor.nextone!!.isEmpty())
                AppUtils.openStore(k0(), j0().packageName)
            else
                AppUtils.openUrl(k0(), appInFor.nextone)

            // A forced update still exits after the store or URL is opened, so the app cannot be
            // used without updating.
            if (appInFor.force_update != 0) {
                g()!!.finish()
                exitProcess(0)
            }
            else
                u0(false, false)
        }
    }

    companion object {
        var instance : UpdateDialog? = null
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

    @SuppressLint("InflateParams")
    override fun v0(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(j0())
        val v = layoutInflater.inflate(R.layout.dialog_update, null)
        val context = k0()
        // ConfigStore is created on first use from this context. Later dialogs reuse that same
        // instance.
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(context)
        }
        appInfoManager = ConfigStore.instance!!
        // appInfo() must return a value or this throws. onClick reads appInFor, so it has to be
        // set before the listeners can fire.
        appInFor = appInfoManager.appInfo()!!

        titleTV = v.findViewById(R.id.myTextViewTitle)
        messageTv = v.findViewById(R.id.myTextViewMsg)
        updateBt = v.findViewById(R.id.myButtonUpdate)
        v.findViewById<View>(R.id.myImageButtonClose).setOnClickListener(this)
        topImageView = v.findViewById(R.id.myImageViewTop)
        updateBt.setOnClickListener(this)

        val styleIndex = RandomUtil.randomInt(1, 3)
        if (topImageView != null) {
            // The layout part of the name is fixed at 1, so only the style varies: styleIndex 2
            // gives bg_top_dialog_1_2.
            val topImgName = String.format("bg_top_dialog_1_%d", styleIndex)
            topImageView?.setImageResource(
                u().getIdentifier(topImgName, "drawable", l()!!.packageName))
        }

        val buttonSelectorName = "button_selector_round_positive_$styleIndex"
        updateBt.setBackgroundResource(
            u().getIdentifier(buttonSelectorName, "drawable", l()!!.packageName))

        titleTV.text = z(R.string.new_version)
        // Only 0 counts as an optional update. Any other value shows the forced message.
        if (appInFor.force_update == 0)
            messageTv.text = z(R.string.suggest_update)
        else
            messageTv.text = z(R.string.force_update)

        // the custom content view of the dialog
        return h_2.a(g()!!, R.style.MyTransparentDialogUpdate).apply { this.a.q = v }.a()
    }

    override fun Q() {
        super.Q()
    }
}

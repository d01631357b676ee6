package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import app.ads.AdLoadCallback
import app.util.RandomUtil
import com.free.spin.random.decision.R
import i.b.c.h_2
import i.l.d
import ui.binding.ItemNativeAdBinding

/**
 * Each optional Builder text field that is null or empty is skipped: no button is set for it, and
 * the title or message falls back to a default string.
 */
class AdAlertDialog(allInOneBuilder: Builder) {

	val colors = intArrayOf(
		R.color.md_blue_200, R.color.md_indigo_200,
		R.color.md_teal_200, R.color.md_red_300, R.color.md_purple_200)

	var biding: ItemNativeAdBinding? = d.a(ViewDataBinding.a(null),
		LayoutInflater.from(allInOneBuilder.context).inflate(R.layout.layout_custom_dialog, null, false),
		R.layout.layout_custom_dialog)

	val builder: h_2.a = h_2.a(allInOneBuilder.context).apply {
		b(biding!!.d_3)
	}

	/**
	 * Properties initialise in declaration order, so the builder must already hold the inflated
	 * view before the dialog is built here.
	 */
	val dialog: h_2 = allInOneBuilder.run {
		// button text and click listener
		positiveText?.run {
			// A button is added only when its text is non-empty. Null or "" leaves that button off
			// the dialog.
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.a.g = positiveText
				this@AdAlertDialog.builder.a.h = positiveListener
			}
		}
		negativeText?.run {
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.a.i = negativeText
				this@AdAlertDialog.builder.a.j = negativeListener
			}
		}
		neutralText?.run {
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.a.k = neutralText
				this@AdAlertDialog.builder.a.l = neutralListener
			}
		}
		this@AdAlertDialog.builder.a()
	}

	/**
	 * Init runs after every property initializer, so the dialog already exists here.
	 */
	init {
		biding!!.myNativeAdsLayout.setExit(allInOneBuilder.exitOnClose)
		biding!!.myNativeAdsLayout.setOnLoadedResponse(object : AdLoadCallback {
			override fun onLoaded() {
				biding!!.myNativeAdsLayout.visibility = View.VISIBLE
			}
			override fun onFailed() {
				biding!!.myNativeAdsLayout.visibility = View.GONE
			}
		})

		// -1 is the Builder's default and means no icon was set. It falls back to ic_question.
		if (allInOneBuilder.iconRes == -1)
			allInOneBuilder.iconRes = R.drawable.ic_question
		// 0 and colors.size - 1 (0 and 4 for the five colors) are the first and last valid indexes
		// of colors.
		val colorIndex = RandomUtil.randomInt(0, colors.size - 1)
		biding!!.myLayoutIcon.visibility = View.VISIBLE
		biding!!.iconImage.setImageResource(allInOneBuilder.iconRes)
		biding!!.myLayoutIcon.setBackgroundColor(
			i.i.c.a.b(allInOneBuilder.context, colors[colorIndex]))

		// A null title and an empty title both show rate_this_app.
		allInOneBuilder.title?.run {
			if (isNotEmpty())
				biding!!.myTextViewTitle.text = allInOneBuilder.title
			else
				biding!!.myTextViewTitle.setText(R.string.rate_this_app)
		} ?: biding!!.myTextViewTitle.setText(R.string.rate_this_app)

		allInOneBuilder.message?.run {
			if (isNotEmpty())
				biding!!.myTextViewMessage.text = allInOneBuilder.message
			else
				biding!!.myTextViewMessage.setText(R.string.rate_me)
		} ?: biding!!.myTextViewMessage.setText(R.string.rate_me)

		// Back press and outside touches do not dismiss the dialog.
		dialog.setCancelable(false)
		// Loading starts only after the load callback is attached, so the result always reaches
		// onLoaded or onFailed.
		loadAd()
	}

	fun loadAd() {
		biding!!.myNativeAdsLayout.loadAds()
	}

	class Builder(val context: Context) {
		var positiveText: String? = null
		var negativeText: String? = null
		var neutralText: String? = null
		var positiveListener: DialogInterface.OnClickListener? = null
		var negativeListener: DialogInterface.OnClickListener? = null
		var neutralListener: DialogInterface.OnClickListener? = null
		var exitOnClose: Boolean = false
		var title: String? = null
		var message: String? = null
		var iconRes: Int = -1
	}

}

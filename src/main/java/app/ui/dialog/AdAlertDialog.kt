/*
 * Builds an AlertDialog whose custom view holds an icon header, a title, a message and a native ad
 * area, set up from a Builder of optional texts, listeners and an icon. The properties are set in
 * order (binding, then the AlertDialog.Builder, then the created dialog), and only after that does
 * init fill the views and start the ad load. The result is exposed as `dialog` and is not shown
 * here.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import ads.callback.AdLoadCallback
import ixbezo.cucumbering.utils.RandomUtil
import com.free.spin.random.decision.R
import ui.binding.ItemNativeAdBinding

class AdAlertDialog(allInOneBuilder: Builder) {

	/**
	 * Header background colours; one is picked at random for each dialog.
	 */
	val colors = intArrayOf(
		R.color.md_blue_200, R.color.md_indigo_200,
		R.color.md_teal_200, R.color.md_red_300, R.color.md_purple_200)

	var binding: ItemNativeAdBinding? = DataBindingUtil.bind(
		LayoutInflater.from(allInOneBuilder.context).inflate(R.layout.layout_custom_dialog, null, false))

	val builder: AlertDialog.Builder = AlertDialog.Builder(allInOneBuilder.context).apply {
		setView(binding!!.root)
	}

	/**
	 * A button is added only when its text is non-null and non-empty, so positive("OK", l) alone
	 * gives a one-button dialog. Title, message and icon are set later in init and still appear,
	 * because they live in the view already passed to setView.
	 */
	val dialog: AlertDialog = allInOneBuilder.run {
		// button text and click listener
		positiveText?.run {
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.setPositiveButton(positiveText, positiveListener)
			}
		}
		negativeText?.run {
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.setNegativeButton(negativeText, negativeListener)
			}
		}
		neutralText?.run {
			if (isNotEmpty()) {
				this@AdAlertDialog.builder.setNeutralButton(neutralText, neutralListener)
			}
		}
		this@AdAlertDialog.builder.create()
	}

	init {
		binding!!.nativeAdsLayout.setExit(allInOneBuilder.exitOnClose)
		// The ad area becomes visible only after a successful load and is removed from the layout
		// on failure.
		binding!!.nativeAdsLayout.onLoadedResponse = object : AdLoadCallback {
			override fun onLoaded() {
				binding!!.nativeAdsLayout.visibility = View.VISIBLE
			}
			override fun onFailed() {
				binding!!.nativeAdsLayout.visibility = View.GONE
			}
		}

		// -1 is the Builder's no-icon default, and it is replaced inside the Builder itself.
		if (allInOneBuilder.iconRes == -1)
			allInOneBuilder.iconRes = R.drawable.ic_question
		val colorIndex = RandomUtil.randomInt(0, colors.size - 1)
		binding!!.iconLayout.visibility = View.VISIBLE
		binding!!.iconImage.setImageResource(allInOneBuilder.iconRes)
		binding!!.iconLayout.setBackgroundColor(
			ContextCompat.getColor(allInOneBuilder.context, colors[colorIndex]))

		// A null or an empty title both fall back to R.string.rate_this_app; the message uses the
		// same rule with R.string.rate_me.
		allInOneBuilder.title?.run {
			if (isNotEmpty())
				binding!!.titleText.text = allInOneBuilder.title
			else
				binding!!.titleText.setText(R.string.rate_this_app)
		} ?: binding!!.titleText.setText(R.string.rate_this_app)

		allInOneBuilder.message?.run {
			if (isNotEmpty())
				binding!!.messageText.text = allInOneBuilder.message
			else
				binding!!.messageText.setText(R.string.rate_me)
		} ?: binding!!.messageText.setText(R.string.rate_me)

		// Back presses and outside taps do not close it, so only its buttons or the caller can
		// close it.
		dialog.setCancelable(false)
		loadAd()
	}

	fun loadAd() {
		binding!!.nativeAdsLayout.loadAds()
	}

	/**
	 * Each setter returns the same Builder so calls can chain; any option left unset keeps its
	 * null, false or -1 default.
	 */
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

		fun title(title: String) = apply { this.title = title }
		fun message(message: String) = apply { this.message = message }
		fun positive(text: String, listener: DialogInterface.OnClickListener) = apply { positiveText = text; positiveListener = listener }
		fun negative(text: String, listener: DialogInterface.OnClickListener) = apply { negativeText = text; negativeListener = listener }
		fun neutral(text: String, listener: DialogInterface.OnClickListener) = apply { neutralText = text; neutralListener = listener }
		fun exitOnclose(exit: Boolean) = apply { exitOnClose = exit }
		fun iconRes(res: Int) = apply { iconRes = res }
	}

}

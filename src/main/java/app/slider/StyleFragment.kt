package app.slider

import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import app.data.api.ApiConstants
import app.util.AppUtils
import app.util.RandomUtil
import com.free.spin.random.decision.R
import j.b.a.n.i_2

/**
 * Shows one randomly chosen dude in one of two randomly chosen layouts. Tapping the action button
 * or the page opens the dude's origin URL.
 */
class StyleFragment : BaseGameFragment(), View.OnClickListener {
    var backgroundImage: ImageView?=null
    var iconImage: ImageView?=null

    var titleText: TextView?=null
    var descriptionText: TextView?=null

    var ratingBar: RatingBar?=null

    var layoutIndex: Int = 0

    /**
     * -1 means no dude has been chosen yet. Once set, the index survives re-inflation, so rotating
     * the screen keeps the same dude.
     */
    var dudeIndex: Int = -1

    var actionButton: Button ?= null

    val layoutIds = intArrayOf(
        R.layout.fragment_style_4_1,
        R.layout.fragment_style_4_2,
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is chosen in onCreate rather than in inflateView, so a configuration change
        // keeps the same layout.
        layoutIndex = RandomUtil.randomBetween(0, layoutIds.size - 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = FrameLayout(requireActivity())

        this.inflater = inflater

        inflateView()

        return contentView
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.myButtonClose -> {
                activity!!.onBackPressed()
            }
            R.id.myButtonAction, R.id.root -> {
                val originUrl = dudex!!.getDudes()!![dudeIndex].originUrl!!
                // The host is told a link was opened before the app leaves for the browser.
                hostActivity!!.openedLink = true
                // The template placeholders are filled in. For example, with source 3,
                // "...?s={SOURCE}&t={ADS_TYPE}" becomes "...?s=3&t=full".
                val urlWithSource = originUrl
                    .replace("{SOURCE}", source.toString())
                    .replace("{ADS_TYPE}", "full")

                AppUtils.openUrl(requireContext(), urlWithSource)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        inflateView()
    }

    override fun onDataReady() {
        if (dudeIndex == -1) {
            dudeIndex = RandomUtil.randomBetween(0, dudex!!.getDudes()!!.size - 1)
        }

        actionButton!!.text = dudex!!.getDudes()!![dudeIndex].actionText

        titleText!!.text = dudex!!.getDudes()!![dudeIndex].title
        descriptionText!!.text = dudex!!.getDudes()!![dudeIndex].description
        ratingBar!!.rating = dudex!!.getDudes()!![dudeIndex].rating
        ratingBar!!.stepSize = 0.1f

        val glide = i_2.i
        val iconRequest = glide.b(requireActivity())
            .a(dudex!!.getDudes()!![dudeIndex].iconUrl)
        iconRequest.n = R.drawable.ic_placeholding
        iconRequest.o = R.drawable.ic_placeholding
        iconRequest.m(iconImage)

        val backgroundRequest = glide.b(requireActivity())
            .a(dudex!!.getDudes()!![dudeIndex].coverUrl)
        backgroundRequest.n = R.drawable.ic_placeholding
        backgroundRequest.o = R.drawable.ic_placeholding
        backgroundRequest.m(backgroundImage)
    }

    override fun onAfterCreate() {

    }

    fun inflateView() {
        contentView!!.removeAllViews()

        val inflatedView =
            inflater!!.inflate(
                layoutIds[layoutIndex],
                null,
                false
            )

        val colors = ApiConstants.buttonColors

        backgroundImage = inflatedView.findViewById(R.id.myImageViewbg)

        inflatedView.findViewById<View>(R.id.myButtonClose).setOnClickListener(this)
        actionButton = inflatedView.findViewById(R.id.myButtonAction)
        actionButton!!.setOnClickListener(this)
        inflatedView.findViewById<View>(R.id.root).setOnClickListener(this)

        // BlendModeColorFilter needs API 29 (Q), so older devices use the deprecated PorterDuff
        // filter. A new colour is drawn on each inflate, so the button colour can change on
        // rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            actionButton!!.background
                .colorFilter = BlendModeColorFilter(
                colors[RandomUtil.randomBetween(0, colors.size - 1)],
                BlendMode.SRC_ATOP
            )
        } else {
            @Suppress("DEPRECATION")
            actionButton!!.background
                .setColorFilter(
                    i.i.c.a.b(
                        requireContext(),
                        colors[RandomUtil.randomBetween(0, colors.size - 1)]
                    ), PorterDuff.Mode.SRC_ATOP
                )
        }

        titleText = inflatedView.findViewById(R.id.myTextViewTitle)
        descriptionText = inflatedView.findViewById(R.id.myTextViewDes)

        ratingBar = inflatedView.findViewById(R.id.ratingBar)
        ratingBar!!.stepSize = 0.1f

        iconImage = inflatedView.findViewById(R.id.myImageViewIcon)

        dudex?.let {
            if (it.getDudes().isNullOrEmpty()) {
                reloadDataWithCache()
            } else {
                onDataReady()
            }
        } ?: run {
            reloadDataWithCache()
        }

        contentView!!.addView(inflatedView)
    }
}

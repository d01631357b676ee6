/*
 * Shows one ad item in one of two layouts, with its title, description, rating, icon and cover,
 * and opens its url when tapped. The layout is chosen once in onCreate and the item once in
 * onDataReady, so re-inflating after a configuration change keeps both. The action button gets a
 * new random tint on each inflate. inflateView fills the fixed FrameLayout and either shows the
 * data at once or calls launchInViewModelScope when adData has no items.
 */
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
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.free.spin.random.decision.R
import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.RandomUtil

class StyleFragment : BaseGameFragment(), View.OnClickListener {
    var backgroundImage: ImageView?=null
    var iconImage: ImageView?=null

    var titleText: TextView?=null
    var descriptionText: TextView?=null

    var ratingBar: RatingBar?=null

    var layoutIndex: Int = 0

    /**
     * -1 means no item chosen yet; onDataReady sets it once and onClick reads it.
     */
    var dudeIndex: Int = -1

    var actionButton: Button ?= null

    val layoutIds = intArrayOf(
        R.layout.fragment_style_4_1,
        R.layout.fragment_style_4_2,
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With two layouts this is randomInt(0, 1); inflateView uses the index on every inflate,
        // so it must stay below layoutIds.size.
        layoutIndex = RandomUtil.randomInt(0, layoutIds.size - 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The FrameLayout stays the fragment's root so inflateView can replace its child.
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
                // Needs dudeIndex set by onDataReady; a tap while it is still -1 would index out
                // of range.
                val originUrl = adData!!.items!![dudeIndex].url!!
                // The host is marked ready before the app leaves for the browser, so it closes on return.
                hostActivity!!.isReady = true
                // If source prints as 3, a url containing s={SOURCE}&t={ADS_TYPE} becomes
                // s=3&t=full.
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
            // For a single item this is randomInt(0, 0), so index 0 is used.
            dudeIndex = RandomUtil.randomInt(0, adData!!.items!!.size - 1)
        }

        actionButton!!.text = adData!!.items!![dudeIndex].actionText

        titleText!!.text = adData!!.items!![dudeIndex].title
        descriptionText!!.text = adData!!.items!![dudeIndex].description
        ratingBar!!.rating = adData!!.items!![dudeIndex].rating
        ratingBar!!.stepSize = 0.1f

        // Glide ties both loads to the activity's lifecycle; the placeholder also stands in when a
        // load fails.
        val glide = Glide.with(requireActivity())
        glide.load(adData!!.items!![dudeIndex].iconUrl)
            .placeholder(R.drawable.ic_placeholding)
            .error(R.drawable.ic_placeholding)
            .into(iconImage!!)

        glide.load(adData!!.items!![dudeIndex].coverUrl)
            .placeholder(R.drawable.ic_placeholding)
            .error(R.drawable.ic_placeholding)
            .into(backgroundImage!!)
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

        val colors = ApiConstants.colors

        backgroundImage = inflatedView.findViewById(R.id.myImageViewbg)

        inflatedView.findViewById<View>(R.id.myButtonClose).setOnClickListener(this)
        actionButton = inflatedView.findViewById(R.id.myButtonAction)
        actionButton!!.setOnClickListener(this)
        // The root shares the action button's handler, so a tap anywhere on the ad opens the url.
        inflatedView.findViewById<View>(R.id.root).setOnClickListener(this)

        // BlendModeColorFilter needs API 29, and older devices use the deprecated PorterDuff
        // filter. SRC_ATOP keeps the button shape and replaces its colour with one picked at
        // random from ApiConstants.colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            actionButton!!.background
                .colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(requireContext(), colors[RandomUtil.randomInt(0, colors.size - 1)]),
                BlendMode.SRC_ATOP
            )
        } else {
            @Suppress("DEPRECATION")
            actionButton!!.background
                .setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        colors[RandomUtil.randomInt(0, colors.size - 1)]
                    ), PorterDuff.Mode.SRC_ATOP
                )
        }

        titleText = inflatedView.findViewById(R.id.myTextViewTitle)
        descriptionText = inflatedView.findViewById(R.id.myTextViewDes)

        ratingBar = inflatedView.findViewById(R.id.ratingBar)
        ratingBar!!.stepSize = 0.1f

        iconImage = inflatedView.findViewById(R.id.myImageViewIcon)

        // With data already loaded, onDataReady fills the new views before they are added to
        // contentView.
        adData?.let {
            if (it.items.isNullOrEmpty()) {
                launchInViewModelScope()
            } else {
                onDataReady()
            }
        } ?: run {
            launchInViewModelScope()
        }

        contentView!!.addView(inflatedView)
    }
}

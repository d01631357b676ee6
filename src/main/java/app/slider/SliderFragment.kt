/*
 * Shows a swipeable slider of up to six ad items from adData over a background built from the
 * current item's banner. onCreateView gives the fragment a FrameLayout, and inflateView replaces
 * that FrameLayout's single child on every call, including after a configuration change.
 * inflateView runs onDataReady straight away when adData already has items and otherwise calls
 * launchInViewModelScope. onDataReady picks the items into dudes once and wires the adapter, page
 * listeners and page-change listener to the ViewPager. It then calls loadBackground, which reads
 * dudes[currentPage].
 */
package app.slider

import ads.slider.SliderAdapter
import ads.slider.SliderPageListener
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.ViewPager
import com.free.spin.random.decision.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ixbezo.cucumbering.utils.RandomUtil
import ixbezo.cucumbering.data.model.DudeModel

class SliderFragment : BaseGameFragment(), View.OnClickListener {
    var viewPager: ViewPager?=null
    var currentPage: Int = 0
    var adapter: SliderAdapter?=null
    var primaryLooper: SliderPageListener ?= null
    var secondaryLooper: SliderPageListener ?= null
    var backgroundImage: ImageView?=null
    var rootLayout: RelativeLayout?=null
    // Picasso holds a target weakly, so the background target is kept here while it loads.
    var backgroundTarget: Target? = null

    /**
     * Maximum number of pages; larger item lists are cut to a random run of this length in
     * onDataReady.
     */
    val pageLimit = 6
    /**
     * Filled only while empty, so re-inflating after rotation shows the same items.
     */
    var dudes = mutableListOf<DudeModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A fixed container lets inflateView swap its child without replacing the fragment's root
        // view; activity must be attached here.
        contentView = FrameLayout(activity!!)

        this.inflater = inflater

        inflateView()

        return contentView
    }

    override fun onAfterCreate() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.myButtonClose -> {
                activity!!.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        inflateView()
    }

    override fun onDataReady() {
        // Items are chosen only once, and later calls reuse dudes. For 10 items randomInt(0, 4)
        // gives the start, and a start of 4 takes indices 4 to 9.
        if (dudes.isNullOrEmpty()) {
            if (adData!!.items!!.size > pageLimit) {
                val randomStart = RandomUtil.randomInt(0, adData!!.items!!.size - pageLimit)
                for (i in randomStart until randomStart + pageLimit) {
                    dudes.add(adData!!.items!![i])
                }
            } else {
                // With no items the host is sent back before loadBackground, which would otherwise
                // index an empty list.
                if (adData!!.items!!.size == 0) {
                    hostActivity!!.onBackPressed()
                    return
                }
                dudes.addAll(adData!!.items!!)
            }
        }

        adapter = SliderAdapter(requireActivity(), dudes)

        viewPager!!.adapter = adapter

        primaryLooper = SliderPageListener(viewPager!!, adapter!!)
        secondaryLooper = SliderPageListener(viewPager!!, adapter!!)

        primaryLooper!!.setScaleEnabled(true)
        secondaryLooper!!.setScaleEnabled(true)

        // secondaryLooper is the listener installed as page transformer; false keeps the normal
        // drawing order of pages.
        viewPager!!.setPageTransformer(false, secondaryLooper)
        viewPager!!.setOnPageChangeListener(GamePageChangeListener(this))
        // Resets to the first page so loadBackground uses dudes[0].
        currentPage = 0

        loadBackground()
    }

    fun inflateView() {
        // Clears the previous layout so only one inflated child is kept.
        contentView!!.removeAllViews()

        val inflatedView =
            inflater!!.inflate(R.layout.fragment_slider, null, false)

        viewPager = inflatedView.findViewById(R.id.viewPage)
        backgroundImage= inflatedView.findViewById(R.id.myImageViewbg)
        rootLayout = inflatedView.findViewById(R.id.root)

        inflatedView.findViewById<View>(R.id.myButtonClose).setOnClickListener(this)

        currentPage = 0

        // onDataReady may run before the view is attached, which works because all views were
        // already looked up from inflatedView.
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



    fun loadBackground() {
        val target = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                rootLayout!!.background = placeHolderDrawable

            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                // A recycled bitmap cannot be drawn, so it is skipped and the placeholder stays.
                if (!bitmap.isRecycled) {
                    rootLayout!!.background = BitmapDrawable(bitmap)
                    val imageView = backgroundImage!!
                    // Tint with the swatch picked from the bitmap, or a fixed colour when there is none
                    val palette = Palette.from(bitmap).generate()
                    val fallbackColor = Color.parseColor("#403f4d")
                    val swatch = palette.getSwatchForTarget(androidx.palette.graphics.Target.MUTED)
                    imageView.setBackgroundColor(swatch?.rgb ?: fallbackColor)
                }
            }

            // The error drawable is not applied; the root keeps the placeholder set in
            // onPrepareLoad.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            }
        }

        backgroundTarget = target
        // The placeholder is shown while the banner loads, so the layout never goes without a background.
        Picasso.get().load(dudes[currentPage].bannerUrl)
            .placeholder(R.drawable.bg_loading_full_white)
            .error(R.drawable.bg_loading_full_white)
            .into(target)
    }

}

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
import androidx.viewpager.widget.ViewPager
import app.util.RandomUtil
import com.free.spin.random.decision.R
import j.j.b.c0
import j.j.b.d0
import j.j.b.g0
import j.j.b.q_2
import j.j.b.t
import ixbezo.cucumbering.data.model.DudeModel

/**
 * Shows up to pageLimit dudes in a ViewPager, with the layout background taken from the banner of
 * the current page.
 */
class SliderFragment : BaseGameFragment(), View.OnClickListener {
    var viewPager: ViewPager?=null
    var currentPage: Int = 0
    var adapter: SliderAdapter?=null
    var primaryLooper: SliderPageListener ?= null
    var secondaryLooper: SliderPageListener ?= null
    var backgroundImage: ImageView?=null
    var rootLayout: RelativeLayout?=null

    val pageLimit = 6
    var dudes = mutableListOf<DudeModel>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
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
        // Dudes are picked only once and then kept, so rebuilding the view on a configuration
        // change shows the same pages.
        if (dudes.isNullOrEmpty()) {
            // With more than pageLimit dudes, a run of pageLimit consecutive entries is taken. Its
            // start lies between 0 and size minus pageLimit, so the last index stays in range. For
            // example, 10 dudes gives a start of at most 4.
            if (dudex!!.getDudes()!!.size > pageLimit) {
                val randomStart = RandomUtil.randomBetween(0, dudex!!.getDudes()!!.size - pageLimit)
                for (i in randomStart until randomStart + pageLimit) {
                    dudes.add(dudex!!.getDudes()!![i])
                }
            } else {
                if (dudex!!.getDudes()!!.size == 0) {
                    hostActivity!!.onBackPressed()
                }
                dudes.addAll(dudex!!.getDudes()!!)
            }
        }

        adapter = SliderAdapter(requireActivity(), dudes)

        viewPager!!.adapter = adapter

        primaryLooper = SliderPageListener(viewPager!!, adapter!!)
        secondaryLooper = SliderPageListener(viewPager!!, adapter!!)

        primaryLooper!!.setScaleEnabled(true)
        secondaryLooper!!.setScaleEnabled(true)

        // Only secondaryLooper is installed as the page transformer.
        viewPager!!.setPageTransformer(false, secondaryLooper)
        viewPager!!.setOnPageChangeListener(GamePageChangeListener(this))
        // The adapter starts on its first page, so loadBackground must read entry 0.
        currentPage = 0

        loadBackground()
    }

    /**
     * Rebuilds the whole layout on every configuration change. The old views are removed first so
     * layouts don't stack up. Data already loaded is bound at once; otherwise it is reloaded.
     */
    fun inflateView() {
        contentView!!.removeAllViews()

        val inflatedView =
            inflater!!.inflate(R.layout.fragment_slider, null, false)

        viewPager = inflatedView.findViewById(R.id.viewPage)
        backgroundImage= inflatedView.findViewById(R.id.myImageViewbg)
        rootLayout = inflatedView.findViewById(R.id.root)

        inflatedView.findViewById<View>(R.id.myButtonClose).setOnClickListener(this)

        currentPage = 0

        dudex?.let {
            if (it.getDudes().isNullOrEmpty()) {
                reloadDataWithCache()
            } else {
                onDataReady()
            }
        } ?: run {
            reloadDataWithCache()
        }

        // The new view is attached only after its data has been bound.
        contentView!!.addView(inflatedView)
    }



    fun loadBackground() {
        val creator = t.d().e(dudes[currentPage].bannerUrl)
        creator.b(R.drawable.bg_loading_full_white)
        creator.e(R.drawable.bg_loading_full_white)

        val target = object : c0 {
            override fun a(placeHolderDrawable: Drawable) {
                rootLayout!!.background = placeHolderDrawable

            }

            override fun c(bitmap: Bitmap, from: t.d) {
                // A recycled bitmap cannot be drawn, so the current background is left as it is.
                if (!bitmap.isRecycled) {
                    rootLayout!!.background = BitmapDrawable(bitmap)
                    val imageView = backgroundImage!!
                    // Tint with the swatch picked from the bitmap, or a fixed colour when there is none
                    val palette = i.x.a.b.b_2(bitmap).a()
                    val fallbackColor = Color.parseColor("#403f4d")
                    val swatch = palette.c[i.x.a.d.e]
                    imageView.setBackgroundColor(swatch?.d ?: fallbackColor)
                }
            }

            override fun b(e: Exception, errorDrawable: Drawable) {
            }
        }

        val started = System.nanoTime()
        g0.a()
        // A target has no view to measure, so a fit request can't be satisfied.
        if (creator.c) {
            throw IllegalStateException("Fit cannot be used with a Target.")
        }
        val data = creator.b
        // There is no address and no resource to load, so only the placeholder is shown.
        if (data.a == null && data.b == 0) {
            creator.a.a(target)
            target.a(creator.c())
        } else {
            val request = creator.a(started)
            val requestKey = g0.b(request)
            // Serve from the memory cache when the request allows it
            if (q_2.b(0)) {
                val cached = creator.a.f(requestKey)
                if (cached != null) {
                    creator.a.a(target)
                    target.c(cached, t.d.MEMORY)
                    return
                }
            }
            // The placeholder is shown before the network request is queued, so the layout never
            // goes without a background.
            target.a(creator.c())
            val action = d0(creator.a, target, request, 0, 0, null, requestKey, null, creator.e_3)
            creator.a.c(action)
        }
    }

}

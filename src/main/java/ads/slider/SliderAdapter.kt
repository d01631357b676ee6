/*
 * Builds one ViewPager page per DudeModel: a card with a title, a description, a rating, a
 * Picasso-loaded icon and a randomly tinted action button. Both the button and the card get click
 * listeners. The adapter records each live CardView by position in cardViews, and records the
 * first card's elevation in baseElevation. SliderPageListener reads both to raise and scale cards
 * during swipes. Slots are filled in instantiateItem and cleared in destroyItem, so only pages
 * that currently exist are visible to the listener.
 */
package ads.slider

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.free.spin.random.decision.R

import com.squareup.picasso.Picasso

import ixbezo.cucumbering.data.network.config.ApiConstants
import ixbezo.cucumbering.utils.AppUtils
import ixbezo.cucumbering.utils.RandomUtil
import ui.base.BaseActivity

import ixbezo.cucumbering.data.model.DudeModel

import unnamed.DudeClickListener

class SliderAdapter : PagerAdapter {
    /**
     * This may be null at construction, but getCount and instantiateItem dereference it with !!,
     * so it must be non-null once the pager uses the adapter.
     */
    private val models: List<DudeModel>?
    private val context: Context
    /**
     * Zero means not yet captured. It is set from the first inflated card and read by
     * SliderPageListener as the resting elevation.
     */
    var baseElevation = 0f
    /**
     * There is one slot per model, and a slot is null while its page is not instantiated.
     */
    private val cardViews: MutableList<CardView?> = ArrayList<CardView?>()

    constructor(context: Context,models: List<DudeModel>?) {
        this.context = context
        this.models = models
        // The slots are pre-filled so that the indexed set in instantiateItem stays in range. For
        // example, 3 models give [null, null, null].
        if (models != null) {
            if(models.size>0){
                for (i in 0 until models.size) {
                    cardViews.add(null)
                }
            }
        }
    }

    override fun getCount(): Int {
        return models!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page key is the inflated view itself, as returned by instantiateItem.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // The view is inflated without attaching and then added explicitly, which PagerAdapter
        // requires the adapter to do.
        val view: View = inflater.inflate(R.layout.page_adapter_slider, container, false)
        container.addView(view)
        val dudeModel: DudeModel = models!![position]
        val colors = ApiConstants.colors
        var tv = view.findViewById<TextView>(R.id.myTextViewTitle)
        var tvDes = view.findViewById<TextView>(R.id.myTextViewDes)
        var bt = view.findViewById<Button>(R.id.myButtonAction)
        bt.text = dudeModel.actionText
        var imageView = view.findViewById<ImageView>(R.id.myImageViewIcon)
        var picasso = Picasso.get()
        var requestCreator = picasso.load(dudeModel.iconUrl)
        // The same drawable is shown while the icon loads and when loading fails.
        requestCreator.placeholder(R.drawable.ic_placeholding)
        requestCreator.error(R.drawable.ic_placeholding)
        requestCreator.into(imageView, null)
        tv.text = dudeModel.title
        tvDes.text = dudeModel.description

        // The button listener gets code 0 and the card listener gets code 1, each with this
        // adapter and the page's model.
        bt.setOnClickListener(DudeClickListener(0, this, dudeModel))

        // setTint only exists from Lollipop. Older versions get the same color through an SRC_IN
        // color filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The index is drawn between 0 and colors.size - 1 on every instantiation, so a page
            // that is rebuilt after destroyItem can come back with a different tint.
            bt.background.setTint(ContextCompat.getColor(context,colors[RandomUtil.randomInt(0, colors.size - 1)]))
        } else {
            bt.background.setColorFilter(ContextCompat.getColor(context, colors[RandomUtil.randomInt(0, colors.size - 1)]),
                PorterDuff.Mode.SRC_IN)
        }
        view.findViewById<View>(R.id.cardView).setOnClickListener(DudeClickListener(1, this, dudeModel))

        var btn_get_now = view.findViewById<RatingBar>(R.id.ratingBar)
        btn_get_now.setRating(dudeModel.rating)
        val cardView: CardView = view.findViewById<CardView>(R.id.cardView)
        // This is captured only once. For example, a first card at 2f gives a max elevation of 2 ×
        // 8 = 16, which is exactly the peak that SliderPageListener reaches.
        if (baseElevation == 0f) {
            baseElevation =  cardView.getCardElevation()
        }
        cardView.setMaxCardElevation(baseElevation * SliderPageListener.MAX_ELEVATION_FACTOR)
        // The card is stored so that getCardViewAt can hand it to SliderPageListener.
        cardViews[position] = cardView
        return view

    }

    /**
     * Marks a BaseActivity context as ready, fills the placeholders and opens the result. For
     * example, "a?s={SOURCE}&t={ADS_TYPE}" becomes "a?s=1&t=full". A null url throws at the !!.
     */
    fun loadAdUrl(url: String?) {
        if (context is BaseActivity) {
            val baseActivity: BaseActivity = context as BaseActivity
            baseActivity.isReady = true
        }
        var url = url!!.replace("{SOURCE}", "1")
        url = url.replace("{ADS_TYPE}", "full")
        AppUtils.openUrl(context, url)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // Clearing the slot makes getCardViewAt return null, so the listener leaves removed pages
        // alone.
        cardViews[position] = null
    }

    fun getCardViewAt(position: Int):CardView? {
        // getOrNull also returns null for positions outside the list.
        return cardViews.getOrNull(position)
    }
}

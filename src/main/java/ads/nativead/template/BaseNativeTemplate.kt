/*
 * Builds the view skeleton for a native ad. The constructor creates a UnifiedNativeAdView and adds
 * it as a child of this FrameLayout. It then inflates the chosen layout resource into that view
 * and looks up the title, text, rating, icon and call-to-action views by id, so subclasses can
 * fill and style them. All lookups happen once, at construction. The sponsored label and icon
 * container must exist in the layout; the other views stay null when missing. A media container,
 * when present, is emptied and given a fresh MediaView.
 */
package ads.nativead.template

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.free.spin.random.decision.R
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * Wraps a UnifiedNativeAdView container, inflates the given layout into it, and caches the child views that
 * subclasses style.
 */
abstract class BaseNativeTemplate : FrameLayout {

  /**
   * Must be assigned before DefaultNativeAdTemplate.applyStyles runs, since that method reads its
   * theme from here.
   */
  var styles: NativeStyles? = null

  /**
   * Layout resource id passed to the constructor; it is both inflated and compared against
   * native_layout_medium_adaptive.
   */
  var templateType: Int = 0
  var nativeAdView: UnifiedNativeAdView? = null
  var primaryView: TextView? = null
  var iconContainer: View? = null
  var sponsoredTv: TextView? = null
  var secondaryView: TextView? = null
  var ratingBar: RatingBar? = null
  var tertiaryView: TextView? = null
  var iconView: ImageView? = null
  var mediaView: MediaView? = null
  var callToActionView: TextView? = null
  var nativeAd: UnifiedNativeAd? = null

  constructor(context: Context, templateId: Int) : super(context) {
    templateType = templateId
    nativeAdView = UnifiedNativeAdView(context)
    // The medium adaptive layout fills the parent in both directions; every other layout is only
    // as tall as its content.
    if (templateType == R.layout.native_layout_medium_adaptive) {
      val layoutparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

      addView(nativeAdView, layoutparams)
    } else {
      val layoutparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

      addView(nativeAdView, layoutparams)
    }

    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // attachToRoot is true, so the inflated views become children of nativeAdView and the
    // findViewById lookups below search inside them.
    inflater.inflate(templateType, nativeAdView, true)

    primaryView = nativeAdView!!.findViewById(R.id.primary)

    sponsoredTv = nativeAdView!!.findViewById(R.id.native_ad_sponsored_label)
    // The sponsored label is hidden as soon as it is found; the layout must contain it or the
    // non-null assertion throws.
    sponsoredTv!!.visibility = View.GONE
    secondaryView = nativeAdView!!.findViewById(R.id.secondary)
    tertiaryView = nativeAdView!!.findViewById(R.id.body)
    ratingBar = nativeAdView!!.findViewById(R.id.ratingBar)
    iconContainer = nativeAdView!!.findViewById(R.id.myLayoutIconContainer)
    callToActionView = nativeAdView!!.findViewById(R.id.cta)

    iconView = nativeAdView!!.findViewById(R.id.native_ad_icon_image)

    val sdkVersion = Build.VERSION.SDK_INT
    // clipToOutline exists only from API 21, so older devices show the icon unclipped.
    if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
      iconContainer!!.clipToOutline = true
    }

    val mediaContainer = nativeAdView!!.findViewById<RelativeLayout>(R.id.myLayoutMediaViewContainer)
    // Layouts without a media container leave mediaView null; otherwise any children already in
    // the container are replaced by one MediaView that fills it.
    if (mediaContainer != null) {
      mediaContainer!!.removeAllViews()
      mediaView = MediaView(context)

      mediaContainer!!.addView(
        mediaView, LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
        )
      )
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
  }
}

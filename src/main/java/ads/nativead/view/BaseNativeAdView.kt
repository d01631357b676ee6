/*
 * Builds a LinearLayout base for native ad views that settles its display settings into an AdAttrs
 * model when it is constructed. The settings come from XML styleable attributes, from a model
 * passed in, or from defaults. The integer codes read from XML are mapped to the AdSize, Theme and
 * AdMode enums. The background color is taken from an explicit attribute or, failing that, from
 * the theme. Both constructors also make sure a shared ConfigStore instance exists and keep a
 * reference to it, so subclasses can rely on attrModel and dataCenterSharef after construction.
 */
package ads.nativead.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.free.spin.random.decision.R

import ads.callback.AdLoadCallback
import ixbezo.cucumbering.utils.ConfigStore

abstract class BaseNativeAdView : LinearLayout {
    var layoutInflater: LayoutInflater? = null
    var attrModel: AdAttrs? = null
    var onLoadedResponse: AdLoadCallback? = null
    var dataCenterSharef: ConfigStore? = null
    /**
     * This is the (Context, AttributeSet) signature that LayoutInflater calls when the view is
     * declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutInflater = LayoutInflater.from(context)
        // the shared store is created on first use
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(context)
        }
        dataCenterSharef = ConfigStore.instance
        // Without attributes the defaults are Medium (code 1), Light (code 0), Normal mode and the
        // light background, and the early return skips all styleable reads.
        if (attrs == null) {
            attrModel = AdAttrs()
            attrModel!!.layoutId = -1
            // Code 1 always matches Medium, so this throw is never reached.
            attrModel!!.adSize = AdSize.values().find { it.code == 1 } ?: throw IllegalArgumentException()
            attrModel!!.theme = Theme.values().find { it.code == 0 } ?: throw IllegalArgumentException()
            attrModel!!.adType = AdMode.Normal
            attrModel!!.backgroundColor = ContextCompat.getColor(context, R.color.native_bg_color_light)
            return
        } else {
            attrModel = AdAttrs()
        }

        // A code with no matching enum entry throws IllegalArgumentException.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartAdsAttrs)
        // A missing attribute falls back to 1 (Medium), just as a missing theme falls back to 0
        // (Light) and a missing mode to 0 (Normal).
        val adSize = typedArray.getInt(R.styleable.SmartAdsAttrs_adSize, 1)
        attrModel!!.adSize = AdSize.values().find { it.code == adSize }?: throw IllegalArgumentException()
        val theme = typedArray.getInt(R.styleable.SmartAdsAttrs_adTheme, 0)
        attrModel!!.theme = Theme.values().find { it.code == theme }?: throw IllegalArgumentException()
        val adType = typedArray.getInt(R.styleable.SmartAdsAttrs_adMode, 0)
        attrModel!!.adType = AdMode.values().find { it.code == adType }?: throw IllegalArgumentException()
        // When no layout is given, -1 is kept, which matches the AdAttrs default.
        attrModel!!.layoutId = typedArray.getResourceId(R.styleable.SmartAdsAttrs_adLayout, -1)
        // An explicit background color wins. Otherwise Dark picks the dark color and Light picks
        // the light one, so adTheme="1" with no color gives native_bg_color_dark.
        if (typedArray.hasValue(R.styleable.SmartAdsAttrs_adBackgroundColor)) {
            attrModel!!.backgroundColor = typedArray.getColor(R.styleable.SmartAdsAttrs_adBackgroundColor, ContextCompat.getColor(context, R.color.native_bg_color_light))
        } else {
            if (attrModel!!.theme == Theme.Dark) {
                attrModel!!.backgroundColor = ContextCompat.getColor(context, R.color.native_bg_color_dark)
            } else {
                attrModel!!.backgroundColor =  ContextCompat.getColor(context, R.color.native_bg_color_light)
            }
        }
        // Recycle runs only after every read, because the TypedArray must not be touched after it
        // is recycled.
        typedArray.recycle()
    }

    /**
     * context!! throws NullPointerException if context is null and either the store still has to
     * be created or adAttrs is null.
     */
    constructor(context: Context?, adAttrs: AdAttrs?) : super(context) {
        layoutInflater = LayoutInflater.from(context)
        // the shared store is created on first use
        if (ConfigStore.instance == null) {
            ConfigStore.instance = ConfigStore(context!!)
        }
        dataCenterSharef = ConfigStore.instance
        // A null model gets the same defaults as the attribute-less XML path, except that adType
        // is left at the AdAttrs default of Normal.
        if (adAttrs == null) {
            attrModel = AdAttrs()
            attrModel!!.layoutId = -1
            attrModel!!.adSize = AdSize.values().find { it.code == 1 } ?: throw IllegalArgumentException()
            attrModel!!.theme = Theme.values().find { it.code == 0 } ?: throw IllegalArgumentException()
            attrModel!!.backgroundColor = ContextCompat.getColor(context!!, R.color.native_bg_color_light)
            return
        }
        // The caller's object is stored as is, not copied, so later changes the caller makes to it
        // are seen by this view.
        attrModel = adAttrs
    }

}

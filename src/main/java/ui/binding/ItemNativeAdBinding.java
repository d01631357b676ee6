/*
 * Abstract binding base for a native ad item. The constructor receives an icon image, its icon
 * layout, an adaptive native ads layout and two texts, and keeps each in a public final field. The
 * message text comes before the title text in the argument order.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ixbezo.cucumbering.ui.widget.medium.AdaptiveNativeAdsLayout;

public abstract class ItemNativeAdBinding extends ViewDataBinding {
    public static final int NO_ID = 0;

    public final ImageView iconImage;

    public final RelativeLayout iconLayout;

    public final AdaptiveNativeAdsLayout nativeAdsLayout;

    public final TextView messageText;

    public final TextView titleText;

    public ItemNativeAdBinding(Object obj, View view, int i, ImageView imageView, RelativeLayout relativeLayout, AdaptiveNativeAdsLayout nativeAdsLayout, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.iconImage = imageView;
        this.iconLayout = relativeLayout;
        this.nativeAdsLayout = nativeAdsLayout;
        this.messageText = textView;
        this.titleText = textView2;
    }
}

/*
 * Abstract data-binding base that exposes the views of a layout built around a WebView as public
 * final fields. A subclass finds the views and passes them to the constructor. The constructor
 * hands the first three arguments to ViewDataBinding and stores the rest.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;

public abstract class GameWebBinding extends ViewDataBinding {
    public final ImageView closeImage;

    public final LinearLayout loadingLayout;

    public final RelativeLayout rootLayout;

    public final Button startButton;

    public final ImageView logoImage;

    public final NativeAdsLayout nativeAdsLayout;

    public final AppCompatSeekBar progressBar;

    public final TextView titleText;

    public final WebView webView;

    /**
     * The two ImageView parameters come in the order close image, then logo. A subclass that swaps
     * its casts would swap these fields without any error.
     */
    public GameWebBinding(Object obj, View view, int i, ImageView imageView, LinearLayout linearLayout, RelativeLayout relativeLayout, Button button, ImageView imageView2, NativeAdsLayout nativeAdsLayout, AppCompatSeekBar appCompatSeekBar, TextView textView, WebView webView) {
        super(obj, view, i);
        this.closeImage = imageView;
        this.loadingLayout = linearLayout;
        this.rootLayout = relativeLayout;
        this.startButton = button;
        this.logoImage = imageView2;
        this.nativeAdsLayout = nativeAdsLayout;
        this.progressBar = appCompatSeekBar;
        this.titleText = textView;
        this.webView = webView;
    }
}

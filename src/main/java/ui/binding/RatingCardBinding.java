/*
 * Abstract binding base for a rating card layout. Its constructor takes eleven views: a button,
 * image button, card, rounded image, image, linear layout, constraint layout, two texts, a rating
 * bar and a root view. It passes the first three arguments to ViewDataBinding and stores only the
 * last view, in rootView.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public abstract class RatingCardBinding extends ViewDataBinding {
    public final View rootView;

    public RatingCardBinding(Object obj, View view, int i, Button button, ImageButton imageButton, CardView cardView, RoundedImageView roundedImageView, ImageView imageView, LinearLayout relativeLayout, ConstraintLayout constraintLayout, TextView textView, TextView textView2, RatingBar ratingBar, View view2) {
        super(obj, view, i);
        this.rootView = view2;
    }
}

/*
 * Concrete binding for a rating card variant with an extra top ConstraintLayout. Ten ids plus the
 * root give eleven slots, and every other view sits one slot later than in RatingCardBindingImpl.
 * mapBindings fills the array from the inflated view, and the private constructor casts the slots
 * into the base parameters. A synchronized dirtyFlags word tracks pending rebinds.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.spin.random.decision.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RatingCardTopBindingImpl extends RatingCardBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_ID_INDEX.put(R.id.myLayoutTop, 1);
        VIEW_ID_INDEX.put(R.id.myImageViewbg, 2);
        VIEW_ID_INDEX.put(R.id.myCardViewIcon, 3);
        VIEW_ID_INDEX.put(R.id.myImageViewIcon, 4);
        VIEW_ID_INDEX.put(R.id.myTextViewTitle, 5);
        VIEW_ID_INDEX.put(R.id.ratingBar, 6);
        VIEW_ID_INDEX.put(R.id.myTextViewDes, 7);
        VIEW_ID_INDEX.put(R.id.myLayoutBottom, 8);
        VIEW_ID_INDEX.put(R.id.myButtonAction, 9);
        VIEW_ID_INDEX.put(R.id.myButtonClose, 10);
    }

    public RatingCardTopBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eleven slots: the root at 0, myLayoutTop at 1 and the nine other ids at 2 to 10. The
        // count must exceed the highest slot.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, VIEW_ID_INDEX));
    }

    private RatingCardTopBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Here slot 1 fills the ConstraintLayout parameter. For example, myButtonClose is slot 10
        // and goes second, after myButtonAction from slot 9.
        super(bindingComponent, view, 0, (Button) bindings[9], (ImageButton) bindings[10], (CardView) bindings[3], (RoundedImageView) bindings[4], (ImageView) bindings[2], (LinearLayout) bindings[8], (ConstraintLayout) bindings[1], (TextView) bindings[7], (TextView) bindings[5], (RatingBar) bindings[6], (View) bindings[0]);
        this.dirtyFlags = -1;
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the bindings dirty, so hasPendingBindings() returns true until executeBindings() runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never mark the binding dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is all executeBindings does, because no view values are bound.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag is set; executeBindings() resets it to zero.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

/*
 * Concrete binding for the rating card: nine ids plus the root give ten slots, which mapBindings
 * fills from the inflated view. The private constructor casts each slot into the base
 * constructor's parameter order. The layout has no constraint layout slot, so null fills that
 * parameter. A synchronized dirtyFlags word records whether a rebind is pending.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.spin.random.decision.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class RatingCardBindingImpl extends RatingCardBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slot numbers here must agree with the bindings[] indices in the private constructor;
        // slot 0 is the root.
        VIEW_ID_INDEX.put(R.id.myImageViewbg, 1);
        VIEW_ID_INDEX.put(R.id.myCardViewIcon, 2);
        VIEW_ID_INDEX.put(R.id.myImageViewIcon, 3);
        VIEW_ID_INDEX.put(R.id.myTextViewTitle, 4);
        VIEW_ID_INDEX.put(R.id.ratingBar, 5);
        VIEW_ID_INDEX.put(R.id.myTextViewDes, 6);
        VIEW_ID_INDEX.put(R.id.myLayoutBottom, 7);
        VIEW_ID_INDEX.put(R.id.myButtonAction, 8);
        VIEW_ID_INDEX.put(R.id.myButtonClose, 9);
    }

    public RatingCardBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, VIEW_ID_INDEX));
    }

    private RatingCardBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order is the base constructor's, not the table's: myButtonAction 8, myButtonClose 9,
        // myCardViewIcon 2, myImageViewIcon 3, myImageViewbg 1, myLayoutBottom 7, then
        // myTextViewDes 6 before myTextViewTitle 4.
        super(bindingComponent, view, 0, (Button) bindings[8], (ImageButton) bindings[9], (CardView) bindings[2], (RoundedImageView) bindings[3], (ImageView) bindings[1], (LinearLayout) bindings[7], null, (TextView) bindings[6], (TextView) bindings[4], (RatingBar) bindings[5], (View) bindings[0]);
        this.dirtyFlags = -1;
        // rootView is the slot-0 root; its tag is cleared before setRootTag ties this binding to
        // the view.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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

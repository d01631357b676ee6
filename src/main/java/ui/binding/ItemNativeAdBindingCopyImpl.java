/*
 * Concrete binding for the native ad item layout: mapBindings fills six slots from the inflated
 * view using the id table. The private constructor casts slots 1 to 5 into the base fields and
 * keeps slot 0, the root RelativeLayout, in mboundView0. With no binding expressions, the
 * synchronized dirtyFlags word is the only state.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.spin.random.decision.R;

import ixbezo.cucumbering.ui.widget.medium.AdaptiveNativeAdsLayout;

public class ItemNativeAdBindingCopyImpl extends ItemNativeAdBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public final RelativeLayout mboundView0;
    public long dirtyFlags;

    static {
        // Title is slot 3 and message is slot 4, but the base constructor takes message before
        // title, so the casts below pass bindings[4] first.
        VIEW_ID_INDEX.put(R.id.myLayoutIcon, 1);
        VIEW_ID_INDEX.put(R.id.myImageViewIcon, 2);
        VIEW_ID_INDEX.put(R.id.myTextViewTitle, 3);
        VIEW_ID_INDEX.put(R.id.myTextViewMessage, 4);
        VIEW_ID_INDEX.put(R.id.myNativeAdsLayout, 5);
    }

    public ItemNativeAdBindingCopyImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, VIEW_ID_INDEX));
    }

    private ItemNativeAdBindingCopyImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[2], (RelativeLayout) bindings[1], (AdaptiveNativeAdsLayout) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        // The root is kept here because the base class has no field for it; its tag is cleared
        // next.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Accepts any variable id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so none of them triggers a rebind.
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

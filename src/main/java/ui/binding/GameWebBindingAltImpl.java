/*
 * Concrete binding for the WebView layout: a static table gives each view id a slot, mapBindings
 * fills a nine-slot array from the inflated view, and the private constructor casts each slot into
 * the matching base field. There are no binding expressions, so dirtyFlags is the only state, and
 * it is guarded by synchronizing on this.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.spin.random.decision.R;

import ixbezo.cucumbering.ui.widget.medium.NativeAdsLayout;

public class GameWebBindingAltImpl extends GameWebBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slot 0 is not listed; the constructor reads it as the root RelativeLayout.
        VIEW_ID_INDEX.put(R.id.myWebview, 1);
        VIEW_ID_INDEX.put(R.id.layoutLoading, 2);
        VIEW_ID_INDEX.put(R.id.myTextViewTitle, 3);
        VIEW_ID_INDEX.put(R.id.myProgressBar, 4);
        VIEW_ID_INDEX.put(R.id.myButtonStartGame, 5);
        VIEW_ID_INDEX.put(R.id.myNativeAdsLayout, 6);
        VIEW_ID_INDEX.put(R.id.myImageViewLogo, 7);
        VIEW_ID_INDEX.put(R.id.imageClose, 8);
    }

    public GameWebBindingAltImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, VIEW_ID_INDEX));
    }

    private GameWebBindingAltImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // These indices must agree with the table above. Here slot 4 is the seek bar and slot 5
        // the start button, so a reordered table needs these casts changed too.
        super(bindingComponent, view, 0, (ImageView) bindings[8], (LinearLayout) bindings[2], (RelativeLayout) bindings[0], (Button) bindings[5], (ImageView) bindings[7], (NativeAdsLayout) bindings[6], (AppCompatSeekBar) bindings[4], (TextView) bindings[3], (WebView) bindings[1]);
        // Starts with every bit set; invalidateAll, called just below, replaces it with 1.
        this.dirtyFlags = -1;
        // Clears the root's tag before setRootTag ties this binding to the view.
        this.rootLayout.setTag(null);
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
        // Accepts any variable id and ignores the value, since no variables are bound.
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

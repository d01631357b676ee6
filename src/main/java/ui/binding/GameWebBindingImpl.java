/*
 * Concrete binding for the same WebView layout, with its own slot table: native ads at 4, logo at
 * 5, progress seek bar at 6 and start button at 7. mapBindings fills nine slots from the inflated
 * view, and the private constructor casts them into the base fields. dirtyFlags, locked on this,
 * tracks whether a rebind is pending.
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

public class GameWebBindingImpl extends GameWebBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_ID_INDEX.put(R.id.myWebview, 1);
        VIEW_ID_INDEX.put(R.id.layoutLoading, 2);
        VIEW_ID_INDEX.put(R.id.myTextViewTitle, 3);
        VIEW_ID_INDEX.put(R.id.myNativeAdsLayout, 4);
        VIEW_ID_INDEX.put(R.id.myImageViewLogo, 5);
        VIEW_ID_INDEX.put(R.id.myProgressBar, 6);
        VIEW_ID_INDEX.put(R.id.myButtonStartGame, 7);
        VIEW_ID_INDEX.put(R.id.imageClose, 8);
    }

    public GameWebBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Nine slots: the root at 0 and the eight listed ids at 1 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, VIEW_ID_INDEX));
    }

    private GameWebBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast index must match the slot table, because a mismatch would cast a view to the
        // wrong type at runtime.
        super(bindingComponent, view, 0, (ImageView) bindings[8], (LinearLayout) bindings[2], (RelativeLayout) bindings[0], (Button) bindings[7], (ImageView) bindings[5], (NativeAdsLayout) bindings[4], (AppCompatSeekBar) bindings[6], (TextView) bindings[3], (WebView) bindings[1]);
        this.dirtyFlags = -1;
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
        // Returns true for every id without storing anything, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, so observed fields cannot trigger a rebind.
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
            // For example, right after construction invalidateAll leaves 1 here, so this returns
            // true until executeBindings sets 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

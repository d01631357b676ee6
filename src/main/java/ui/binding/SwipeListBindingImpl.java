/*
 * Concrete binding for the swipe list layout: mapBindings fills four slots and the private
 * constructor casts them. executeBindings uses the dirty bits to decide whether to apply the light
 * theme to the loading widget. Unlike the other bindings here, dirtyFlags carries a bit that
 * executeBindings tests rather than just clears.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.free.spin.random.decision.R;

import ads.nativead.view.Theme;
import ixbezo.cucumbering.ui.widget.LoadingWidget;

public class SwipeListBindingImpl extends SwipeListBinding {
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();

    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        // Slot 1 has no id entry, yet the constructor still reads it as the LoadingWidget; the
        // root takes slot 0.
        VIEW_ID_INDEX.put(R.id.swipe_container, 2);
        VIEW_ID_INDEX.put(R.id.recycleview, 3);
    }

    public SwipeListBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, VIEW_ID_INDEX));
    }

    private SwipeListBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LoadingWidget) bindings[1], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both the root and the loading widget have their tags cleared before setRootTag ties the
        // binding to the view.
        this.loadingWidget.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 sets a bit that mask 3 in executeBindings() matches, so the first executeBindings() applies the theme.
            this.dirtyFlags = 2;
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
        long dirty;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a concurrent invalidateAll either
            // lands in this pass or leaves its bit for the next one.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Apply the light theme to the loading widget while a rebind is pending
        if ((dirty & 3) != 0) {
            loadingWidget.applyTheme(Theme.Light);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Right after construction this sees 2 and returns true; after executeBindings it sees
            // 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}

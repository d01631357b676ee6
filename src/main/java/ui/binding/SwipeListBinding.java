/*
 * Abstract binding base for a layout with a loading widget, a recycler view and a swipe-refresh
 * container. The constructor forwards the first three arguments to ViewDataBinding and stores only
 * the loading widget.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ixbezo.cucumbering.ui.widget.LoadingWidget;

public abstract class SwipeListBinding extends ViewDataBinding {

    public final LoadingWidget loadingWidget;

    public SwipeListBinding(Object obj, View view, int i, LoadingWidget loadingWidget, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, view, i);
        this.loadingWidget = loadingWidget;
    }
}

/*
 * Resolves data-binding objects for four layouts of the app. A layout resource id is first turned
 * into a local number from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag then
 * picks the binding class, and "layout/" and "layout-land/" tags lead to different bindings for
 * the same layout. getLayoutId works the other way, from a root tag back to a resource id.
 */
package ixbezo.cucumbering.view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.free.spin.random.decision.R;

import java.util.ArrayList;
import java.util.List;

import ui.binding.GameWebBindingAltImpl;
import ui.binding.GameWebBindingImpl;
import ui.binding.ItemNativeAdBindingCopyImpl;
import ui.binding.ItemNativeAdBindingImpl;
import ui.binding.RatingCardBindingImpl;
import ui.binding.RatingCardTopBindingImpl;
import ui.binding.SwipeListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
     * "not one of these layouts".
     */
    final static int LAYOUT_ACTIVITYGAMEPLAY = 1;
    final static int LAYOUT_FRAGMENTSTYLE41 = 2;
    final static int LAYOUT_LAYOUTCUSTOMDIALOG = 3;
    final static int LAYOUT_LAYOUTFINDMOREAPP = 4;

    // Maps layout resource ids to the local layout numbers above.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    /**
     * Runs once when the class loads. A layout added here also needs a constant above, a case in
     * getDataBinder and a tag in getLayoutId.
     */
    static
    {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game_play, LAYOUT_ACTIVITYGAMEPLAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_style_4_1, LAYOUT_FRAGMENTSTYLE41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_custom_dialog, LAYOUT_LAYOUTCUSTOMDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_find_more_app, LAYOUT_LAYOUTFINDMOREAPP);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for its single entry, the data binding library's base-adapters mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
    {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Unknown layout ids give 0, skip every check and return null at the end.
        if (localizedLayoutId > 0)
        {
            final Object tag = view.getTag();
            // Without a tag the orientation variant cannot be told apart, so this throws before
            // any case is tried.
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId)
            {
                // Example: a root tagged "layout-land/activity_game_play_0" gets
                // GameWebBindingAltImpl and "layout/activity_game_play_0" gets GameWebBindingImpl.
                // Any other tag, such as one for another layout, throws IllegalArgumentException.
                case LAYOUT_ACTIVITYGAMEPLAY:
                    {
                        if ("layout/activity_game_play_0".equals(tag))
                        {
                            return new GameWebBindingImpl(component, view);
                        }
                        if ("layout-land/activity_game_play_0".equals(tag))
                        {
                            return new GameWebBindingAltImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for activity_game_play is invalid. Received: " + tag);
                    }
                case LAYOUT_FRAGMENTSTYLE41:
                    {
                        if ("layout-land/fragment_style_4_1_0".equals(tag))
                        {
                            return new RatingCardTopBindingImpl(component, view);
                        }
                        if ("layout/fragment_style_4_1_0".equals(tag))
                        {
                            return new RatingCardBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for fragment_style_4_1 is invalid. Received: " + tag);
                    }
                case LAYOUT_LAYOUTCUSTOMDIALOG:
                    {
                        if ("layout-land/layout_custom_dialog_0".equals(tag))
                        {
                            return new ItemNativeAdBindingCopyImpl(component, view);
                        }
                        if ("layout/layout_custom_dialog_0".equals(tag))
                        {
                            return new ItemNativeAdBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_custom_dialog is invalid. Received: " + tag);
                    }
                // Only the "layout/" tag is accepted here; a "layout-land/" tag for this layout
                // throws.
                case LAYOUT_LAYOUTFINDMOREAPP:
                    {
                        if ("layout/layout_find_more_app_0".equals(tag))
                        {
                            return new SwipeListBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_find_more_app is invalid. Received: " + tag);
                    }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
    {
        // A null or empty array returns null before the lookup, so views[0] below is always in
        // range.
        if (views == null || views.length == 0)
        {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked. When that tag is present the
        // method still returns null, as it does for unknown layouts.
        if (localizedLayoutId > 0)
        {
            final Object tag = views[0].getTag();
            if (tag == null)
            {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The layout a root tag such as "layout/layout_custom_dialog_0" belongs to; 0 for any other tag. */
    @Override
    public int getLayoutId(String tag)
    {
        if (tag == null)
        {
            return 0;
        }
        // Everything up to and including the first '/' is dropped, so both folder forms map to one
        // id: "layout-land/fragment_style_4_1_0" becomes "fragment_style_4_1_0" and returns
        // R.layout.fragment_style_4_1. A tag with no '/' gives indexOf -1, so the whole tag is
        // compared.
        switch (tag.substring(tag.indexOf('/') + 1))
        {
            case "activity_game_play_0":
                return R.layout.activity_game_play;
            case "fragment_style_4_1_0":
                return R.layout.fragment_style_4_1;
            case "layout_custom_dialog_0":
                return R.layout.layout_custom_dialog;
            case "layout_find_more_app_0":
                return R.layout.layout_find_more_app;
        }
        return 0;
    }

    /** No layout declares a variable, so only the "all" id has a name. */
    @Override
    public String convertBrIdToString(int id)
    {
        return id == 0 ? "_all" : null;
    }
}

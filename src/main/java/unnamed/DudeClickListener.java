/*
 * Opens a DudeModel's URL through a SliderAdapter when a view is clicked. Both casts happen only
 * on click, so wrong argument types throw ClassCastException then.
 */
package unnamed;

import ads.slider.SliderAdapter;

public final class DudeClickListener
        implements android.view.View.OnClickListener {
    public final int kind;
    public final java.lang.Object model;
    public final java.lang.Object target;

    /**
     * The second argument becomes target and the third becomes model, the reverse of the order in
     * which the fields are declared.
     */
    public DudeClickListener(int i, java.lang.Object obj, java.lang.Object obj2) {
        this.kind = i;
        this.target = obj;
        this.model = obj2;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Both known kinds run the same action; any other kind fails.
        switch (this.kind) {
            case 0:
                ((ads.slider.SliderAdapter) this.target).loadAdUrl(((ixbezo.cucumbering.data.model.DudeModel) this.model).getUrl());
                return;
            case 1:
                ((ads.slider.SliderAdapter) this.target).loadAdUrl(((ixbezo.cucumbering.data.model.DudeModel) this.model).getUrl());
                return;
            default:
                break;
        }
        throw ((java.lang.RuntimeException) null);
    }
}

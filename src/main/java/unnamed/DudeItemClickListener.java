package unnamed;

import app.ads.nativeview.SharefNativeView;

import ixbezo.cucumbering.data.model.DudeModel;

public final class DudeItemClickListener
        implements android.view.View.OnClickListener {
    public final int kind;
    public final java.lang.Object model;
    public final java.lang.Object presenter;

    /**
     * obj is the presenter and obj2 the model. On click they are cast to SharefNativeView and
     * DudeModel, so other types throw ClassCastException.
     */
    public DudeItemClickListener(int i, java.lang.Object obj, java.lang.Object obj2) {
        this.kind = i;
        this.presenter = obj;
        this.model = obj2;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Both known kinds run the same action; any other kind fails.
        switch (this.kind) {
            case 0:
                ((SharefNativeView) this.presenter).openUrl(((DudeModel) this.model).getUrl());
                return;
            case 1:
                ((SharefNativeView) this.presenter).openUrl(((DudeModel) this.model).getUrl());
                return;
            default:
                break;
        }
        // Throwing null raises NullPointerException for any kind other than 0 or 1.
        throw ((java.lang.RuntimeException) null);
    }
}

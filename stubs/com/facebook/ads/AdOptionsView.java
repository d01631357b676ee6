// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the members this app calls.
// Every load answers "no fill" asynchronously on the main looper; nothing is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}

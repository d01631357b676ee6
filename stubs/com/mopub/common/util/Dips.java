// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.common.util;

import android.content.Context;
import android.util.TypedValue;

public class Dips {
    public static int asIntPixels(float dips, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics()));
    }
}

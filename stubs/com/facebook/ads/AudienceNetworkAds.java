// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the members this app calls.
// Every load answers "no fill" asynchronously on the main looper; nothing is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

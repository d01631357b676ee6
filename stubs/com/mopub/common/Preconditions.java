// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}

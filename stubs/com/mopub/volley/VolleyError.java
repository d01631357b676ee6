// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.volley;

public class VolleyError extends Exception {
}

// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.volley;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CacheDispatcher {
    public final BlockingQueue<Request> cacheQueue = new LinkedBlockingQueue<>();
}

// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.network;

import com.mopub.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoPubRequestQueue {
    public final HashMap<Request, DelayedRequestHelper> delayedRequests = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();

    public void add(Request request) {
        requests.add(request);
    }

    public class DelayedRequestHelper {
        public MoPubRequestQueue queue() {
            return MoPubRequestQueue.this;
        }
    }
}

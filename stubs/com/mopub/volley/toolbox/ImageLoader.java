// Stand-in for the MoPub SDK's bundled networking helpers: only the members this app's helpers touch, doing that work plainly.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.VolleyError;

import java.util.HashMap;

public class ImageLoader {
    public final ImageCache cache;
    public final HashMap<String, BatchedImageRequest> inFlightRequests = new HashMap<>();
    public final HashMap<String, BatchedImageRequest> batchedResponses = new HashMap<>();

    public ImageLoader(ImageCache cache) {
        this.cache = cache;
    }

    public void batchResponse(String cacheKey, BatchedImageRequest request) {
        batchedResponses.put(cacheKey, request);
    }

    public interface ImageCache {
        void putBitmap(String url, Bitmap bitmap);
    }

    public static class BatchedImageRequest {
        public Bitmap responseBitmap;
        public VolleyError error;

        public void setError(VolleyError error) {
            this.error = error;
        }
    }
}

package app.image.callback;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

/**
 * Stores a loaded bitmap in the loader's cache and hands it to the pending request
 * registered under the same key.
 */
public class BitmapResponseListener implements Response.Listener<Bitmap> {

    public final ImageLoader loader;
    public final String key;

    /**
     * Creates a new bitmap listener for the given key.
     * @param loader The image loader that issued the request.
     * @param key The cache key of the requested image.
     */
    public BitmapResponseListener(ImageLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // Update the bitmap cache.
        loader.cache.putBitmap(key, bitmap);
        // Take the pending request for this key.
        ImageLoader.BatchedImageRequest container = loader.inFlightRequests.remove(key);
        if (container != null) {
            container.responseBitmap = bitmap;
            // Pass the finished request back to the loader.
            loader.batchResponse(key, container);
        }
    }
}

package app.image.callback;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

/**
 * If the image fails to load, sets the error on the pending request registered under
 * the same key and hands it back to the loader.
 */
public class ImageErrorListener implements Response.ErrorListener {

    public final ImageLoader loader;
    public final String key;

    /**
     * Creates a new error listener for the given key.
     * @param loader The image loader that issued the request.
     * @param key The cache key of the requested image.
     */
    public ImageErrorListener(ImageLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Nothing is cached on failure, so a later request for this key loads again.
        ImageLoader.BatchedImageRequest container = loader.inFlightRequests.remove(key);
        // Null when the key was already removed, so repeat callbacks do nothing.
        if (container != null) {
            container.setError(error);
            loader.batchResponse(key, container);
        }
    }
}

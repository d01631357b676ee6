package app.cache.dispatch;

import com.mopub.volley.CacheDispatcher;
import com.mopub.volley.Request;

/**
 * Puts the request on the dispatcher's queue, restoring the interrupt flag if interrupted.
 */
public class CacheEnqueueTask implements Runnable {

    public final CacheDispatcher dispatcher;
    public final Request request;

    /**
     * Creates a new task that enqueues the request on the dispatcher.
     * @param dispatcher The cache dispatcher owning the queue.
     * @param request The request to enqueue.
     */
    public CacheEnqueueTask(CacheDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public void run() {
        // put may block the calling thread until the queue accepts the request.
        try {
            dispatcher.cacheQueue.put(this.request);
        } catch (InterruptedException e) {
            // On interrupt the request is not enqueued. Restoring the flag lets code further up
            // the thread see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}

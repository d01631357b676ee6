package app.network.queue;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Removes a request from the owning queue's pending collection and adds it to the queue.
 */
public class RequeueTask implements Runnable {

    public final MoPubRequestQueue.DelayedRequestHelper owner;
    public final Request request;

    /**
     * Creates a new task that re-adds the request to the queue.
     * @param owner The helper whose queue holds the request.
     * @param requestQueue The MoPub request queue (not stored).
     * @param item The request to re-add.
     */
    public RequeueTask(MoPubRequestQueue.DelayedRequestHelper owner, MoPubRequestQueue requestQueue, Request item) {
        this.owner = owner;
        this.request = item;
    }

    @Override
    public void run() {
        // Removed from the delayed requests before add is called.
        this.owner.queue().delayedRequests.remove(this.request);
        this.owner.queue().add(this.request);
    }
}

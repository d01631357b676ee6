package app.network.queue;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Removes a request from the owning queue's pending collection and adds it to the queue.
 */
public class RequeueTask implements Runnable {

    public final MoPubRequestQueue.c owner;
    public final Request request;

    /**
     * Creates a new task that re-adds the request to the queue.
     * @param owner The helper whose queue holds the request.
     * @param requestQueue The MoPub request queue (not stored).
     * @param item The request to re-add.
     */
    public RequeueTask(MoPubRequestQueue.c owner, MoPubRequestQueue requestQueue, Request item) {
        this.owner = owner;
        this.request = item;
    }

    @Override
    public void run() {
        // Removed from l before add is called.
        this.owner.this$0.l.remove(this.request);
        this.owner.this$0.add(this.request);
    }
}

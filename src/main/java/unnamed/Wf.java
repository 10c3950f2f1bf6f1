package unnamed;

import java.util.concurrent.Callable;

/**
 * The purchase query BillingTask step 1 runs on the billing client's worker thread: asks the
 * client for the owned in-app purchases, which answers the callback.
 */
public final class Wf implements Callable {
    public final ServiceConnection2 client;
    public final ResultCallback3 callback;

    public Wf(ServiceConnection2 client, ResultCallback3 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        client.queryPurchases("inapp", callback);
        return null;
    }
}

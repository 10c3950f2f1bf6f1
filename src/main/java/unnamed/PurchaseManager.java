package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The app's in-app purchase manager, one per MusicActivity. It drives the billing client (the
 * app's copy of the Play Billing client, ServiceConnection2) through BillingTask steps: 1 queries
 * the owned purchases, 2 the product details of "premium". Steps run at once while the client is
 * connected (premiumFlag), else they wait for the connection. Pages waiting for premium register
 * a ListResultListener (EqualizerListener, EqualizerCallback) and hear of each purchase list.
 * Without the Play Store no connection comes up, so nothing is owned and the gate stays closed.
 */
public class PurchaseManager {
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;

    public final WeakReference<Activity> activityRef;
    public final ServiceConnection2 billingClient;
    /** The billing client is connected: steps run at once instead of waiting for the connection. */
    public boolean premiumFlag;
    /** The product query has been started. */
    public boolean initialized;
    public int responseCode = SERVICE_DISCONNECTED;
    /** Registered ListResultListener objects. */
    public final ArrayList listeners = new ArrayList();
    /** The owned purchases of the last query. */
    public final ArrayList items = new ArrayList();
    /** The products offered, with their details (PurchaseItem). */
    public final ArrayList pendingPurchases = new ArrayList();

    public PurchaseManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.billingClient = new ServiceConnection2(activity.getApplicationContext(), this);
        // Step 0 queues the purchase query and the product query for when the client connects.
        new BillingTask(this, 0).run();
    }

    public final void addListener(ListResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ListResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * OK (0) while the billing client is connected, else SERVICE_DISCONNECTED.
     */
    public final int getResponseCode() {
        return premiumFlag ? responseCode : SERVICE_DISCONNECTED;
    }

    public final void queryInAppPurchases() {
        runStep(new BillingTask(this, 1));
    }

    /**
     * The product details are asked for again until a query has started and brought products.
     */
    public final boolean needsRefresh() {
        return !initialized || pendingPurchases.isEmpty();
    }

    public final void querySkuDetails() {
        runStep(new BillingTask(this, 2));
    }

    public final void runStep(Runnable step) {
        if (premiumFlag) {
            step.run();
        } else {
            billingClient.runWhenConnected(new ApeTaskInfo(this, step, false));
        }
    }

    public final void destroy() {
        listeners.clear();
        premiumFlag = false;
        billingClient.endConnection();
    }
}

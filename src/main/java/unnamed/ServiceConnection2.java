package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's copy of the Play Billing client, one per PurchaseManager: it binds the Play Store's
 * billing service and runs the waiting tasks once that is connected. Where no Play Store answers
 * the bind, nothing is connected, the tasks keep waiting and queries end as SERVICE_DISCONNECTED,
 * so nothing is ever owned.
 */
public final class ServiceConnection2 implements ServiceConnection {
    public static final String TAG = "BillingClient";
    public static final int DISCONNECTED = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;
    public static final int CLOSED = 3;
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service connection is disconnected.");
    public static final BillingResult INTERNAL_ERROR = new BillingResult(6, "An internal error occurred.");

    public final Context context;
    public final PurchaseManager manager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Tasks waiting for the connection, run in order once it is up. */
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();
    public int state = DISCONNECTED;
    public IBinder service;
    private ExecutorService workerExecutor;

    public ServiceConnection2(Context context, PurchaseManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Runs the task now when connected, else once the connection is up (starting it if needed).
     * After endConnection() tasks are dropped.
     */
    public void runWhenConnected(Runnable task) {
        if (this.state == CONNECTED) {
            task.run();
            return;
        }
        if (this.state == CLOSED) {
            Log.w(TAG, "Client was already closed and can't be reused.");
            return;
        }
        this.pendingTasks.add(task);
        if (this.state == DISCONNECTED) {
            startConnection();
        }
    }

    /** PremiumDialogClickListener's name for runWhenConnected. */
    public void execute(Runnable task) {
        runWhenConnected(task);
    }

    private void startConnection() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        this.state = CONNECTING;
        boolean bound;
        try {
            bound = this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            this.state = DISCONNECTED;
            Log.w(TAG, "Billing service unavailable on device.");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (binder == null || this.state == CLOSED) {
            return;
        }
        this.service = binder;
        this.state = CONNECTED;
        ArrayList<Runnable> tasks = new ArrayList<>(this.pendingTasks);
        this.pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
        if (this.state != CLOSED) {
            this.state = DISCONNECTED;
        }
    }

    public void endConnection() {
        if (this.state == CONNECTED || this.state == CONNECTING) {
            try {
                this.context.unbindService(this);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Billing service was not bound.");
            }
        }
        this.state = CLOSED;
        this.service = null;
        this.pendingTasks.clear();
        if (this.workerExecutor != null) {
            this.workerExecutor.shutdownNow();
            this.workerExecutor = null;
        }
    }

    public ExecutorService getWorkerExecutor() {
        if (this.workerExecutor == null) {
            this.workerExecutor = Executors.newSingleThreadExecutor();
        }
        return this.workerExecutor;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Runs call on the executor. If it has not ended by the time limit, it is cancelled and
     * onTimeout runs on the handler's thread (TaggedRunnable kind 12). Null when the call could not
     * be started.
     */
    public static Future executeWithTimeout(Callable call, long timeoutMillis, Runnable onTimeout, ExecutorService executor, Handler handler) {
        try {
            Future future = executor.submit(call);
            handler.postDelayed(new TaggedRunnable(12, future, onTimeout), (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            Log.w(TAG, "Async task throws exception!", e);
            return null;
        }
    }

    /**
     * The result for a call that could not be made: SERVICE_DISCONNECTED while not connected.
     */
    public BillingResult createErrorResult() {
        return this.state == DISCONNECTED || this.state == CLOSED ? SERVICE_DISCONNECTED : INTERNAL_ERROR;
    }

    /**
     * Logs the result of a billing call that did not succeed, with the reason and call type codes.
     */
    public void reportResult(int reason, int type, BillingResult result) {
        if (result.responseCode != 0) {
            Log.w(TAG, "Billing call " + type + " failed (reason " + reason + "): " + result);
        }
    }

    /** TaskRunnable's name for reportResult. */
    public void logResult(int reason, int type, BillingResult result) {
        reportResult(reason, type, result);
    }

    /**
     * Asks the billing service for the details of the products in params. Only the Play Store
     * answers that: without a connection the query ends here as SERVICE_DISCONNECTED, and as this
     * copy holds no product-details call to the service, a connected one ends as INTERNAL_ERROR.
     * Either way the listener hears nothing, so no product is offered.
     */
    public void queryAsync(ArtworkSpec params, Object listener) {
        if (this.state != CONNECTED) {
            reportResult(2, 7, SERVICE_DISCONNECTED);
            return;
        }
        reportResult(2, 7, INTERNAL_ERROR);
    }
    /**
     * Asks for the owned purchases of the type. This copy holds no purchase call to the service, so
     * the callback hears that the query failed, with no purchases: nothing is owned.
     */
    public void queryPurchases(String type, ResultCallback3 callback) {
        BillingResult result = createErrorResult();
        reportResult(3, 9, result);
        callback.notifyResult(result, ResponseCodes.SERVICE_DISCONNECTED);
    }

    /**
     * Starts the purchase screen for the item. Only the Play Store shows it; without it the flow
     * ends here, unpaid.
     */
    public BillingResult launchBillingFlow(android.app.Activity activity, PurchaseItem item) {
        BillingResult result = createErrorResult();
        reportResult(2, 2, result);
        return result;
    }
}

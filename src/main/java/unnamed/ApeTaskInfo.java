package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Waits on the billing client's connection for one PurchaseManager step (a BillingTask or the
 * purchase flow's AnimationRunnable). When the client reports the connection up, the manager is
 * marked connected and the step runs; when it fails or drops, the manager is marked disconnected
 * and, for a step the user started (reportFailure), the billing error toast is shown.
 */
public final class ApeTaskInfo implements Runnable {
    public final PurchaseManager host;
    public final Runnable step;
    public final boolean reportFailure;

    public ApeTaskInfo(PurchaseManager host, Runnable step, boolean reportFailure) {
        this.host = host;
        this.step = step;
        this.reportFailure = reportFailure;
    }

    /** The client is connected: runs the step. */
    @Override
    public final void run() {
        host.premiumFlag = true;
        host.responseCode = PurchaseManager.OK;
        if (step != null) {
            step.run();
        }
    }

    public final void onBillingSetupFinished(BillingResult result) {
        if (result != null && result.responseCode == PurchaseManager.OK) {
            run();
            return;
        }
        host.premiumFlag = false;
        host.responseCode = result == null ? PurchaseManager.SERVICE_DISCONNECTED : result.responseCode;
        if (reportFailure) {
            Activity activity = host.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                Toast.makeText(activity, StringResources.billing_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void onBillingServiceDisconnected() {
        host.premiumFlag = false;
        host.responseCode = PurchaseManager.SERVICE_DISCONNECTED;
    }
}

package unnamed;

import android.app.Activity;

/**
 * A runnable whose kind picks the job. Kind 3: starts the purchase flow of a PurchaseItem on the
 * PurchaseManager's billing client, over the manager's activity.
 */
public final class AnimationRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;
    public final boolean flag;

    public AnimationRunnable(int kind, Object owner, Object argument, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                PurchaseManager manager = (PurchaseManager) owner;
                Activity activity = manager.activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    manager.billingClient.launchBillingFlow(activity, (PurchaseItem) argument);
                }
                return;
            }
        }
    }
}

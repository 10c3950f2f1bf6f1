/*
 * Adapts a JobWorkItem to WorkItem, handing out its Intent and completing it through the owning
 * WorkQueue's job parameters.
 */
package unnamed;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemWrapper implements WorkItem {

    public final WorkQueue service;
    public final JobWorkItem workItem;

    public JobWorkItemWrapper(WorkQueue service, JobWorkItem item) {
        this.service = service;
        this.workItem = item;
    }

    @Override
    public final void complete() {
        synchronized (service.lock) {
            // Checked under service.lock; when jobParams is null the item is left uncompleted.
            if (service.jobParams != null) {
                JobServiceCompat.completeWork(service.jobParams, workItem);
            }
        }
    }

    @Override
    public final Intent getIntent() {
        return this.workItem.getIntent();
    }
}

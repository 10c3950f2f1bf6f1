/*
 * Subclasses do the work on the background thread and get it back in onResult on the main thread.
 * The dialog is created in onPreExecute and dropped before onResult runs or when the task is
 * cancelled, in which case onResult is not called.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A background task that hands its result to onResult on the main thread and, when asked, shows
 * a progress dialog over its activity while it runs.
 */
public abstract class ProgressTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    public final Context context;
    public final boolean showProgress;
    private ProgressDialog progressDialog;

    public ProgressTask(Context context) {
        this(context, false);
    }

    public ProgressTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public abstract void onResult(Result result);

    @Override
    protected void onPreExecute() {
        // No dialog is shown for a non-Activity context or a finishing activity, since neither can
        // host a new window.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Throwable ex) {
                // A failed show is reported and the field cleared, so dismissProgress has nothing
                // to dismiss.
                Logger2.reportException(ex);
                progressDialog = null;
            }
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // The dialog is gone by the time the result is handled.
        dismissProgress();
        onResult(result);
    }

    @Override
    protected void onCancelled(Result result) {
        // A cancelled task only drops its dialog and never reaches onResult.
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog == null) {
            return;
        }
        try {
            // Dismissing the dialog of a destroyed activity can throw, so that case is skipped.
            if (progressDialog.isShowing() && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
                progressDialog.dismiss();
            }
        } catch (Throwable ex) {
            Logger2.reportException(ex);
        }
        // The field is cleared in every case, so a second call returns at once.
        progressDialog = null;
    }
}

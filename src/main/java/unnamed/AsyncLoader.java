package unnamed;

import android.os.AsyncTask;
import android.os.Process;

/**
 * An AsyncTask whose background work runs at the thread priority given when it is made (10 for
 * a first load, 11 for a refresh). Subclasses put their work in runInBackground.
 */
public abstract class AsyncLoader<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public final int priority;

    public AsyncLoader(int priority) {
        this.priority = priority;
    }

    public abstract Result runInBackground(Params... params);

    @Override
    @SafeVarargs
    public final Result doInBackground(Params... params) {
        try {
            Process.setThreadPriority(priority);
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return runInBackground(params);
    }

    @Override
    public void onPostExecute(Result result) {
    }
}

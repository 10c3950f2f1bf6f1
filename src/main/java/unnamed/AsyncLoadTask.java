package unnamed;

import android.os.AsyncTask;

/**
 * Base of the multi-job loaders (MediaLoadTask, MediaLoadTask2, MediaListTask, PlaylistTask): an
 * AsyncTask over plain Objects whose subclasses pick their job by a kind of their own. loadKind is
 * the number each constructor hands up (9, 10 or 11); it only tells the loaders apart.
 */
public abstract class AsyncLoadTask extends AsyncTask<Object, Object, Object> {
    public final int loadKind;

    public AsyncLoadTask(int loadKind) {
        this.loadKind = loadKind;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }
}

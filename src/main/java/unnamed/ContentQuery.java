package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * Runs a query against one content provider and releases it when done.
 */
public interface ContentQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}

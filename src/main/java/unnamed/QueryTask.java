package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads one value of the Google services settings provider by key (MultiHolder.lookup, whose
 * primary is the Context). No provider or no row gives null.
 */
public final class QueryTask {
    public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");

    public final int kind;

    public Object loader;

    public String key;

    public QueryTask(int kind, boolean unused) {
        this.kind = kind;
    }

    public Object execute() {
        Context context = (Context) ((MultiHolder) loader).primary;
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, null, new String[] {key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }
}

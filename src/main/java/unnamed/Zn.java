package unnamed;

import android.database.Cursor;
import android.net.Uri;

/** Runs a font provider query through a content provider client, and closes that client. */
public interface Zn {
    Cursor b(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}

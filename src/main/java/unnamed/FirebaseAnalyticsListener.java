package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;

import java.util.Arrays;

/**
 * Plays one role chosen by kind. Kind 0 builds the text "Name{value, value}" from a chain of
 * ResourceHolder links (kind 23), each with its value in primary and the next link in secondary;
 * the caller appends a link at tail. Kind 17 holds a content URI with its description and link
 * URI, the form an input content info takes before API 25.
 */
public final class FirebaseAnalyticsListener {
    public final int kind;
    public final String className;
    public final ResourceHolder head;
    public Object tail;
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public FirebaseAnalyticsListener(String className) {
        this.kind = 0;
        this.className = className;
        this.head = new ResourceHolder(23, false);
        this.tail = this.head;
        this.contentUri = null;
        this.description = null;
        this.linkUri = null;
    }

    public FirebaseAnalyticsListener(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.className = null;
        this.head = null;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }

    /**
     * The name of the default shared preferences file of the app.
     */
    public static String getPreferenceName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    @Override
    public String toString() {
        if (this.kind != 0) {
            return super.toString();
        }
        StringBuilder text = new StringBuilder(32).append(this.className).append('{');
        String separator = "";
        for (ResourceHolder link = (ResourceHolder) this.head.secondary; link != null; link = (ResourceHolder) link.secondary) {
            Object value = link.primary;
            text.append(separator);
            separator = ", ";
            if (value != null && value.getClass().isArray()) {
                String array = Arrays.deepToString(new Object[] {value});
                text.append(array, 1, array.length() - 1);
            } else {
                text.append(value);
            }
        }
        return text.append('}').toString();
    }
}

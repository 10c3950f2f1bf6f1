package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Two holders under one name, as MultiHolder's kinds: kind 29 is a document of a tree URI
 * ({@link #context}, {@link #uri}; FileUtils, MusicUtils.findChildDocumentByName), kind 1 the
 * equalizer settings ({@link #primary} the "equalizer" store, {@link #secondary} the default
 * store; BassPlayer).
 */
public final class DocumentRef {
    public static final int[] bandFrequencies = MultiHolder.frequencies;

    public final int type;

    public Object primary;

    public Object secondary;

    public Object context;

    public Object uri;

    public DocumentRef(int type, Context context, Uri uri, boolean unused) {
        this.type = type;
        this.context = context;
        this.uri = uri;
    }

    public DocumentRef(Context context, int type) {
        this.type = type;
        this.primary = context.getSharedPreferences("equalizer", 0);
        this.secondary = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isEqEnabled() {
        return ((SharedPreferences) primary).getBoolean("eq_enabled", false)
                && EffectPrefs.isAllowed((SharedPreferences) secondary);
    }

    public boolean isReverbEnabled() {
        return ((SharedPreferences) primary).getBoolean("reverb_enabled", false)
                && EffectPrefs.isAllowed((SharedPreferences) secondary);
    }

    public static int[] parseIntArray(String s) {
        return MultiHolder.parseIntArray(s);
    }
}

package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the settings MultiHolder's shared reader (MultiHolder.instance) reads: a change drops
 * that reader, so the next one is made afresh.
 */
public final class SettingsObserver extends ContentObserver {
    public final int kind;

    public SettingsObserver(Handler handler, int kind) {
        super(handler);
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        MultiHolder.releaseInstance();
    }
}

package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * The per-view record of unhandled key dispatch below API 28 (AppUtils2.handleUnhandledKeyEvent),
 * kept in the view's tag_unhandled_key_event_manager tag.
 */
public final class UnhandledKeyManager {
    /** Views that registered unhandled-key listeners. */
    public static final ArrayList<WeakReference<View>> pendingViews = new ArrayList<>();

    /** Views with listeners found at the last key-down walk. */
    public WeakHashMap<View, Boolean> capturedViews;
    /** Key code -> the view that took the key-down, so the matching key-up goes to it too. */
    public SparseArray<WeakReference<View>> keyDownMap;
    /** The last event seen, so each event is handled once. */
    public WeakReference<Object> lastEventRef;
}

package unnamed;

/**
 * Holds the view tag keys of androidx.core under which a view keeps its unhandled key event
 * manager and listeners.
 */
public abstract class TagIds {
    public static int tag_unhandled_key_event_manager = androidx.core.R.id.tag_unhandled_key_event_manager;
    public static int tag_unhandled_key_listeners = androidx.core.R.id.tag_unhandled_key_listeners;
}

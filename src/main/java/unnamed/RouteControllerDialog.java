package unnamed;

import android.view.View;

/**
 * A media-route controller dialog's layout steps (TaskRunnable3 kinds 26 and 27): contentView is
 * the part that is laid out again; an update asked for while pendingTask (e.g. art loading) runs
 * is deferred (updateDeferred, with its animate flag in deferredAnimate).
 */
public abstract class RouteControllerDialog {
    public View contentView;
    public Object pendingTask;
    public boolean updateDeferred;
    public boolean deferredAnimate;

    /** Rebuilds the content for a new height. */
    public abstract void updateLayoutHeight(boolean animate);

    /** Runs once the content has been laid out again after updateLayoutHeight. */
    public abstract void onContentLaidOut();

    /** Refreshes the dialog from the route. */
    public abstract void update(boolean animate);
}

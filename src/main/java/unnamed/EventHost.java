package unnamed;

import android.view.View;

/**
 * What AppUtils2 leaves to its subclasses: failures, views by id, whether the host is active, and
 * events for a ForegroundListener.
 */
public interface EventHost {
    void onException(Throwable error);

    View getView(int id);

    boolean isActive();

    void handleEvent(ForegroundListener listener);
}

package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.mediarouter.app.MediaRouteActionProvider;

/**
 * The cast button of a menu item (AppUtils2.addCastMenuItem): the media route action provider,
 * styled with the given theme when there is one.
 */
public final class CastMenuProvider extends MediaRouteActionProvider {
    public CastMenuProvider(Context context, int theme) {
        super(theme != 0 ? new ContextThemeWrapper(context, theme) : context);
    }
}

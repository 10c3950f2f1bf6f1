package unnamed;

import android.content.Context;

/**
 * The versions of a loadable module: the one bundled locally and the one the remote provider
 * offers (forceStaging asks for a staged remote version). 0 means none.
 */
public interface ActionContext {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);
}

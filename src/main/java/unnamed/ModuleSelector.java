package unnamed;

import android.content.Context;

/**
 * Chooses between the local and the remote version of a module: the result holds the local
 * version (first), the remote version (second) and the choice (third: 0 none, -1 local, 1 remote).
 */
public interface ModuleSelector {
    IntTriple evaluate(Context context, String moduleId, ActionContext versions);
}

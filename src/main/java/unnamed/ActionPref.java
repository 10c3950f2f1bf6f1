package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Row that starts a long action (the library rescan). Its widget, the pref_wheel progress view,
 * shows while scanning is set.
 */
public class ActionPref extends Pref {
    public boolean scanning;

    public ActionPref(Context context) {
        super(context);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The flag is set before the row is disabled or enabled, so rebinding shows the wheel.
        notifyChanged();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        View progress = view.findViewById(ViewIds.progress);
        if (progress != null) {
            progress.setVisibility(scanning ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

/*
 * Builds one p0 per instance from id 16 and a string resource, then passes it to b after the
 * inherited a initializes the node info.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class AccessibilityTitleDelegate extends h0 {

    public final p0 titleInfo;

    public AccessibilityTitleDelegate(Context context, int titleId) {
        p0 action = new p0(16, context.getString(titleId));
        this.titleInfo = action;
    }

    @Override // h0
    public void d(View currentName, v0 localVariable) {
        View view = currentName;
        // The inherited a fills the node first, so the p0 is added afterwards.
        this.a.onInitializeAccessibilityNodeInfo(view, localVariable.a);
        localVariable.b(this.titleInfo);
    }
}

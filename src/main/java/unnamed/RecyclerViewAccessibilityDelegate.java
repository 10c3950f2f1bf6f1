/*
 * Accessibility delegate for a RecyclerView that, after the base handling, hands events, node info
 * and actions on to the view's layout manager. Each hand-off is skipped when recyclerView.S()
 * returns true or when no layout manager is set.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
    public final RecyclerView recyclerView;
    public final ItemAccessibilityDelegate itemDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The field is not yet assigned at this point, so this class's getItemDelegate returns
        // null. A new ItemAccessibilityDelegate is therefore made unless a subclass override
        // returns one.
        AccessibilityDelegateBase base = getItemDelegate();
        if (base != null && base instanceof ItemAccessibilityDelegate) {
            this.itemDelegate = (ItemAccessibilityDelegate) base;
        } else {
            this.itemDelegate = new ItemAccessibilityDelegate(this);
        }
    }

    public AccessibilityDelegateBase getItemDelegate() {
        return itemDelegate;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        if ((host instanceof RecyclerView) && !this.recyclerView.S() && ((RecyclerView) host).getLayoutManager() != null) {
            ((RecyclerView) host).getLayoutManager().b0(event);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        // Calls frameworkDelegate directly with the wrapped nodeInfo before the layout manager
        // adds its part to info.
        frameworkDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.S() && recyclerView.getLayoutManager() != null) {
            androidx.recyclerview.widget.k layoutManager = recyclerView.getLayoutManager();
            RecyclerView target = layoutManager.b;
            layoutManager.c0(target.l, target.q0, info);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The layout manager is asked only when the base delegate did not handle the action, and
        // the result is false when that step is skipped too.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        RecyclerView recyclerView = this.recyclerView;
        if (!recyclerView.S() && recyclerView.getLayoutManager() != null) {
            return recyclerView.getLayoutManager().r0(action, args);
        }
        return false;
    }
}

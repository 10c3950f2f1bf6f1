package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener of several dialogs, told apart by kind: kind 0 is the rater dialog (shown by
 * AppUtils4.showRaterIfNeeded), which starts counting again from zero once dismissed; kind 2 is
 * the folder picker of a FolderListFragment, which forgets the dialog.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener() {
        this(0, null);
    }

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 2:
                ((FolderListFragment) target).dialog = null;
                return;
            default:
                if (dialog instanceof RaterDialog) {
                    ((RaterDialog) dialog).getContext().getSharedPreferences("rater", 0).edit().putInt("hits", 0).apply();
                }
        }
    }
}

package unnamed;

/**
 * Told by PlaylistTask once its work is done. Kind 2: songs were added from an ActionDialog
 * (its ListItemClickListener); the dialog's callback, when it is a Runnable, is run.
 */
public final class ActionListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void a() {
        switch (kind) {
            case 2:
            default:
                Object callback = ((ActionDialog) ((ListItemClickListener) target).target).callback;
                if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                }
        }
    }
}

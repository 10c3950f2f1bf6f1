package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * View click listener that acts by kind on its target. Kind 27: the rate button of a RaterDialog
 * (wired by DialogShowListener2 once the dialog shows): the app's store page opens, the rater
 * stops asking, and the dialog closes.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 27: {
                RaterDialog dialog = (RaterDialog) target;
                Context context = dialog.getContext();
                AppUtils4.resetRater(context, false);
                String packageName = context.getPackageName();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                dialog.dismiss();
                return;
            }
            case 4:
                // The neutral button of a MediaScanDialog (DialogShowListener kind 2)
                ((MediaScanDialog) ((DialogShowListener) target).owner).toggleAll();
                return;
            case 8:
                ((PlaylistSelector) ((DialogShowListener) target).owner).toggleAll();
                return;
            case 10:
                ((CharSequenceSelector) ((DialogShowListener) target).owner).toggleAll();
                return;
            default:
        }
    }
}

/*
 * Builds the change-image option list whenever its view is clicked or long-pressed, and shows it
 * in a choice dialog that uses this listener as its handler. The chosen index is then mapped to an
 * action: a web search for the fragment's title, a gallery pick, a download task, or clearing the
 * artwork. Whether web search is offered is decided once in the constructor, and both the list and
 * the index mapping depend on that choice.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Shows the "change image" options and runs the chosen one.
 */
public final class ImageOptionsListener implements View.OnClickListener, View.OnLongClickListener, DialogInterface.OnClickListener {
    public final ImageFragment fragment;
    /**
     * Fixed at construction, so the list shown by onClick(View) and the dispatch in
     * onClick(DialogInterface, int) always agree on positions.
     */
    public final boolean hasWebSearch;
    
    public ImageOptionsListener(ImageFragment fargment) {
        this.fragment = fargment;
        FragmentActivity activity = fargment.getActivity();
        int state = AppUtils.flags;
        this.hasWebSearch = AppUtils.canHandleIntent(activity, new Intent("android.intent.action.WEB_SEARCH"));
    }
    
    @Override
    public final void onClick(View view) {
        ArrayList<String> items = new ArrayList<>();
        if (hasWebSearch) {
            items.add(fragment.getString(StringResources.google_search));
        }
        items.add(fragment.getString(StringResources.choose_gallery));
        items.add(fragment.getString(StringResources.download_internet));
        // Remove is appended last, so leaving it out never shifts the indices of the earlier
        // entries.
        if (fragment.isImageSet()) {
            items.add(fragment.getString(StringResources.remove));
        }
        ChoiceDialog2 listDialog = new ChoiceDialog2(fragment.getActivity(), StringResources.change_image, items.toArray(new String[0]), this);
				listDialog.show();
    }
    
    @Override
    public final boolean onLongClick(View view) {
        // Long-press opens the same dialog, and returning true consumes the event so no ordinary
        // click follows it.
        onClick(view);
        return true;
    }
    
    public final void pickImage() {
        ImageFragment fargment = this.fragment;
        try {
            Intent intent = new Intent(
                "android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						// Both the ACTION_PICK path and the GET_CONTENT fallback use request code
						// 1013, so the fragment's onActivityResult handles either result the same
						// way.
						if (AppUtils.canHandleIntent(fargment.getActivity(), intent)) {
                fargment.startActivityForResult(intent, 1013);
            } else {
								// no gallery app: fall back to any openable image provider
								intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                fargment.startActivityForResult(intent, 1013);
            }
        } catch (Throwable e) {
            // Any failure, such as no activity resolving GET_CONTENT, is shown as an
            // operation-failed error instead of propagating out of the click.
            AppUtils.showErrorResource(fargment.getActivity(), StringResources.operation_failed,e, true);
        }
    }
    
    @Override
    public final void onClick(DialogInterface p1, int which) {
        // Indices follow the list built in onClick(View): with web search, 0 is search, 1 gallery,
        // 2 download and 3 remove. Without it every action moves down by one, so which 1 means
        // download.
        if (this.hasWebSearch) {
            if (which == 0) {
                Intent intent = new Intent("android.intent.action.WEB_SEARCH");
                intent.putExtra("query",this.fragment.getTitle());
                // Clear-task together with new-task starts the search in a fresh task, and
                // no-history keeps it off the back stack once the user leaves.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    Object host = this.fragment.getHost();
                    // getHost is null when the fragment is detached; throwing here sends that case
                    // to the same error dialog as a failed start.
                    if (host == null) {
                        throw new IllegalStateException("Fragment " + this.fragment + " not attached to Activity");
                    }
                    this.fragment.startActivity(intent, null);
                } catch (Throwable e) {
                    AppUtils.showErrorResource(this.fragment.getActivity(), StringResources.operation_failed, e, true);
                }
            } else if (which == 1) {
                pickImage();
            } else if (which == 2) {
                new AsyncMusicTask(this, this.fragment.getActivity(), 1).executeOnExecutor(Executors2.executor);
            } else if (which == 3) {
                // Index 3 can only be chosen when an image is set, because remove is listed only
                // then.
                this.fragment.onArtworkCleared();
            }
        } else if (which == 0) {
            pickImage();
        } else if (which == 1) {
            new AsyncMusicTask(this,this.fragment.getActivity(), 1).executeOnExecutor(Executors2.executor);
        } else if (which == 2) {
            this.fragment.onArtworkCleared();
        }
    }
}

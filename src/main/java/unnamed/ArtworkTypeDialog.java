/*
 * Dialog built entirely in its constructor: two checkboxes are seeded from the default shared
 * preferences, and OK calls the subclass hook with both states. The dialog writes no preference
 * itself, so any storing of the choice is up to onTypesSelected.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * Asks which artwork to download: album, artist, both or neither. The boxes start from the stored
 * per-kind flags, which fall back to the combined "downloadArtwork" flag. OK hands the choice to
 * onTypesSelected.
 */
public abstract class ArtworkTypeDialog extends AlertDialog {
    public final CheckBox albumBox;
    public final CheckBox artistBox;

    public ArtworkTypeDialog(Context context) {
        super(context);
        setTitle(StringResources.download_artwork);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Used only as the default of the two per-kind keys below, so a per-kind value once stored
        // wins over it; e.g. downloadArtwork false with downloadArtistArtwork true starts album
        // unchecked and artist checked.
        boolean download = prefs.getBoolean("downloadArtwork", true);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the current density; the bottom padding stays 0.
        int padding = (int) AppHelper.dpToPixels(context.getResources(), 16);
        layout.setPadding(padding, padding, padding, 0);

        albumBox = new CheckBox(context);
        albumBox.setText(StringResources.album);
        albumBox.setChecked(prefs.getBoolean("downloadAlbumArtwork", download));
        layout.addView(albumBox);

        artistBox = new CheckBox(context);
        artistBox.setText(StringResources.artist);
        artistBox.setChecked(prefs.getBoolean("downloadArtistArtwork", download));
        layout.addView(artistBox);
        setView(layout);

        setButton(BUTTON_POSITIVE, context.getString(StringResources.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the boxes at click time, so the user's toggles are reported, not the
                // stored values.
                onTypesSelected(albumBox.isChecked(), artistBox.isChecked());
            }
        });
        // A null listener makes Cancel just dismiss the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(StringResources.cancel), (DialogInterface.OnClickListener) null);
    }

    public abstract void onTypesSelected(boolean downloadAlbum, boolean downloadArtist);
}

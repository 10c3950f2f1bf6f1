package unnamed;

import android.view.View;

import com.draravel.omnia.fragment.TagAlbumFragment;

import java.util.Map;

/**
 * A posted step picked by kind. Kind 13: the shared album fields loaded by an AlbumTagEditTask
 * (owner; the Map is the argument) are put into its TagAlbumFragment. Kind 16: the view (owner)
 * takes focus.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /** The boolean only picks this overload and is not stored. */
    public IndexedRunnable(int kind, Object owner, Object argument, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    public IndexedRunnable(int kind, View view) {
        this.kind = kind;
        this.owner = view;
        this.argument = null;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 13: {
                TagAlbumFragment fragment = ((AlbumTagEditTask) owner).fragment;
                Map values = (Map) argument;
                // Only keys present in the map are copied; a null map leaves the fields as they
                // are.
                if (values != null) {
                    if (values.containsKey("YEAR"))
                        fragment.yearEdit.setText((CharSequence) values.get("YEAR"));
                    if (values.containsKey("GENRE"))
                        fragment.genreEdit.setText((CharSequence) values.get("GENRE"));
                    if (values.containsKey("ALBUM_ARTIST"))
                        fragment.albumArtistEdit.setText((CharSequence) values.get("ALBUM_ARTIST"));
                }
                // Watchers are added after the fields are filled, so filling them is no edit.
                fragment.artistEdit.addTextChangedListener(fragment);
                fragment.albumEdit.addTextChangedListener(fragment);
                fragment.yearEdit.addTextChangedListener(fragment);
                fragment.genreEdit.addTextChangedListener(fragment);
                fragment.albumArtistEdit.addTextChangedListener(fragment);
                fragment.originalArtist = fragment.artistEdit.getText().toString();
                fragment.originalAlbum = fragment.albumEdit.getText().toString();
                fragment.originalYear = fragment.yearEdit.getText().toString();
                fragment.originalGenre = fragment.genreEdit.getText().toString();
                fragment.originalAlbumArtist = fragment.albumArtistEdit.getText().toString();
                return;
            }
            case 16:
                ((View) owner).requestFocus();
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}

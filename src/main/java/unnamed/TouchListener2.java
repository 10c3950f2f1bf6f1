package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.draravel.omnia.fragment.TagAlbumFragment;
import com.draravel.omnia.fragment.TagArtistFragment;
import com.draravel.omnia.fragment.TagSongFragment;

/**
 * Opens the genre suggestions of a tag editor when its genre field is touched: kind 1 for
 * TagAlbumFragment, 2 for TagArtistFragment, 3 for TagSongFragment. The touch is not consumed, so
 * the field still takes focus and places its cursor.
 */
public final class TouchListener2 implements View.OnTouchListener {
    public final int kind;
    public final ImageFragment fragment;

    public TouchListener2(int kind, ImageFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        AutoCompleteTextView genreEdit;
        switch (kind) {
            case 1:
                genreEdit = ((TagAlbumFragment) fragment).genreEdit;
                break;
            case 2:
                genreEdit = ((TagArtistFragment) fragment).genreEdit;
                break;
            default:
                genreEdit = ((TagSongFragment) fragment).genreEdit;
        }
        try {
            if (genreEdit != null && genreEdit.isAttachedToWindow() && !genreEdit.isPopupShowing()) {
                genreEdit.showDropDown();
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
        return false;
    }
}

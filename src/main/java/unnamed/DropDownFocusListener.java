/*
 * Opens the genre auto-complete drop-down when a tag-editing fragment's genre field gains focus.
 * The mode picks the fragment type that the stored ImageFragment is cast to: 0 for album, 1 for
 * artist and any other value for song. Any exception thrown while showing the list is passed to
 * Logger2.reportException rather than thrown.
 */
package unnamed;

import android.view.View;

import com.draravel.omnia.fragment.TagAlbumFragment;
import com.draravel.omnia.fragment.TagArtistFragment;
import com.draravel.omnia.fragment.TagSongFragment;

public final class DropDownFocusListener implements View.OnFocusChangeListener {
   public final int mode;
   public final ImageFragment fragment;

   public DropDownFocusListener(ImageFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      int mode = this.mode;
      ImageFragment fragment = this.fragment;
      switch (mode) {
         case 0:
            // The mode must match the fragment's real class; the cast is outside the try block, so
            // a mismatch throws ClassCastException from the listener.
            TagAlbumFragment albumFragment = (TagAlbumFragment)fragment;

            try {
               // The album and artist paths also require the field to be attached to a window, and
               // they skip showing when the popup is already open.
               if (albumFragment.genreEdit.isAttachedToWindow() && hasFocus && !albumFragment.genreEdit.isPopupShowing()) {
                  albumFragment.genreEdit.showDropDown();
                  return;
               }
            } catch (Throwable e) {
               Logger2.reportException(e);
            }
            break;
         case 1:
            TagArtistFragment artistFragment = (TagArtistFragment)fragment;

            try {
               if (artistFragment.genreEdit.isAttachedToWindow() && hasFocus && !artistFragment.genreEdit.isPopupShowing()) {
                  artistFragment.genreEdit.showDropDown();
                  return;
               }
            } catch (Throwable e) {
               Logger2.reportException(e);
            }
            break;
         default:
            // Unlike the other two modes, the song path checks only focus and popup state, not
            // window attachment.
            TagSongFragment songFragment = (TagSongFragment)fragment;
            if (hasFocus) {
               try {
                  if (!songFragment.genreEdit.isPopupShowing()) {
                     songFragment.genreEdit.showDropDown();
                     return;
                  }
               } catch (Throwable e) {
                  Logger2.reportException(e);
               }
            }
      }

   }
}

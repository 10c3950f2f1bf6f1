package unnamed;

import android.graphics.Bitmap;

import com.draravel.omnia.model.Song;

/**
 * Gets the current song's artwork from the music service (MusicService.addArtworkListener);
 * the bitmap is null when the song has none.
 */
public interface MusicStateListener {
    void onArtworkChanged(Song song, Bitmap artwork);
}

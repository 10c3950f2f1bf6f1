/*
 * Supplies the song menu with the state of an artist screen. Every callback reads the
 * ArtistFragment held in the host adapter's fragment field, casting it on each call, so that field
 * must hold an ArtistFragment whenever a callback runs.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.model.Song;

import java.util.List;

public final class ArtistSongController extends SongMenuHost {

    /**
     * Adapter whose fragment field is read on every call. It is not cached, so a swapped fragment
     * is picked up at once.
     */
    public final GenreAdapter2 host;

    public ArtistSongController(GenreAdapter2 genreAdapter2, FragmentActivity fragmentActivity, ArtworkLoader artworkLoader, SelectionActionCallback selectionActionCallback) {
        super(fragmentActivity, artworkLoader, selectionActionCallback);
        this.host = genreAdapter2;
    }

    @Override // unnamed.SongMenuHost
    public final void onSongChanged(Song song) {
        ((ArtistFragment) this.host.fragment).reload();
    }

    @Override // unnamed.SongMenuHost
    public final List getSongs() {
        return ((ArtistFragment) this.host.fragment).songs;
    }

    @Override // unnamed.SongMenuHost
    public final boolean isCurrentSong(Song song) {
        ArtistFragment artistFragment = (ArtistFragment) this.host.fragment;
        // A song counts as current only when its id matches the fragment's songId and playMode is
        // anything but 2.
        return artistFragment.songId == song.id && artistFragment.playMode != 2;
    }

    @Override // unnamed.SongMenuHost
    public final boolean isPlaying() {
        // BitUtils decides from the fragment's playMode whether playback is active.
        return BitUtils.isPlaying(((ArtistFragment) this.host.fragment).playMode);
    }
}

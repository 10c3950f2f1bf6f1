package unnamed;

import com.draravel.omnia.fragment.MainPlaylistFragment;

/** The playlist screen a playlist task reports back to. */
public final class PlaylistHost {
    public final MainPlaylistFragment fragment;

    public PlaylistHost(MainPlaylistFragment fragment) {
        this.fragment = fragment;
    }
}

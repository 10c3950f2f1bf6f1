package unnamed;

import android.content.Context;

import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * Song-row binder of a detail screen (album): the row host with the screen's own answers. A
 * deleted song comes back through onPlay, the current song through isSongSelected, and the
 * edit-tag entry follows isMenuEnabled. A long press starts the multi-select, which answers for the
 * list through the screen's SongSelectionCallback (SelectionActionCallback mode 0).
 */
public abstract class SongItemBinder extends SongMenuHost {
    public final SongSelectionCallback selectionCallback;

    public SongItemBinder(Context context, ArtworkLoader artworkLoader, SongSelectionCallback selectionCallback) {
        super(context, artworkLoader, selectionCallback == null ? null : new SelectionActionCallback(selectionCallback, selectionCallback.activity, 0));
        this.selectionCallback = selectionCallback;
    }

    public abstract void onPlay(Song song);

    @Override
    public abstract List<Song> getSongs();

    public abstract boolean isSongSelected(Song song);

    public boolean isMenuEnabled() {
        return true;
    }

    @Override
    public final boolean isCurrentSong(Song song) {
        return isSongSelected(song);
    }

    @Override
    public final boolean canEditTags() {
        return isMenuEnabled();
    }

    @Override
    public final void removeSong(Song song) {
        onPlay(song);
    }

    public final void bindViewHolder(SongViewHolder holder, Song song) {
        bindItem(holder, song);
    }
}

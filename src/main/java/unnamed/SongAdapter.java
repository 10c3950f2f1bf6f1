/*
 * Binding is handed to an anonymous SongMenuHost that reads the adapter's own items list, so the
 * host and the adapter always see the same songs. The host takes its current-song and playing
 * answers from the fragment's lastSongId and sortMode. On a song change it reloads the whole
 * fragment, and on a removal it edits the list in place. getSectionText gives each position its
 * section letter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * Rows of the song tab: one song row per song; a tap plays the list from that song, the button
 * opens the song menu. The row of the current song shows the playing indicator.
 */
public final class SongAdapter extends MediaList implements SectionTextProvider {
    public final MainSongFragment fragment;
    public final SongMenuHost host;
    public SongAdapter(final MainSongFragment fragment, Context context, List items) {
        super(com.draravel.omnia.R.layout.song, items);
        this.fragment = fragment;
        this.host = new SongMenuHost(context, fragment.dbHelper, new SelectionActionCallback(fragment, fragment.getActivity(), 5)) {
            @Override
            public List getSongs() {
                // Returns the adapter's list object itself, so a removal made through the host
                // shows up in the adapter.
                return SongAdapter.this.items;
            }

            @Override
            public boolean isCurrentSong(Song song) {
                // Matched by id alone, so only the song with the fragment's last id gets the
                // indicator.
                return fragment.lastSongId == song.id;
            }

            @Override
            public boolean isPlaying() {
                return BitUtils.isPlaying(fragment.sortMode);
            }

            @Override
            public void onSongChanged(Song song) {
                fragment.reload();
            }

            @Override
            public void removeSong(Song song) {
                // Rows and the empty view are refreshed only when the song was really in the list;
                // an absent song changes nothing.
                if (SongAdapter.this.items.remove(song)) {
                    notifyDataSetChanged();
                    fragment.updateEmptyView();
                }
            }
        };
    }

    @Override
    public ViewHolderBase createViewHolder(View view) {
        return new SongViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolderBase holder, Object item) {
        host.bindItem((SongViewHolder) holder, (Song) item);
    }

    @Override
    public String getSectionText(int position) {
        // A position outside the list gives null instead of throwing, as does a song with a null
        // or empty title.
        Song song = position >= 0 && position < getItemCount() ? (Song) items.get(position) : null;
        return song == null || TextUtils.isEmpty(song.title) ? null : AppUtils.firstLetter(song.title, false);
    }
}

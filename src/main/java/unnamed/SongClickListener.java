package unnamed;

import android.view.View;

import com.draravel.omnia.model.Song;

/**
 * A tap on a song row, handed to the list's SongMenuHost (kind 5: a play-queue row, where the
 * host plays or restarts that queue entry).
 */
public final class SongClickListener implements View.OnClickListener {
    public final int kind;
    public final SongMenuHost host;
    public final Song song;

    public SongClickListener(int kind, SongMenuHost host, Song song) {
        this.kind = kind;
        this.host = host;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        host.onSongClicked(song);
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.draravel.omnia.model.Song;

import java.util.List;

/**
 * Binds song rows of a list and answers for the list when a row's menu (SongMenuHandler) is used:
 * which songs it shows, which one is current, what a tap does, which extra menu items it adds.
 */
public abstract class SongMenuHost {
    public final Context context;
    public final ArtworkLoader artworkLoader;
    /** Multi-selection of the list, or null. */
    public final SelectionActionCallback selection;

    public SongMenuHost(Context context, ArtworkLoader artworkLoader, SelectionActionCallback selection) {
        this.context = context;
        this.artworkLoader = artworkLoader;
        this.selection = selection;
    }

    /** The songs of the list, in their order. */
    public abstract List getSongs();

    /** Whether the song is the one the player is on. */
    public abstract boolean isCurrentSong(Song song);

    /** Whether the player is playing (or about to). */
    public boolean isPlaying() {
        return false;
    }

    public boolean canEditTags() {
        return true;
    }

    /** Called before the row's menu shows, so the list does not change under it. */
    public void pauseUpdates() {
    }

    /** Adds the list's own items to a row's menu. */
    public void addMenuItems(Menu menu) {
    }

    /** A click on one of the items added by addMenuItems. */
    public void onMenuItemClicked(MenuItem item, Song song) {
    }

    /** The song was edited (e.g. its tags). */
    public void onSongChanged(Song song) {
    }

    /** The song was deleted. */
    public void removeSong(Song song) {
    }

    public final boolean isSongPlaying(Song song) {
        return isCurrentSong(song) && isPlaying();
    }

    /**
     * A tap on a row: plays the list from that song. Returns whether the tap was handled.
     */
    public boolean onSongClicked(Song song) {
        List songs = getSongs();
        if (song == null || songs == null) {
            return false;
        }
        LyricsUtils.playSongs(context, songs, song);
        return true;
    }

    public View.OnClickListener createClickListener(final Song song) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While songs are being selected, a tap selects one more.
                if (selection != null && selection.actionMode != null) {
                    selection.addSong(song);
                } else {
                    onSongClicked(song);
                }
            }
        };
    }

    public void bindItem(SongViewHolder holder, Song song) {
        if (song == null) {
            return;
        }
        holder.title.setText(song.title);
        holder.subtitle.setText(TextUtils.isEmpty(song.artist) ? context.getString(StringResources.unknown_artist) : song.artist);
        holder.detail.setText(AppUtils.formatDuration(song.duration));
        holder.status.setVisibility(isCurrentSong(song) ? View.VISIBLE : View.GONE);
        holder.icon.setImageResource(DrawableIds.img_album);
        holder.itemView.setOnClickListener(createClickListener(song));
        SongMenuHandler menuHandler = new SongMenuHandler(this, context, song, holder.button);
        holder.button.setImageResource(DrawableIds.ic_more_24dp);
        holder.button.setVisibility(View.VISIBLE);
        holder.button.setOnClickListener(menuHandler);
        holder.itemView.setActivated(selection != null && selection.selectedSongs.contains(song));
        // A list with a selection starts it on a long press; its rows' menus stay on the button.
        holder.itemView.setOnLongClickListener(selection == null ? menuHandler : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selection.addSong(song);
                return true;
            }
        });
    }
}

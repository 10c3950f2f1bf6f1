/*
 * Shows a song's popup menu on click or long click, and carries out the item the user picks.
 * onClick inflates song_menu and hides entries according to the host's type and abilities and the
 * song's fields. It then lets the host add its own items and shows the popup, with this object as
 * the item listener. onMenuItemClick runs the built-in actions: play, play next, playlist, queue,
 * artist, album, tag editing, delete and share. Any other item id goes back to the host. The
 * context and the anchor view are held through weak references, so most actions first check that
 * the context still exists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.fragment.TagSongFragment;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles click/long click events on a song item by showing its popup menu
 *
 */
public final class SongMenuHandler implements View.OnClickListener, View.OnLongClickListener, PopupMenu.OnMenuItemClickListener
{
    public final SongMenuHost host;
    /**
     * A weak reference, so a pending menu does not keep the context alive. get() may return null
     * by the time an item is clicked.
     */
    public final WeakReference<Context> contextRef;
    public final WeakReference<View> viewRef;
    public final Song song;

    public SongMenuHandler(final SongMenuHost menuHost, Context context, Song data, View view)
    {
        this.host = menuHost;
        contextRef = new WeakReference<>(context);
        this.song = data;
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onClick(View v)
    {
        // Anchors the popup on the stored view. If that reference has been cleared, it falls back
        // to the clicked view.
        View handleView = viewRef.get() == null ? v : viewRef.get();
        PopupMenu popup = new PopupMenu(handleView.getContext(), handleView);
        popup.inflate(MenuIds.song_menu);
        popup.setOnMenuItemClickListener(this);

        Menu menu = popup.getMenu();
        if (menu != null)
        {
            // hide items based on the host
            if (host instanceof QueueMenuCallback)
            {
                // Queue hosts already show the queue, so "play next" is hidden here and "add to
                // queue" is hidden below.
                MenuItem item = menu.findItem(ViewIds.menu_play_next);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }

            // The album entry is hidden for SongItemBinder hosts, or when the song has no album
            // name.
            if (host instanceof SongItemBinder || TextUtils.isEmpty(song.album))
            {
                MenuItem item = menu.findItem(ViewIds.menu_album);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }

            // "<various>" marks a song with no single artist, so its artist entry is hidden like
            // an empty one.
            if (host instanceof ArtistSongController || TextUtils.isEmpty(song.artist) ||
                    "<various>".equals(song.artist))
            {
                MenuItem item = menu.findItem(ViewIds.menu_artist);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }

            if (host instanceof QueueMenuCallback)
            {
                MenuItem item = menu.findItem(ViewIds.menu_add2queue);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }

            if (!host.canEditTags())
            {
                MenuItem item = menu.findItem(ViewIds.menu_edit_tag);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }

            // The share check runs after pauseUpdates, so share stays hidden for any song without a
            // path.
            host.pauseUpdates();

            if (TextUtils.isEmpty(song.path))
            {
                MenuItem item = menu.findItem(ViewIds.menu_share);
                if (item != null)
                {
                    item.setVisible(false);
                }
            }
        }

        // Called even when the menu is null, so the host's addMenuItems must accept null.
        host.addMenuItems(menu);

        // A failure to show the popup is reported through Logger2 instead of propagating out of
        // the click handler.
        try
        {
            popup.show();
        }
        catch (Exception e)
        {
            Logger2.reportException(e);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // A long click opens the same menu and returns true, so the long click is consumed.
        onClick(v);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Every branch ends by returning true, so the click counts as handled even when no action
        // ran.
        int id = item.getItemId();
        if (id == ViewIds.menu_play)
        {
            // Playing is skipped when the host reports the song as already playing. Otherwise a
            // one-song list is handed to LyricsUtils.playSongs.
            if (!host.isSongPlaying(song))
            {
                List<Song> items = new ArrayList<>();
                items.add(song);
                LyricsUtils.playSongs(contextRef.get(), items, null);
            }
        }
        else if (id == ViewIds.menu_play_next)
        {
            Context context = contextRef.get();
            if (context != null && song != null)
            {
                // The service is taken from the context itself, or from a MusicActivity's
                // musicService field. With any other context, nothing happens.
                MusicService holder = null;
                if (context instanceof MusicService)
                {
                    holder = (MusicService) context;
                }
                else if (context instanceof MusicActivity)
                {
                    holder = ((MusicActivity) context).musicService;
                }

                if (holder != null)
                {
                    MusicService service = (MusicService) holder;
                    boolean shuffle = service.shuffleEnabled;
                    long[] shuffleOrder = service.shuffleSequence;
                    // With shuffle on, the song's id is appended to a new shuffle array one longer
                    // than the old one. For example, [4, 9] becomes [4, 9, song.id].
                    if (shuffle && shuffleOrder != null)
                    {
                        long[] newShuffleOrder = new long[shuffleOrder.length + 1];
                        System.arraycopy(shuffleOrder, 0, newShuffleOrder, 0, shuffleOrder.length);
                        newShuffleOrder[shuffleOrder.length] = song.id;
                        service.shuffleSequence = newShuffleOrder;
                    }

                    // Edits a copy; the service's queue changes only through setQueueAndPlay below.
                    List<Song> queue = new ArrayList<>(service.playQueue);
                    // The queue copy gets the song right after the current position, queuePosition
                    // + 1.
                    int index = service.queuePosition;

                    // Nothing is inserted unless the position is below the queue size. An empty
                    // queue at position 0 therefore stays unchanged.
                    if (index < queue.size())
                    {
                        // If the queue already contains an equal song, a copy is inserted, so the
                        // list never holds the same Song object twice.
                        if (queue.contains(song))
                        {
                            // duplicate
                            queue.add(index + 1, song.copy());
                        }
                        else
                        {
                            queue.add(index + 1, song);
                        }

                        // A position of -1 means nothing is current. The song then goes in at
                        // index 0, and 0 is passed on instead of -1. Any other position is passed
                        // on unchanged.
                        index = index == -1 ? 0 : index;
                        service.setQueueAndPlay(queue, index, shuffle);
                    }
                }
            }
        }
        else if (id == ViewIds.menu_add2playlist)
        {
            Context context = contextRef.get();
            if (context != null)
            {
                List<Song> list = new ArrayList<>(1);
                list.add(song);

                // The dialog is titled with the song's title and gets a one-element song list.
                ActionDialog dialog = new ActionDialog(context, song.title, list);
                dialog.callback = new ArtworkSpec(7, this);
                dialog.show();
            }
        }
        else if (id == ViewIds.menu_add2queue)
        {
            Context context = contextRef.get();
            if (context != null)
            {
                List<Song> list = new ArrayList<>(1);
                list.add(song);
                // The toast is shown only when enqueueSongs returns true. It uses the plural
                // string for a count of 1.
                if (LyricsUtils.enqueueSongs(context, list))
                {
                    Toast.makeText(context, AppHelper.getPluralString(context.getResources(), PluralIds.add_songs_to_queue, 1), Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (id == ViewIds.menu_artist)
        {
            Context context = contextRef.get();
            if (context != null && song != null)
            {
                // The artist string is trimmed by AppUtils.trimAfterSeparator before the lookup
                // runs on Executors2.executor.
                String artist = AppUtils.trimAfterSeparator(song.artist);
                AlbumArtistLookupTask task = new AlbumArtistLookupTask(this, context, artist,
                        3);
                task.executeOnExecutor(Executors2.executor);
            }
        }
        else if (id == ViewIds.menu_album)
        {
            Context context = contextRef.get();
            if (context != null)
            {
                // Loads the song's album in the background on Executors2.executor. The result goes
                // to a ConnectionCallbacksAdapter built with this handler.
                AlbumLoadTask task = new AlbumLoadTask(context, song, new ConnectionCallbacksAdapter(10,
                        this));
                task.executeOnExecutor(Executors2.executor);
            }
        }
        else if (id == ViewIds.menu_edit_tag)
        {
            if (song != null)
            {
                // The context is resolved to its activity. The tag editor opens only when that
                // activity is a MainActivity.
                Context context = AppUtils.getActivity(contextRef.get());
                if (context instanceof MainActivity)
                {
                    TagSongFragment fragment = new TagSongFragment();
                    Bundle args = new Bundle();
                    // The song is passed to TagSongFragment as a parcelable under the key "data".
                    args.putParcelable("data", song);
                    fragment.setArguments(args);
                    ((MainActivity) context).pushFragment(context.getString(StringResources.edit_tags), fragment);
                }
            }
        }
        else if (id == ViewIds.menu_delete)
        {
            Context context = contextRef.get();
            if (context != null)
            {
                List<Song> list = new ArrayList<>(1);
                list.add(song);
                // The delete dialog gets a one-element list and a result callback built from this
                // handler and the context.
                DeleteSongDialog dialog = new DeleteSongDialog(context, list,
                        new EqualizerPresetHolder(2, this, context));
                dialog.show();
            }
        }
        else if (id == ViewIds.menu_share)
        {
            Context context = contextRef.get();
            if (context != null)
            {
                try
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    ConcurrentHashMap concurrentHashMap = StorageUtils.volumesByPath;
                    // The file at song.path is shared through a FileProvider whose authority is
                    // the app's package name. Any Throwable from building the URI or starting the
                    // chooser is shown as an "operation failed" error.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName(), new File(song.path)));
                    shareIntent.setType("audio/*");
                    context.startActivity(Intent.createChooser(shareIntent, context.getText(StringResources.share_via)));
                }
                catch (Throwable e)
                {
                    AppUtils.showErrorResource(context, StringResources.operation_failed, e, true);
                }
            }
        }
        else
        {
            // Item ids this class does not handle, including ones the host added, are passed to
            // the host together with the song.
            host.onMenuItemClicked(item, song);
        }

        return true;
    }
}

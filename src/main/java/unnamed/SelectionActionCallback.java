/*
 * Runs the contextual action bar for multi-selecting songs across several list screens. addSong
 * collects songs into selectedSongs and opens the action mode on the first one. onCreateActionMode
 * builds a menu whose entries depend on mode and, for playlists, on the smart playlist type.
 * onActionItemClicked routes clicks to handleMenuItem for the shared actions, or to removeSongs
 * when songs are removed from a playlist or the queue. updateTitle keeps the title count in sync,
 * finishes the mode when nothing is selected and makes the target redraw. onDestroyActionMode
 * clears the selection, so the selection lives only as long as one action mode.
 */
package unnamed;

import com.draravel.omnia.R;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;

import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.fragment.GenreFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.fragment.QueueFragment;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Multi-select callback for song lists. `mode` decides what `target` is: 0 is the album screen's
 * SongSelectionCallback, 2 a FolderAdapter, 1 and 3 a GenreAdapter2, 4 a MainFolderFragment, 5 a
 * MainSongFragment and 6 a PlaylistHolder. Any other value is a QueueAdapter. A target that does
 * not match its mode throws ClassCastException at the first cast.
 */
public final class SelectionActionCallback implements ActionMode.Callback {
    /**
     * Every mode switch casts this field again without a check, so the mode-to-type pairing must
     * hold for the whole life of the callback.
     */
    public final Object target;
    public final Activity activity;
    /**
     * Also chooses the menu layout: 6 depends on the playlist, 7 gets the queue menu, and every
     * other value gets the standard menu with play next.
     */
    public final int mode;
    /**
     * The current selection, which addSong keeps free of duplicates. handleMenuItem hands this
     * very list object to the play, queue, playlist and delete actions, and select all replaces
     * its contents in place.
     */
    public final ArrayList selectedSongs = new ArrayList();
    /**
     * Set in onCreateActionMode and reset to null in onDestroyActionMode. addSong starts a new
     * mode only while it is null, and updateTitle only sets a title while it is non-null.
     */
    public ActionMode actionMode = null;

    public SelectionActionCallback(Object obj, Activity activity, int mode) {
        this.mode = mode;
        this.target = obj;
        this.activity = activity;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Kept so removal and updateTitle can finish the mode later.
        this.actionMode = actionMode;
        MenuItem selectAllItem = menu.add(0, R.id.selection_select_all, 0, R.string.select_all);
        // 2 is SHOW_AS_ACTION_ALWAYS, so select all and share always sit in the bar as icons. The
        // other items use 0, SHOW_AS_ACTION_NEVER, and go to the overflow menu.
        selectAllItem.setShowAsAction(2);
        Activity activity = this.activity;
        // The icon tint follows the theme: dark grey on a light theme, white otherwise.
        int parseColor = Color.parseColor(AppHelper.isLightTheme(activity) ? "#343434" : "#FFFFFF");
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same icon resource.
        Drawable mutate = activity.getDrawable(R.drawable.ic_select_all_24dp).mutate();
        mutate.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        selectAllItem.setIcon(mutate);
        MenuItem shareItem = menu.add(0, R.id.menu_share, 0, R.string.share);
        shareItem.setShowAsAction(2);
        Drawable mutate2 = activity.getDrawable(R.drawable.ic_share_24dp).mutate();
        mutate2.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        shareItem.setIcon(mutate2);
        int mode = this.mode;
        switch (mode) {
            case 6:
                PlaylistHolder playlistHolder = (PlaylistHolder) this.target;
                Playlist playlist = playlistHolder.fragment.playlist;
                // Only a smart playlist of type 0 takes the else branch. Every other playlist,
                // smart or not, gets play, queue, favorite and delete.
                if (!(playlist instanceof SmartPlaylist) || ((SmartPlaylist) playlist).type != 0) {
                    menu.add(0, R.id.selection_play, 0, R.string.play).setShowAsAction(0);
                    menu.add(0, R.id.selection_add_queue, 0, R.string.add_to_queue).setShowAsAction(0);
                    menu.add(0, R.id.selection_add_favorite, 0, R.string.add_to_favorites).setShowAsAction(0);
                    Playlist playlist2 = playlistHolder.fragment.playlist;
                    // Smart playlists of type 3 get no remove entry.
                    if (!(playlist2 instanceof SmartPlaylist) || ((SmartPlaylist) playlist2).type != 3) {
                        menu.add(0, R.id.selection_remove_playlist, 0, R.string.remove_from_playlist).setShowAsAction(0);
                    }
                    menu.add(0, R.id.selection_delete, 0, R.string.delete).setShowAsAction(0);
                    break;
                } else {
                    menu.add(0, R.id.selection_play, 0, R.string.play).setShowAsAction(0);
                    menu.add(0, R.id.selection_add_playlist, 0, R.string.add_to_playlist).setShowAsAction(0);
                    menu.add(0, R.id.selection_add_queue, 0, R.string.add_to_queue).setShowAsAction(0);
                    // This reuses the selection_remove_playlist id under a remove-from-favorites
                    // label, so onActionItemClicked handles it exactly like removal from a
                    // playlist.
                    menu.add(0, R.id.selection_remove_playlist, 0, R.string.remove_from_favorites).setShowAsAction(0);
                    break;
                }
            // Queue menu: there is no play or add to queue, and removal uses
            // selection_remove_queue.
            case 7:
                menu.add(0, R.id.selection_add_playlist, 0, R.string.add_to_playlist).setShowAsAction(0);
                menu.add(0, R.id.selection_add_favorite, 0, R.string.add_to_favorites).setShowAsAction(0);
                menu.add(0, R.id.selection_remove_queue, 0, R.string.remove_from_queue).setShowAsAction(0);
                menu.add(0, R.id.selection_delete, 0, R.string.delete).setShowAsAction(0);
                break;
            default:
                menu.add(0, R.id.selection_play, 0, R.string.play).setShowAsAction(0);
                menu.add(0, R.id.selection_play_next, 0, R.string.play_next).setShowAsAction(0);
                menu.add(0, R.id.selection_add_playlist, 0, R.string.add_to_playlist).setShowAsAction(0);
                menu.add(0, R.id.selection_add_queue, 0, R.string.add_to_queue).setShowAsAction(0);
                menu.add(0, R.id.selection_add_favorite, 0, R.string.add_to_favorites).setShowAsAction(0);
                menu.add(0, R.id.selection_delete, 0, R.string.delete).setShowAsAction(0);
                break;
        }
        // Returning true lets the action mode be shown.
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return handleMenuItem(actionMode, menuItem);
            case 1:
                return handleMenuItem(actionMode, menuItem);
            case 2:
                return handleMenuItem(actionMode, menuItem);
            case 3:
                return handleMenuItem(actionMode, menuItem);
            case 4:
                return handleMenuItem(actionMode, menuItem);
            case 5:
                return handleMenuItem(actionMode, menuItem);
            case 6:
                // Playlist removal is handled here instead of in handleMenuItem. After the screen
                // is updated the mode is finished, which leads to onDestroyActionMode clearing the
                // selection.
                if (menuItem.getItemId() == R.id.selection_remove_playlist) {
                    removeSongs(this.selectedSongs);
                    ActionMode actionMode2 = this.actionMode;
                    if (actionMode2 != null) {
                        actionMode2.finish();
                        return true;
                    }
                    return true;
                }
                return handleMenuItem(actionMode, menuItem);
            case 7:
                // Queue removal needs the music service. Without it nothing is removed and the
                // mode stays open, yet the click still counts as handled.
                if (menuItem.getItemId() == R.id.selection_remove_queue) {
                    QueueAdapter queueAdapter = (QueueAdapter) this.target;
                    QueueFragment queueFragment = queueAdapter.fragment;
                    MusicService service = queueFragment.getMusicService();
                    if (service != null) {
                        ArrayList arrayList = this.selectedSongs;
                        // The service queue is changed first, so removeSongs then reads the
                        // service's queue position and playback state as they stand after removal.
                        service.removeFromQueue(arrayList);
                        removeSongs(arrayList);
                        ActionMode actionMode3 = this.actionMode;
                        if (actionMode3 != null) {
                            actionMode3.finish();
                        }
                    }
                    return true;
                }
                return handleMenuItem(actionMode, menuItem);
            default:
                return handleMenuItem(actionMode, menuItem);
        }
    }

    /**
     * Drops the given songs from the target's own data and refreshes its views; selectedSongs
     * itself is not touched. Modes 1 and 3 reload their fragment instead of editing a list, and
     * mode 0 passes the list to updateSongs.
     */
    public final void removeSongs(ArrayList arrayList) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ((SongSelectionCallback) this.target).updateSongs(arrayList);
                return;
            case 1:
                ((ArtistFragment) ((GenreAdapter2) this.target).fragment).reload();
                return;
            case 2:
                FolderAdapter folderAdapter2 = (FolderAdapter) this.target;
                FolderFragment folderFragment = (FolderFragment) folderAdapter2.fragment;
                // The count text and total duration are recomputed from the list after removal.
                // For example, 10 items with 3 removed show the song_num plural for 7.
                folderFragment.items.removeAll(arrayList);
                TextView textView = folderFragment.songCountView;
                textView.setText(AppHelper.getPluralString(textView.getResources(), R.plurals.song_num, folderFragment.items.size()));
                folderFragment.showTotalDuration(folderFragment.items);
                folderAdapter2.notifyDataSetChanged();
                // The fab is updated last, once the items reflect the removal.
                folderFragment.updateFabVisibility();
                return;
            case 3:
                ((GenreFragment) ((GenreAdapter2) this.target).fragment).reload();
                return;
            case 4:
                MainFolderFragment mainFolderFragment = (MainFolderFragment) this.target;
                ArrayList arrayList2 = mainFolderFragment.songs;
                // In the standard view this mode changes nothing.
                if (!mainFolderFragment.standardView) {
                    arrayList2.removeAll(arrayList);
                    // The adapter may be null, for example before the fragment has built it.
                    androidx.recyclerview.widget.RecyclerView.Adapter gVar = mainFolderFragment.adapter;
                    if (gVar != null) {
                        gVar.notifyDataSetChanged();
                    }
                    mainFolderFragment.updateEmptyView();
                    // fab.hide() runs only once the list has become empty.
                    if (arrayList2.isEmpty()) {
                        mainFolderFragment.fab.hide();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                MainSongFragment mainSongFragment = (MainSongFragment) this.target;
                MediaList mediaList = mainSongFragment.adapter;
                if (mediaList != null) {
                    List list = mediaList.items;
                    if (list != null) {
                        list.removeAll(arrayList);
                        mainSongFragment.adapter.notifyDataSetChanged();
                        // The fab is hidden only once no items are left.
                        if (mainSongFragment.adapter.items.isEmpty()) {
                            mainSongFragment.fab.hide();
                        }
                        mainSongFragment.updateEmptyView();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                PlaylistHolder playlistHolder = (PlaylistHolder) this.target;
                PlaylistFragment playlistFragment = playlistHolder.fragment;
                Song song = playlistHolder.currentSong;
                // The holder's currentSong is cleared when it is among the removed songs, so it
                // never points at a song that is no longer listed.
                if (song != null && arrayList.contains(song)) {
                    playlistHolder.currentSong = null;
                }
                Playlist playlist = playlistFragment.playlist;
                // Smart and ordinary playlists use different AlbumLoadTask constructors. Either
                // task runs on Executors2.executor while the in-memory list below is edited right
                // away.
                if (playlist instanceof SmartPlaylist) {
                    new AlbumLoadTask(playlistFragment.getContext(), (SmartPlaylist) playlistFragment.playlist, arrayList).executeOnExecutor(Executors2.executor, new Void[0]);
                } else {
                    new AlbumLoadTask(playlistFragment.getContext(), playlistFragment.playlist, arrayList, 1).executeOnExecutor(Executors2.executor, new Void[0]);
                }
                List list2 = playlistFragment.songs;
                // A null songs list skips the view update, but the task above has already been
                // started.
                if (list2 != null) {
                    list2.removeAll(arrayList);
                    TextView textView2 = playlistFragment.songCountView;
                    textView2.setText(AppHelper.getPluralString(textView2.getResources(), R.plurals.song_num, playlistFragment.songs.size()));
                    playlistFragment.showTotalDuration(playlistFragment.songs);
                    playlistHolder.notifyDataSetChanged();
                    playlistFragment.updateFabVisibility();
                    return;
                }
                return;
            default:
                QueueAdapter queueAdapter = (QueueAdapter) this.target;
                QueueFragment queueFragment = queueAdapter.fragment;
                List list3 = queueAdapter.items;
                if (list3 != null) {
                    list3.removeAll(arrayList);
                    MusicService service = queueFragment.getMusicService();
                    if (service != null) {
                        // The fragment's copies of position and state are refreshed from the
                        // service so they match the queue after removal.
                        queueFragment.currentPosition = service.queuePosition;
                        queueFragment.lastState = service.getPlaybackState();
                    }
                    androidx.recyclerview.widget.RecyclerView.Adapter gVar2 = queueFragment.adapter;
                    if (gVar2 != null) {
                        gVar2.notifyDataSetChanged();
                    }
                    queueFragment.updateEmptyView();
                    return;
                }
                return;
        }
    }

    /**
     * Handles the actions shared by all modes, always working on selectedSongs. It returns true
     * for every known item except share, which returns false whether or not the chooser opened,
     * and it returns false for unknown ids. None of these branches finishes the action mode.
     */
    public final boolean handleMenuItem(ActionMode actionMode, MenuItem menuItem) {
        Activity activity = this.activity;
        int itemId = menuItem.getItemId();
        int i = 0;
        ArrayList arrayList = this.selectedSongs;
        if (itemId == R.id.selection_play) {
            LyricsUtils.play(activity, arrayList, null);
            return true;
        } else if (menuItem.getItemId() == R.id.menu_share) {
            try {
                Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                ArrayList uris = new ArrayList();
                int count = arrayList.size();
                int index = 0;
                while (index < count) {
                    Song song = (Song) arrayList.get(index);
                    index++;
                    // Each song path becomes a FileProvider content URI, using the package name as
                    // the authority. A path outside the provider's configured roots throws
                    // IllegalArgumentException, which lands in the catch below.
                    uris.add(FileProvider.getUriForFile(activity, activity.getPackageName(), new File(song.path)));
                }
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                intent.setType("audio/*");
                activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.share_via)));
                return false;
            } catch (Throwable th) {
                AppUtils.showErrorResource(activity, R.string.operation_failed, th, true);
                return false;
            }
        } else if (menuItem.getItemId() == R.id.selection_play_next) {
            LyricsUtils.playNext(activity, arrayList);
            return true;
        } else if (menuItem.getItemId() == R.id.selection_add_playlist) {
            new ActionDialog(activity, null, arrayList).show();
            return true;
        } else if (menuItem.getItemId() == R.id.selection_add_queue) {
            // The size is read before the call. The toast, with 1 meaning Toast.LENGTH_LONG,
            // appears only when addToQueue returns true; for example, 4 selected songs show the
            // add_songs_to_queue plural for 4.
            int size = arrayList.size();
            if (LyricsUtils.addToQueue(activity, arrayList)) {
                Toast.makeText(activity, AppHelper.getPluralString(activity.getResources(), R.plurals.add_songs_to_queue, size), 1).show();
                return true;
            }
            return true;
        } else if (menuItem.getItemId() == R.id.selection_delete) {
            // The dialog receives the live selection list and this callback wrapped in
            // DialogClickListener.
            new DeleteSongDialog(activity, arrayList, new DialogClickListener(27, this)).show();
            return true;
        } else if (menuItem.getItemId() != R.id.selection_add_favorite) {
            if (menuItem.getItemId() != R.id.selection_select_all) {
                return false;
            }
            // Picks the full song list of the current screen, using the same mode-to-target
            // pairing as removeSongs.
            List allSongs;
            int i2 = this.mode;
            switch (i2) {
                case 0:
                    allSongs = ((SongSelectionCallback) this.target).getAllSongs();
                    break;
                case 1:
                    ArtistFragment artistFragment = (ArtistFragment) ((GenreAdapter2) this.target).fragment;
                    allSongs = artistFragment.songs;
                    break;
                case 2:
                    FolderFragment folderFragment = (FolderFragment) ((FolderAdapter) this.target).fragment;
                    allSongs = folderFragment.items;
                    break;
                case 3:
                    GenreFragment genreFragment = (GenreFragment) ((GenreAdapter2) this.target).fragment;
                    allSongs = genreFragment.songs;
                    break;
                case 4:
                    MainFolderFragment mainFolderFragment = (MainFolderFragment) this.target;
                    allSongs = mainFolderFragment.songs;
                    break;
                case 5:
                    MainSongFragment mainSongFragment = (MainSongFragment) this.target;
                    MediaList mediaList = mainSongFragment.adapter;
                    if (mediaList != null) {
                        allSongs = mediaList.items;
                        break;
                    }
                    // Mode 5 without an adapter yields an empty list. That clears the selection,
                    // so updateTitle then finishes the mode.
                    allSongs = Collections.EMPTY_LIST;
                    break;
                case 6:
                    PlaylistHolder playlistHolder = (PlaylistHolder) this.target;
                    PlaylistFragment playlistFragment = playlistHolder.fragment;
                    allSongs = playlistFragment.songs;
                    break;
                default:
                    QueueAdapter queueAdapter = (QueueAdapter) this.target;
                    allSongs = queueAdapter.items;
                    break;
            }
            // A null list leaves the selection unchanged.
            if (allSongs != null) {
                // Clearing before addAll replaces the selection instead of appending to it, so
                // songs that were already selected are not doubled.
                arrayList.clear();
                arrayList.addAll(allSongs);
                updateTitle();
                return true;
            }
            return true;
        } else if (activity instanceof DatabaseHolder) {
            SQLiteOpenHelper helper = ((DatabaseHolder) activity).getDatabaseHelper();
            int size2 = arrayList.size();
            while (i < size2) {
                Song song = (Song) arrayList.get(i);
                // Checking first stores each path in favorites at most once. The toast appears
                // even if every song was already a favorite.
                if (!ContextHelper.isFavorite(helper, song.path)) {
                    ContextHelper.addFavorite(helper, song.path);
                }
                i++;
            }
            Toast.makeText(activity, R.string.added_to_favorites, 1).show();
            return true;
        } else {
            return true;
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        MenuItem findItem = menu.findItem(R.id.selection_add_favorite);
        Activity activity = this.activity;
        if (findItem != null) {
            // The favorite entry is shown only when the activity can provide the database helper
            // that handleMenuItem needs.
            findItem.setVisible(activity instanceof DatabaseHolder);
        }
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        if (viewGroup != null) {
            // The AnimationRunnable is posted on the decor view with a 100 ms delay, so it runs on
            // the UI thread after this method returns.
            viewGroup.postDelayed(new AnimationRunnable(11, this, viewGroup, false), 100L);
        }
        return true;
    }

    /**
     * Syncs the action mode and the target with selectedSongs. An empty selection finishes the
     * mode, which leads to onDestroyActionMode and to a second call here with actionMode null. The
     * target is refreshed on every call, including that second one.
     */
    public final void updateTitle() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            int size = this.selectedSongs.size();
            if (size == 0) {
                actionMode.finish();
            } else {
                // For example, 3 selected songs set the selected_count plural for 3 as the title.
                actionMode.setTitle(AppHelper.getPluralString(this.activity.getResources(), R.plurals.selected_count, size));
            }
        }
        int mode = this.mode;
        // Every target redraws its list so rows can reflect the new selection.
        switch (mode) {
            case 0:
                ((SongSelectionCallback) this.target).refreshSelectionState();
                return;
            case 1:
                ((GenreAdapter2) this.target).notifyDataSetChanged();
                return;
            case 2:
                ((FolderAdapter) this.target).notifyDataSetChanged();
                return;
            case 3:
                ((GenreAdapter2) this.target).notifyDataSetChanged();
                return;
            case 4:
                androidx.recyclerview.widget.RecyclerView.Adapter gVar = ((MainFolderFragment) this.target).adapter;
                if (gVar != null) {
                    gVar.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                androidx.recyclerview.widget.RecyclerView.Adapter gVar2 = ((MainSongFragment) this.target).adapter;
                if (gVar2 != null) {
                    gVar2.notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                ((PlaylistHolder) this.target).notifyDataSetChanged();
                return;
            default:
                // The queue redraws through the fragment's adapter field, reached from the
                // QueueAdapter.
                androidx.recyclerview.widget.RecyclerView.Adapter gVar3 = ((QueueAdapter) this.target).fragment.adapter;
                if (gVar3 != null) {
                    gVar3.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Clearing before updateTitle makes the target redraw with nothing selected. Resetting
        // actionMode lets addSong open a new mode later.
        this.selectedSongs.clear();
        this.actionMode = null;
        updateTitle();
    }

    /**
     * Adds a song only if it is not already selected; a duplicate changes nothing and triggers no
     * refresh. The first song opens the action mode, but only in an AppCompatActivity. In any
     * other activity songs are still collected and the target redraws, but no title is shown.
     */
    public final void addSong(Song song) {
        ArrayList arrayList = this.selectedSongs;
        boolean z = !arrayList.contains(song) && arrayList.add(song);
        if (z) {
            boolean isEmpty = arrayList.isEmpty();
            Activity activity = this.activity;
            if (!isEmpty && this.actionMode == null && (activity instanceof AppCompatActivity)) {
                ((AppCompatActivity) activity).startSupportActionMode(this);
            }
            updateTitle();
        }
    }
}

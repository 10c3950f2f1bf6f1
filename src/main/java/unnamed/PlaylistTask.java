/*
 * Background task with three modes, chosen by the constructor used: adding songs to a playlist,
 * renaming a playlist, or searching songs, albums and artists for a result view. doInBackground
 * does the database or library work, and onPostExecute applies the outcome on the UI side; both
 * switch on the same mode. The context, activity and view are held weakly, so each step checks for
 * a collected reference. In search mode, target, argument and callback are the output lists that
 * doInBackground fills and onPostExecute hands to the adapter.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.view.SearchResultView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

public final class PlaylistTask extends AsyncLoadTask {
    public final int mode;
    /**
     * Playlist in modes 0 and 1; album results in search mode.
     */
    public final Object target;
    /**
     * Song list in mode 0, new name in mode 1, artist results in search mode.
     */
    public final Object argument;
    /**
     * Weak reference to the listener in modes 0 and 1; song results in search mode.
     */
    public final Object callback;
    public final WeakReference ref;

    // 添加歌曲到播放列表
    public PlaylistTask(Context context, Playlist playlist, List list, ActionListener actionListener) {
        super(9);
        mode = 0;
        ref = new WeakReference(context);
        target = playlist;
        argument = list;
        callback = new WeakReference(actionListener);
    }

    // 修改播放列表名称
    public PlaylistTask(FragmentActivity fragmentActivity, Playlist playlist, String newName, ActionListener actionListener) {
        super(9);
        mode = 1;
        ref = new WeakReference(fragmentActivity);
        target = playlist;
        argument = newName;
        callback = new WeakReference(actionListener);
    }

    // 搜索内容
    public PlaylistTask(SearchResultView searchResultView) {
        super(9);
        mode = 2;
        callback = new ArrayList();
        target = new ArrayList();
        argument = new ArrayList();
        ref = new WeakReference(searchResultView);
    }

    @Override
    public final Object doInBackground(Object[] voids) {
        switch (mode) {
            case 0:
                Context context2 = (Context) ref.get();
                List songs = (List) argument;
                // Returns the added-song count that onPostExecute turns into a toast; a collected
                // context is passed on as null.
                return CoroutineUtils.addSongsToPlaylist(context2, (Playlist) target, songs);
            case 1:
                Context context = (Context) ref.get();
                Playlist playlist = (Playlist) target;
                String newName = (String) argument;
                // Skips the update when the activity is gone, no playlist is given, or the name is
                // null or empty.
                if (context != null && playlist != null && !TextUtils.isEmpty(newName)) {
                    DatabaseHolder dbHolder = DatabaseLookup.getHolder(context);
                    // Uses the shared helper when one is registered; otherwise it opens a private
                    // one, which the finally block closes.
                    SQLiteOpenHelper db = dbHolder == null ? new AppDatabaseHelper(context) : dbHolder.getDatabaseHelper();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("name", newName);
                        db.getWritableDatabase().update("playlist", values, "_id=?", new String[]{Long.toString(playlist.id)});
                    } catch (Throwable t) {
                        Logger2.reportException(t);
                    } finally {
                        // Only the locally created helper is closed, because the shared one stays
                        // in use elsewhere.
                        if (dbHolder == null) {
                            db.close();
                        }
                    }
                }
                return null;
            default:
                SearchResultView view = (SearchResultView) ref.get();
                // Stays null unless all three search stages run without cancellation, which tells
                // onPostExecute to leave the adapter alone.
                Boolean found = null;
                if (view != null) {
                    Context viewContext = view.getContext();
                    if (viewContext != null && !isCancelled()) {
                        MusicLibrary library = MusicLibrary.INSTANCE;
                        library.searchSongs(viewContext, view.query, (ArrayList) callback);
                        // Cancellation is checked between stages, so a stale search stops before
                        // the album and artist scans.
                        if (!isCancelled()) {
                            String query = view.query;
                            ArrayList albums = (ArrayList) target;
                            if (!TextUtils.isEmpty(query)) {
                                String lowerQuery = query.toLowerCase();
                                ArrayList allAlbums = library.getAlbums(viewContext, false);
                                int albumCount = allAlbums.size();
                                for (int i = 0; i < albumCount; i++) {
                                    Album album = (Album) allAlbums.get(i);
                                    String name = album.name;
                                    // Case-insensitive substring match: the query "lo" matches an
                                    // album named "Hello". Albums without a name are skipped.
                                    if (name != null && name.toLowerCase().contains(lowerQuery)) {
                                        albums.add(album);
                                    }
                                }
                                Collator collator = CollatorHolder.collator;
                                AppUtils.sortSafely(albums, new ModelComparator(4));
                            }
                            if (!isCancelled()) {
                                MusicLibrary artistLibrary = MusicLibrary.INSTANCE;
                                String artistQuery = view.query;
                                ArrayList artists = (ArrayList) argument;
                                if (!TextUtils.isEmpty(artistQuery)) {
                                    String lowerArtistQuery = artistQuery.toLowerCase();
                                    ArrayList allArtists = artistLibrary.getArtists(viewContext, false);
                                    int artistCount = allArtists.size();
                                    for (int i = 0; i < artistCount; i++) {
                                        Artist artist = (Artist) allArtists.get(i);
                                        String name = artist.name;
                                        if (name != null && name.toLowerCase().contains(lowerArtistQuery)) {
                                            artists.add(artist);
                                        }
                                    }
                                    Collator collator = CollatorHolder.collator;
                                    AppUtils.sortSafely(artists, new ModelComparator(6));
                                }
                                // An empty query still reaches this point, leaving the album and
                                // artist lists empty and reporting TRUE.
                                found = Boolean.TRUE;
                            }
                        }
                    }
                }
                return found;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                // A null result counts as zero songs added, which leads to the error toast.
                int count = result != null ? (int) result : 0;
                WeakReference listenerRef = (WeakReference) callback;
                if (ref.get() != null) {
                    if (count > 0) {
                        String msg = AppHelper.getPluralStringWithArg(((Context) ref.get()).getResources(), PluralIds.add_songs_to_playlist, count, ((Playlist) target).name);
                        Toast.makeText((Context) ref.get(), msg, Toast.LENGTH_LONG).show();
                        // The listener is told only about an add that put in at least one song.
                        if (listenerRef.get() != null) {
                            ((ActionListener) listenerRef.get()).a();
                        }
                    } else {
                        Toast.makeText((Context) ref.get(), StringResources.playlist_create_error, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 1:
                WeakReference listenerRef2 = (WeakReference) callback;
                // Called whether or not the rename was written, since that mode always returns
                // null.
                if (listenerRef2.get() != null) {
                    ((ActionListener) listenerRef2.get()).a();
                }
                break;
            default:
                SearchResultView srv = (SearchResultView) ref.get();
                if (srv != null) {
                    SearchResultView.ResultAdapter adapter = srv.adapter;
                    // Requires a TRUE result, so a cancelled or aborted search leaves the previous
                    // results on screen.
                    if (adapter != null && result != null && (boolean) result) {
                        ArrayList list = (ArrayList)callback;
                        ArrayList list2 = (ArrayList)target;
                        ArrayList list3 = (ArrayList)argument;
                        // The adapter takes the task's own lists and then rebuilds its rows from
                        // them.
                        adapter.songs = list;
                        adapter.albums = list2;
                        adapter.artists = list3;
                        adapter.rebuildItems();
                    }
                }
                break;
        }
    }
}

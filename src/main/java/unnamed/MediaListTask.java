/*
 * Loads one category of the music library on a background thread and turns it into browsable media
 * items for a callback. taskType picks the category: 0 is albums, 1 is artists, 2 is genres and
 * anything else is playlists. doInBackground fetches the model list through the weakly held
 * service. onPostExecute then drops empty entries, builds one item per remaining entry with a
 * category-prefixed id, and passes the list to callback.deliverResults. itemFactory.secondary is
 * read as the MusicService for readiness checks, resources and artwork, so it must hold one.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.music.MusicService;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaListTask extends AsyncLoadTask {

    public final int taskType;
    public final MultiHolder itemFactory;
    public final FolderCallback callback;
    /**
     * Held weakly so a pending task does not keep the service alive; every doInBackground branch
     * returns null once the service has been collected.
     */
    public final WeakReference serviceRef;

    public MediaListTask(MultiHolder mediaItemFactory, MusicService service, FolderCallback folderCallback, int i) {
        super(9);
        this.taskType = i;
        this.itemFactory = mediaItemFactory;
        this.callback = folderCallback;
        this.serviceRef = new WeakReference(service);
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            case 0: {
                Context context = (Context) this.serviceRef.get();
                if (context == null) {
                    return null;
                }
                List albums = MusicLibrary.INSTANCE.getAlbums(context, true);
                // When the service is ready and there are more than 600 albums, a sorted copy is
                // cut to its first 600; e.g. 750 albums yield entries 0–599 of the sorted copy,
                // while 600 or fewer are returned whole and unsorted. Copying leaves the library's
                // own list untouched, and the subList is a view backed by that copy.
                if (albums != null && ServiceChecks.isReady((MusicService) this.itemFactory.secondary) && albums.size() > 600) {
                    List arrayList = new ArrayList(albums);
                    AppUtils.sortSafely(arrayList, new ModelComparator(20));
                    albums = arrayList.subList(0, 600);
                }
                return albums;
            }
            case 1: {
                Context context = (Context) this.serviceRef.get();
                if (context == null) {
                    return null;
                }
                List artists = MusicLibrary.INSTANCE.getArtists(context, false);
                // Artists get the same 600-entry cap as albums, sorted with a different
                // comparator.
                if (artists != null && ServiceChecks.isReady((MusicService) this.itemFactory.secondary) && artists.size() > 600) {
                    List arrayList = new ArrayList(artists);
                    AppUtils.sortSafely(arrayList, new ModelComparator(21));
                    artists = arrayList.subList(0, 600);
                }
                return artists;
            }
            case 2: {
                Context context = (Context) this.serviceRef.get();
                if (context == null) {
                    return null;
                }
                // Genres are returned as loaded, with no cap and no sorting.
                return MusicLibrary.INSTANCE.getGenres(context);
            }
            default: {
                Context context = (Context) this.serviceRef.get();
                if (context == null) {
                    return null;
                }
                List arrayList = new ArrayList();
                // Smart playlists are added only when the service context also implements
                // DatabaseHolder, and they always come ahead of the regular playlists.
                if (context instanceof DatabaseHolder) {
                    arrayList.addAll(MusicUtils.buildSmartPlaylists(context, ((DatabaseHolder) context).getDatabaseHelper()));
                }
                arrayList.addAll(CoroutineUtils.getPlaylists(context, false));
                return arrayList;
            }
        }
    }

    /**
     * A null background result, which means the service was gone, becomes an empty list, so the
     * callback is still called, just with no items.
     */
    @Override
    public final void onPostExecute(Object obj) {
        List list;
        ArrayList items;
        Iterator it;
        switch (this.taskType) {
            case 0:
                list = (List) obj;
                if (list == null) {
                    list = new ArrayList();
                }
                items = new ArrayList();
                MusicService musicService = (MusicService) this.itemFactory.secondary;
                // Artwork URLs come only from a ready service's car session. With no resolver the
                // item gets a null icon URI, and an encoding failure falls back to the bundled
                // album drawable.
                ArtworkServer imageUrlResolver = ServiceChecks.isReady(musicService) ? musicService.getOrCreateCarSession() : null;
                it = list.iterator();
                while (it.hasNext()) {
                    Album album = (Album) it.next();
                    // Albums with no songs are left out (year holds the album's song count).
                    if (album.songCount > 0) {
                        try {
                            Uri uri;
                            try {
                                uri = imageUrlResolver != null ? Uri.parse(imageUrlResolver.getAlbumUrl(album)) : null;
                            } catch (UnsupportedEncodingException unused) {
                                uri = this.itemFactory.getResourceUri(DrawableIds.img_album);
                            }
                            // The album id is built from MultiHolder.albumKey, whereas the artist
                            // and genre ids append the raw name.
                            items.add(MultiHolder.buildMediaItem("__ALBUMS__/" + MultiHolder.albumKey(this.itemFactory, album), album.name, AppHelper.getPluralString(musicService.getResources(), PluralIds.song_num, album.songCount), uri, null, 1));
                        } catch (Exception e) {
                            Logger2.reportException(e);
                        }
                    }
                }
                this.callback.deliverResults(items);
                return;
            case 1:
                list = (List) obj;
                if (list == null) {
                    list = new ArrayList();
                }
                items = new ArrayList();
                MusicService musicService2 = (MusicService) this.itemFactory.secondary;
                ArtworkServer imageUrlResolver2 = ServiceChecks.isReady(musicService2) ? musicService2.getOrCreateCarSession() : null;
                it = list.iterator();
                while (it.hasNext()) {
                    Artist artist = (Artist) it.next();
                    // Artists with no tracks are skipped; artwork lookup, its fallback and
                    // per-item error reporting work as in the album branch.
                    if (artist.trackCount > 0) {
                        try {
                            Uri uri2;
                            try {
                                uri2 = imageUrlResolver2 != null ? Uri.parse(imageUrlResolver2.getArtistUrl(artist)) : null;
                            } catch (UnsupportedEncodingException unused2) {
                                uri2 = this.itemFactory.getResourceUri(DrawableIds.img_artist);
                            }
                            items.add(MultiHolder.buildMediaItem("__ARTISTS__/" + artist.name, artist.name, AppHelper.getPluralString(musicService2.getResources(), PluralIds.song_num, artist.trackCount), uri2, null, 1));
                        } catch (Exception e2) {
                            Logger2.reportException(e2);
                        }
                    }
                }
                this.callback.deliverResults(items);
                return;
            case 2:
                list = (List) obj;
                if (list == null) {
                    list = new ArrayList();
                }
                items = new ArrayList();
                it = list.iterator();
                while (it.hasNext()) {
                    Genre genre = (Genre) it.next();
                    // Genres use one fixed folder drawable instead of per-entry artwork, so no
                    // resolver is consulted and the item build is not wrapped in exception
                    // handling.
                    if (genre.songCount > 0) {
                        items.add(MultiHolder.buildMediaItem("__GENRES__/" + genre.name, genre.name, AppHelper.getPluralString(((MusicService) this.itemFactory.secondary).getResources(), PluralIds.song_num, genre.songCount), this.itemFactory.getResourceUri(DrawableIds.auto_genre_folder), null, 1));
                    }
                }
                this.callback.deliverResults(items);
                return;
            default:
                list = (List) obj;
                if (list == null) {
                    list = new ArrayList();
                }
                items = new ArrayList();
                it = list.iterator();
                while (it.hasNext()) {
                    Playlist playlist = (Playlist) it.next();
                    if (playlist.songCount != 0) {
                        // Smart playlists are keyed by their type after an S_ marker and the
                        // others by their id; e.g. a regular playlist with id 12 becomes
                        // __PLAYLISTS__|12.
                        items.add(MultiHolder.buildMediaItem(playlist instanceof SmartPlaylist ? "__PLAYLISTS__|S_" + ((SmartPlaylist) playlist).type : "__PLAYLISTS__|" + playlist.id, playlist.name, AppHelper.getPluralString(((MusicService) this.itemFactory.secondary).getResources(), PluralIds.song_num, playlist.songCount), this.itemFactory.getResourceUri(DrawableIds.auto_playlist_item), null, 2));
                    }
                }
                this.callback.deliverResults(items);
                return;
        }
    }
}

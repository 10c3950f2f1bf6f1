/*
 * Resolves a query to songs through MusicLibrary.INSTANCE in fixed stages, each running only while
 * the shared songs list is still empty. It then hands the list to the service's enqueue or shows a
 * no-result toast.
 */
package unnamed;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays what a voice or assistant search asks for (MEDIA_PLAY_FROM_SEARCH, the session's
 * onPlayFromSearch): no query plays the whole library shuffled; a focused artist, album or genre
 * plays its songs; otherwise songs whose title holds the query, else (as the search view finds them)
 * the songs of the first artist or album whose name holds it, else of the genre of that name.
 */
public final class MusicSearch {

    public static void playFromSearch(MusicService service, String query, Bundle extras) {
        MusicLibrary library = MusicLibrary.INSTANCE;
        List<Song> songs = new ArrayList<>();

        // TextUtils.isEmpty covers both null and "", and an empty library returns quietly with no
        // toast.
        if (TextUtils.isEmpty(query)) {
            songs.addAll(library.getSongs(service, true));
            if (!songs.isEmpty()) {
                Collections.shuffle(songs);
                service.enqueue(songs, 0, true);
            }
            return;
        }

        // With no extras the focus is null, no focused branch matches, and the search goes
        // straight to titles; inside a branch a non-null focus also means extras is not null.
        String focus = extras == null ? null : extras.getString(MediaStore.EXTRA_MEDIA_FOCUS);
        if (MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE.equals(focus)) {
            // Falls back to the query itself when the extra holds no artist name.
            String name = extras.getString(MediaStore.EXTRA_MEDIA_ARTIST, query);
            Artist artist = library.findArtist(service, name);
            if (artist != null) {
                songs.addAll(library.getArtistSongs(service, artist));
            }
        } else if (MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE.equals(focus)) {
            String name = extras.getString(MediaStore.EXTRA_MEDIA_ALBUM, query);
            List<Album> albums = new ArrayList<>();
            library.searchAlbums(service, name, albums);
            if (!albums.isEmpty()) {
                songs.addAll(library.getAlbumSongs(service, albums.get(0)));
            }
        } else if (MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE.equals(focus)) {
            addGenreSongs(service, extras.getString("android.intent.extra.genre", query), songs);
        }

        // Also runs when a focused lookup matched nothing, so a failed focused search still tries
        // titles.
        if (songs.isEmpty()) {
            library.searchSongs(service, query, songs);
        }

        if (songs.isEmpty()) {
            List<Object> found = new ArrayList<>();
            library.searchArtists(service, query, found);
            // Albums are searched only when no artist matched, so found.get(0) is an Artist
            // whenever one matched.
            if (found.isEmpty()) {
                library.searchAlbums(service, query, found);
            }
            if (!found.isEmpty()) {
                songs.addAll(found.get(0) instanceof Artist ? library.getArtistSongs(service, (Artist) found.get(0))
                        : library.getAlbumSongs(service, (Album) found.get(0)));
            } else {
                addGenreSongs(service, query, songs);
            }
        }

        if (songs.isEmpty()) {
            Toast.makeText(service, StringResources.no_result, Toast.LENGTH_SHORT).show();
        } else {
            // Plays in found order from index 0, unshuffled.
            service.enqueue(songs, 0, false);
        }
    }

    /**
     * Adds the songs of the first genre whose name equals the given name, ignoring case; genres
     * with a null name are skipped and nothing is added when none match.
     */
    private static void addGenreSongs(MusicService service, String name, List<Song> songs) {
        for (Object item : MusicLibrary.INSTANCE.getGenres(service)) {
            Genre genre = (Genre) item;
            if (genre.name != null && genre.name.equalsIgnoreCase(name)) {
                songs.addAll(MusicLibrary.INSTANCE.getGenreSongs(service, genre));
                break;
            }
        }
    }
}

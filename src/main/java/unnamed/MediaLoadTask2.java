/*
 * Loads one media list for a screen and applies it to that screen's views, with kind choosing the
 * screen: 0 looks up an artist for the main activity's avatar, 1 to 5 serve the album, artist,
 * folder, genre and playlist fragments, and any other value serves the song fragment.
 * doInBackground reads the library, compares the result with what the fragment already shows and
 * returns null when nothing needs redrawing. onPostExecute then builds an adapter on the first
 * load or swaps in the new items. Only kind 3 overrides onPreExecute, to set up the path bar
 * before loading.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.fragment.ContentFragment;
import com.draravel.omnia.fragment.MainAlbumFragment;
import com.draravel.omnia.fragment.MainArtistFragment;
import com.draravel.omnia.fragment.MainFolderFragment;
import com.draravel.omnia.fragment.MainGenreFragment;
import com.draravel.omnia.fragment.MainPlaylistFragment;
import com.draravel.omnia.fragment.MainSongFragment;
import com.draravel.omnia.model.Artist;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.music.MusicService;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MediaLoadTask2 extends AsyncLoadTask {
  /**
   * Holds either a WeakReference to the activity (kind 0) or the fragment itself; every callback
   * casts it by kind, so a mismatched pair throws ClassCastException.
   */
  public final Object target;
  public final int kind;

  public MediaLoadTask2(MainActivity mainActivity) {
    super(10);
    this.kind = 0;
    // A weak reference keeps the pending lookup from holding the activity alive; both callbacks
    // treat a cleared reference as nothing to do.
    this.target = new WeakReference<>(mainActivity);
  }

  /**
   * kind 1 is albums, 2 artists, 3 folders, 4 genres, 5 playlists and anything else songs; the
   * fragment must be of the matching class. activeCount is passed to the base class unchanged.
   */
  public MediaLoadTask2(ContentFragment fragment, int activeCount, int kind) {
    super(activeCount);
    this.kind = kind;
    this.target = fragment;
  }

  @Override
  public final Object doInBackground(Object[] params) {
    int kind = this.kind;
    boolean standard = true;
    int index = 0;
    // null is the 'nothing changed' answer: onPostExecute skips a null list or pair. standard and
    // index above are shared defaults for the cases below.
    Object result = null;
    Object target = this.target;
    switch (kind) {
      case 0: {
        // The first param is the artist name looked up. A cleared reference yields null here, and
        // onPostExecute ignores it too because it re-reads the same reference.
        String[] names = (String[]) params;
        MusicActivity musicActivity = (MusicActivity) ((WeakReference) target).get();
        return musicActivity != null ? MusicLibrary.INSTANCE.findArtist(musicActivity, names[0]) : result;
      }
      case 1: {
        MainAlbumFragment mainAlbumFragment = (MainAlbumFragment) target;
        if (mainAlbumFragment.getActivity() != null) {
          ArrayList albums = MusicLibrary.INSTANCE.getAlbums(mainAlbumFragment.getActivity(), true);
          BaseRecyclerAdapter adapter = mainAlbumFragment.adapter;
          // Albums are returned when no adapter exists yet, when CollatorHolder.sameAlbums reports
          // a difference from the shown items, or when isAlbumGridMode asks for a layout rebuild;
          // otherwise null leaves the screen as it is.
          if (adapter == null || !CollatorHolder.sameAlbums(albums, adapter.items) || isAlbumGridMode()) {
            result = albums;
          }
        }
        return result;
      }
      case 2: {
        MainArtistFragment mainArtistFragment = (MainArtistFragment) target;
        if (mainArtistFragment.getActivity() != null) {
          // The showOptions preference, default "artist", picks the grouping: only the value
          // "albumArtist" passes true to getArtists.
          String showOption = PreferenceManager.getDefaultSharedPreferences(mainArtistFragment.getActivity())
              .getString("showOptions", "artist");
          ArrayList artists = MusicLibrary.INSTANCE.getArtists(mainArtistFragment.getActivity(), "albumArtist".equals(showOption));
          BaseRecyclerAdapter adapter = mainArtistFragment.adapter;
          changed: {
            // A missing adapter, a missing previous list or a size change each fall through to
            // returning the new list.
            if (adapter != null) {
              List previous = adapter.items;
              Collator collator = CollatorHolder.collator;
              if (previous != null) {
                int size = artists.size();
                if (size == previous.size()) {
                  for (; index < size; index++) {
                    Artist artist = (Artist) artists.get(index);
                    Artist artist2 = (Artist) previous.get(index);
                    // Items are compared position by position on trackCount, name and sortKey,
                    // so a reorder also counts as a change. Example: [A, B] against [B, A] is
                    // changed.
                    if (artist.trackCount != artist2.trackCount
                        || !TextUtils.equals(artist.name, artist2.name)
                        || !TextUtils.equals(artist.imageUrl, artist2.imageUrl)) {
                      break changed;
                    }
                  }
                  // Every item matched: return null so nothing is redrawn, unless isArtistGridMode
                  // asks for a rebuild, in which case control leaves the block and the same list
                  // is returned.
                  if (!isArtistGridMode()) {
                    return result;
                  }
                }
              }
            }
          }
          result = artists;
        }
        return result;
      }
      case 3: {
        MainFolderFragment mainFolderFragment = (MainFolderFragment) target;
        if (mainFolderFragment.getActivity() != null) {
          // folderShow 0, the default, means the flat folder list; any other value means browsing
          // the root directory, which also yields its songs.
          if (PreferenceManager.getDefaultSharedPreferences(mainFolderFragment.getActivity()).getInt("folderShow", 0) != 0) {
            standard = false;
          }
          List folders;
          List songs;
          if (standard) {
            folders = MusicLibrary.INSTANCE.getFolders(mainFolderFragment.getActivity());
            songs = null;
          } else {
            // getFolderContents gives the root directory's folders in first and its songs in
            // second.
            Pair folderContents = MusicLibrary.INSTANCE.getFolderContents(mainFolderFragment.getActivity(), mainFolderFragment.getRootDir());
            folders = (List) folderContents.first;
            songs = (List) folderContents.second;
          }
          // A mode switch is handled in this call: it flips standardView, empties pathStack and
          // returns both lists so everything is redrawn.
          if (standard != mainFolderFragment.standardView) {
            mainFolderFragment.standardView = standard;
            mainFolderFragment.pathStack.clear();
            result = new Pair<>(folders, songs);
          } else if (mainFolderFragment.adapter == null) {
            result = new Pair<>(folders, songs);
          } else {
            ArrayList currentFolders = mainFolderFragment.folders;
            Collator collator = CollatorHolder.collator;
            changed: {
              // Folders count as unchanged only when both lists exist, the sizes match and each
              // position has the same non-null path and songCount; folders then becomes null so
              // the apply step keeps the current list. Example: [/a with 3 songs] against [/a with
              // 4 songs] counts as changed.
              if (folders != null && currentFolders != null) {
                int size = folders.size();
                if (size == currentFolders.size()) {
                  for (; index < size; index++) {
                    Folder folder = (Folder) folders.get(index);
                    Folder folder2 = (Folder) currentFolders.get(index);
                    String path = folder.path;
                    if (path == null) {
                      break changed;
                    }
                    String path2 = folder2.path;
                    if (path2 == null || !path.equals(path2) || folder.songCount != folder2.songCount) {
                      break changed;
                    }
                  }
                  folders = null;
                }
              }
            }
            // result is still null here, so the second slot carries songs only when browsing and
            // CollatorHolder.sameSongs reports a change. The pair may be (null, null);
            // onPostExecute still refreshes an existing adapter for it.
            if (!standard && !CollatorHolder.sameSongs(songs, mainFolderFragment.songs)) {
              result = songs;
            }
            result = new Pair<>(folders, result);
          }
        }
        return result;
      }
      case 4: {
        MainGenreFragment mainGenreFragment = (MainGenreFragment) target;
        if (mainGenreFragment.getActivity() != null) {
          ArrayList genres = MusicLibrary.INSTANCE.getGenres(mainGenreFragment.getActivity());
          MediaList adapter = mainGenreFragment.adapter;
          changed: {
            if (adapter != null) {
              List previous = adapter.items;
              Collator collator = CollatorHolder.collator;
              if (previous != null) {
                int size = genres.size();
                if (size == previous.size()) {
                  // Genres are compared position by position on songCount and name; a same-size
                  // list that matches everywhere returns null.
                  for (; index < size; index++) {
                    Genre genre = (Genre) genres.get(index);
                    Genre genre2 = (Genre) previous.get(index);
                    if (genre.songCount != genre2.songCount
                        || !TextUtils.equals(genre.name, genre2.name)) {
                      break changed;
                    }
                  }
                  return result;
                }
              }
            }
          }
          result = genres;
        }
        return result;
      }
      case 5: {
        MainPlaylistFragment mainPlaylistFragment = (MainPlaylistFragment) target;
        FragmentActivity activity = mainPlaylistFragment.getActivity();
        if (activity != null) {
          // Smart playlists are built from the fragment's dbHelper; the stored playlists come from
          // CoroutineUtils.
          ArrayList smartPlaylists = MusicUtils.buildSmartPlaylists(activity, mainPlaylistFragment.dbHelper);
          ArrayList playlists = CoroutineUtils.getPlaylists(activity, false);
          if (mainPlaylistFragment.adapter == null) {
            result = new Pair<>(smartPlaylists, playlists);
          } else {
            // The fragment keeps smart playlists in playlists and the others in mediaPlaylists, so
            // each new list is compared with its own field.
            if (CollatorHolder.samePlaylists(playlists, mainPlaylistFragment.mediaPlaylists)) {
              playlists = null;
            }
            if (!CollatorHolder.samePlaylists(smartPlaylists, mainPlaylistFragment.playlists)) {
              result = smartPlaylists;
            }
            // Each slot is null when that list is unchanged; the pair itself is returned whenever
            // the activity exists.
            result = new Pair<>(result, playlists);
          }
        }
        return result;
      }
      default: {
        MainSongFragment mainSongFragment = (MainSongFragment) target;
        if (mainSongFragment.getActivity() != null) {
          // Songs come from the fragment's own loadSongs and are returned on the first load or
          // when sameSongs finds a difference.
          ArrayList songs = mainSongFragment.loadSongs();
          MediaList adapter = mainSongFragment.adapter;
          if (adapter == null || !CollatorHolder.sameSongs(songs, adapter.items)) {
            result = songs;
          }
        }
        return result;
      }
    }
  }

  // Compares the stored layout preference with the current layout manager of the list.
  public boolean isAlbumGridMode() {
    // Returns true for albumShow 0 with a layout manager that is not a GridLayoutManager, or
    // albumShow 1 with a GridLayoutManager; false for any other preference value, a detached
    // fragment or a thrown error, which is reported. Example: albumShow 1 with a GridLayoutManager
    // gives true, so doInBackground returns the albums even when unchanged.
    MainAlbumFragment mainAlbumFragment = (MainAlbumFragment) this.target;
    if (mainAlbumFragment.getActivity() != null) {
      try {
        int albumShow = PreferenceManager.getDefaultSharedPreferences(mainAlbumFragment.getActivity()).getInt("albumShow", 0);
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mainAlbumFragment.recyclerView.getLayoutManager();
        if (albumShow != 0 || layoutManager instanceof GridLayoutManager) {
          if (albumShow != 1) {
            return false;
          }
          if (!(layoutManager instanceof GridLayoutManager)) {
            return false;
          }
        }
        return true;
      } catch (Throwable th) {
        Logger2.reportException(th);
      }
    }
    return false;
  }

  // Compares the stored layout preference with the current layout manager of the list.
  public boolean isArtistGridMode() {
    // Same rule as isAlbumGridMode, read from artistShow: true for 0 without a grid layout manager
    // or for 1 with one.
    MainArtistFragment mainArtistFragment = (MainArtistFragment) this.target;
    if (mainArtistFragment.getActivity() != null) {
      try {
        int artistShow = PreferenceManager.getDefaultSharedPreferences(mainArtistFragment.getActivity()).getInt("artistShow", 0);
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mainArtistFragment.recyclerView.getLayoutManager();
        if (artistShow != 0 || layoutManager instanceof GridLayoutManager) {
          if (artistShow != 1) {
            return false;
          }
          if (!(layoutManager instanceof GridLayoutManager)) {
            return false;
          }
        }
        return true;
      } catch (Throwable th) {
        Logger2.reportException(th);
      }
    }
    return false;
  }

  @Override
  public final void onPostExecute(Object obj) {
    switch (this.kind) {
      case 0: {
        Artist artist = (Artist) obj;
        // Re-reads the weak reference; if the activity is gone the result is dropped.
        MainActivity mainActivity = (MainActivity) ((WeakReference) this.target).get();
        if (mainActivity != null) {
          if (artist != null) {
            MusicService musicService = mainActivity.musicService;
            // The artist is applied only when no service is bound or its playback state is not 2;
            // with state 2 the result is dropped and the current avatar stays.
            if (musicService == null || musicService.getPlaybackState() != 2) {
              mainActivity.currentArtist = artist;
              Drawable placeholder = AppHelper.tintDrawable(DrawableIds.img_artist, -7829368, mainActivity);
              mainActivity.artworkLoader.loadArtist(mainActivity.currentArtist, mainActivity.artistAvatarView, placeholder, true, false, true);
            }
          } else {
            // No artist found: the avatar shows the tinted placeholder instead.
            Drawable placeholder = AppHelper.tintDrawable(DrawableIds.img_artist, -7829368, mainActivity);
            mainActivity.artistAvatarView.setImageDrawable(placeholder);
          }
        }
        return;
      }
      case 1: {
        List list = (List) obj;
        MainAlbumFragment mainAlbumFragment = (MainAlbumFragment) this.target;
        // The list is applied only while the fragment is added and its activity exists and is not
        // finishing; a null list means no change.
        if (list != null && mainAlbumFragment.getActivity() != null && !mainAlbumFragment.getActivity().isFinishing() && mainAlbumFragment.isAdded()) {
          try {
            int albumShow = PreferenceManager.getDefaultSharedPreferences(mainAlbumFragment.getActivity()).getInt("albumShow", 0);
            // A required rebuild replaces any existing adapter. albumShow 0 uses
            // AlbumGridAdapter (cards); any other value uses AlbumListAdapter (rows).
            if (isAlbumGridMode()) {
              // isAlbumGridMode is evaluated again here rather than carried over from
              // doInBackground, so the rebuild follows the layout state at apply time.
              if (mainAlbumFragment.recyclerView != null) {
                if (albumShow == 0) {
                  mainAlbumFragment.adapter = mainAlbumFragment.new AlbumGridAdapter(list);
                } else {
                  mainAlbumFragment.adapter = mainAlbumFragment.new AlbumListAdapter(list);
                }
                // applyLayout runs only on this rebuild path; a first build keeps whatever layout
                // manager the list already has.
                mainAlbumFragment.applyLayout(albumShow);
                mainAlbumFragment.recyclerView.setAdapter(mainAlbumFragment.adapter);
                mainAlbumFragment.updateEmptyView();
              }
            } else {
              BaseRecyclerAdapter adapter = mainAlbumFragment.adapter;
              if (adapter == null) {
                if (mainAlbumFragment.recyclerView != null) {
                  if (albumShow == 0) {
                    mainAlbumFragment.adapter = mainAlbumFragment.new AlbumGridAdapter(list);
                  } else {
                    mainAlbumFragment.adapter = mainAlbumFragment.new AlbumListAdapter(list);
                  }
                  mainAlbumFragment.recyclerView.setAdapter(mainAlbumFragment.adapter);
                  mainAlbumFragment.updateEmptyView();
                  // The size event is sent only when markFirstRun returns true for this key, and
                  // it carries a range label of the count rather than the exact number.
                  if (AppHelper.markFirstRun(mainAlbumFragment.getActivity(), "album size")) {
                    AppHelper.logAnalyticsEvent("media", "album size", AppHelper.getRangeLabel(list.size()));
                  }
                }
              } else {
                // Later loads keep the adapter, replace its items and notify a full refresh.
                adapter.items = list;
                adapter.notifyDataSetChanged();
                mainAlbumFragment.updateEmptyView();
              }
            }
          } catch (Throwable th) {
            Logger2.reportException(th);
          }
        }
        return;
      }
      case 2: {
        List list = (List) obj;
        MainArtistFragment mainArtistFragment = (MainArtistFragment) this.target;
        if (list != null && mainArtistFragment.getActivity() != null && !mainArtistFragment.getActivity().isFinishing() && mainArtistFragment.isAdded()) {
          try {
            int artistShow = PreferenceManager.getDefaultSharedPreferences(mainArtistFragment.getActivity()).getInt("artistShow", 0);
            // Same flow as albums, with artistShow and the fragment's artist adapters. Here the size report
            // runs before the adapter is built.
            if (isArtistGridMode()) {
              if (mainArtistFragment.recyclerView != null) {
                if (artistShow == 0) {
                  mainArtistFragment.adapter = mainArtistFragment.new GridArtistAdapter(list);
                } else {
                  mainArtistFragment.adapter = mainArtistFragment.new ListArtistAdapter(list);
                }
                mainArtistFragment.applyLayoutManager(artistShow);
                mainArtistFragment.recyclerView.setAdapter(mainArtistFragment.adapter);
                mainArtistFragment.updateEmptyView();
              }
            } else {
              BaseRecyclerAdapter adapter = mainArtistFragment.adapter;
              if (adapter == null) {
                if (mainArtistFragment.recyclerView != null) {
                  if (AppHelper.markFirstRun(mainArtistFragment.getActivity(), "artist size")) {
                    AppHelper.logAnalyticsEvent("media", "artist size", AppHelper.getRangeLabel(list.size()));
                  }
                  if (artistShow == 0) {
                    mainArtistFragment.adapter = mainArtistFragment.new GridArtistAdapter(list);
                  } else {
                    mainArtistFragment.adapter = mainArtistFragment.new ListArtistAdapter(list);
                  }
                  mainArtistFragment.recyclerView.setAdapter(mainArtistFragment.adapter);
                  mainArtistFragment.updateEmptyView();
                }
              } else {
                adapter.items = list;
                adapter.notifyDataSetChanged();
                mainArtistFragment.updateEmptyView();
              }
            }
          } catch (Throwable th) {
            Logger2.reportException(th);
          }
        }
        return;
      }
      case 3: {
        // A null pair means nothing to apply; otherwise the fragment's folders and songs lists are
        // cleared and refilled in place rather than replaced.
        Pair pair = (Pair) obj;
        MainFolderFragment mainFolderFragment = (MainFolderFragment) this.target;
        if (pair != null) {
          FragmentActivity activity = mainFolderFragment.getActivity();
          ArrayList songs = mainFolderFragment.songs;
          ArrayList folders = mainFolderFragment.folders;
          if (activity != null && !mainFolderFragment.getActivity().isFinishing() && mainFolderFragment.isAdded()) {
            try {
              // Pending requests on folderHelper are cancelled before the lists change.
              mainFolderFragment.folderHelper.cancelRequests();
              if (pair.first != null) {
                folders.clear();
                // While browsing a root that has a parent, PARENT_FOLDER goes first. Example:
                // three subfolders give four entries, the first being PARENT_FOLDER.
                if (!mainFolderFragment.standardView && mainFolderFragment.getRootDir() != null && mainFolderFragment.getRootDir().getParent() != null) {
                  folders.add(MainFolderFragment.PARENT_FOLDER);
                }
                folders.addAll((Collection) pair.first);
              }
              // A null slot leaves that list as it was.
              if (pair.second != null) {
                songs.clear();
                songs.addAll((Collection) pair.second);
              }
              androidx.recyclerview.widget.RecyclerView.Adapter adapter = mainFolderFragment.adapter;
              if (adapter == null) {
                if (mainFolderFragment.recyclerView != null) {
                  // The folder size event is sent only in standard view and uses the raw count,
                  // not a range label.
                  if (mainFolderFragment.standardView && AppHelper.markFirstRun(mainFolderFragment.getActivity(), "folder size")) {
                    AppHelper.logAnalyticsEvent("media", "folder size", Integer.toString(folders.size()));
                  }
                  mainFolderFragment.adapter = new FolderAdapter2(mainFolderFragment);
                  mainFolderFragment.recyclerView.setAdapter(mainFolderFragment.adapter);
                  mainFolderFragment.updateEmptyView();
                }
              } else {
                adapter.notifyDataSetChanged();
                mainFolderFragment.updateEmptyView();
              }
              // Scroll is restored only when the root changed since the last apply. It uses the
              // position cached for the root path, or 0 when none is cached or the cached value is
              // not below adapter.getItemCount(). Example: cached 12 with getItemCount() at 10 scrolls to 0.
              if ((pair.first != null || pair.second != null) && mainFolderFragment.adapter.getItemCount() > 0 && mainFolderFragment.layoutManager != null) {
                SelectableItem rootDir = mainFolderFragment.rootDir;
                if (rootDir != null && !rootDir.equals(mainFolderFragment.currentFolder)) {
                  Integer position = (Integer) mainFolderFragment.folderCache.get(mainFolderFragment.rootDir.file.getPath());
                  if (position != null) {
                    if (position.intValue() >= mainFolderFragment.adapter.getItemCount()) {
                      mainFolderFragment.layoutManager.scrollToPosition(0);
                    } else {
                      mainFolderFragment.layoutManager.scrollToPosition(position);
                    }
                  } else {
                    mainFolderFragment.layoutManager.scrollToPosition(0);
                  }
                  mainFolderFragment.currentFolder = mainFolderFragment.rootDir;
                }
              }
              // When shown, the fab stays only while browsing with songs: resetFab runs if the fab
              // is not VISIBLE (0) or fabVisible is false; in standard view or with no songs it is
              // hidden.
              if (mainFolderFragment.shown) {
                if (!mainFolderFragment.standardView && songs.size() != 0) {
                  if (mainFolderFragment.fab.getVisibility() != 0 || !mainFolderFragment.fabVisible) {
                    mainFolderFragment.resetFab();
                  }
                } else {
                  mainFolderFragment.fab.hide();
                }
              }
            } catch (Throwable th) {
              Logger2.reportException(th);
            }
          }
        }
        return;
      }
      case 4: {
        List list = (List) obj;
        MainGenreFragment mainGenreFragment = (MainGenreFragment) this.target;
        if (list != null && mainGenreFragment.getActivity() != null && !mainGenreFragment.getActivity().isFinishing() && mainGenreFragment.isAdded()) {
          try {
            GenreAdapter genreAdapter = mainGenreFragment.adapter;
            if (genreAdapter == null) {
              if (mainGenreFragment.recyclerView != null) {
                if (AppHelper.markFirstRun(mainGenreFragment.getActivity(), "genre size")) {
                  AppHelper.logAnalyticsEvent("media", "genre size", AppHelper.getRangeLabel(list.size()));
                }
                // The first genre load builds a GenreAdapter over the list after the one-time size
                // event; later loads swap the items.
                mainGenreFragment.adapter = new GenreAdapter(mainGenreFragment, list);
                mainGenreFragment.recyclerView.setAdapter(mainGenreFragment.adapter);
                mainGenreFragment.updateEmptyView();
              }
            } else {
              genreAdapter.items = list;
              genreAdapter.notifyDataSetChanged();
              mainGenreFragment.updateEmptyView();
            }
          } catch (Throwable th) {
            Logger2.reportException(th);
          }
        }
        return;
      }
      case 5: {
        Pair pair = (Pair) obj;
        MainPlaylistFragment mainPlaylistFragment = (MainPlaylistFragment) this.target;
        if (pair != null) {
          FragmentActivity activity = mainPlaylistFragment.getActivity();
          ArrayList playlists = mainPlaylistFragment.playlists;
          ArrayList mediaPlaylists = mainPlaylistFragment.mediaPlaylists;
          if (activity != null && !mainPlaylistFragment.getActivity().isFinishing() && mainPlaylistFragment.isAdded()) {
            try {
              // The slots follow doInBackground: first holds the smart playlists for playlists,
              // second the others for mediaPlaylists; a null slot leaves its list alone.
              if (pair.first != null) {
                playlists.clear();
                playlists.addAll((Collection) pair.first);
              }
              if (pair.second != null) {
                mediaPlaylists.clear();
                mediaPlaylists.addAll((Collection) pair.second);
              }
              androidx.recyclerview.widget.RecyclerView.Adapter adapter = mainPlaylistFragment.adapter;
              if (adapter == null) {
                if (mainPlaylistFragment.recyclerView != null) {
                  if (AppHelper.markFirstRun(mainPlaylistFragment.getActivity(), "playlist size")) {
                    // Only mediaPlaylists is counted for the size event, so smart playlists are
                    // left out.
                    AppHelper.logAnalyticsEvent("media", "playlist size", Integer.toString(mediaPlaylists.size()));
                  }
                  mainPlaylistFragment.adapter = new PlaylistAdapter(mainPlaylistFragment);
                  mainPlaylistFragment.recyclerView.setAdapter(mainPlaylistFragment.adapter);
                  mainPlaylistFragment.updateEmptyView();
                }
              } else {
                // The adapter is refreshed even for a (null, null) pair.
                adapter.notifyDataSetChanged();
                mainPlaylistFragment.updateEmptyView();
              }
            } catch (Throwable th) {
              Logger2.reportException(th);
            }
          }
        }
        return;
      }
      default: {
        List list = (List) obj;
        MainSongFragment mainSongFragment = (MainSongFragment) this.target;
        if (list != null && mainSongFragment.getActivity() != null && !mainSongFragment.getActivity().isFinishing() && mainSongFragment.isAdded()) {
          try {
            SongAdapter songAdapter = mainSongFragment.adapter;
            if (songAdapter == null) {
              if (mainSongFragment.recyclerView != null) {
                // Unlike the other lists, songs send no size event on the first build.
                mainSongFragment.adapter = new SongAdapter(mainSongFragment, mainSongFragment.getActivity(), list);
                mainSongFragment.recyclerView.setAdapter(mainSongFragment.adapter);
                mainSongFragment.updateEmptyView();
              }
            } else {
              songAdapter.items = list;
              songAdapter.notifyDataSetChanged();
              mainSongFragment.updateEmptyView();
            }
          } catch (Throwable th) {
            Logger2.reportException(th);
          }
        }
        // The fab check runs after every load, even when the list was null or the guard above
        // failed: with userVisible set, a non-empty adapter gets showFabIfNotEmpty if the fab is
        // not VISIBLE, and an empty or missing adapter hides it.
        if (mainSongFragment.userVisible) {
          MediaList adapter = mainSongFragment.adapter;
          if (adapter != null && adapter.getItemCount() != 0) {
            if (mainSongFragment.fab.getVisibility() != 0) {
              mainSongFragment.showFabIfNotEmpty();
            }
          } else {
            mainSongFragment.fab.hide();
          }
        }
        return;
      }
    }
  }

  @Override
  public void onPreExecute() {
    switch (this.kind) {
      case 3: {
        MainFolderFragment mainFolderFragment = (MainFolderFragment) this.target;
        if (mainFolderFragment.getActivity() != null) {
          // Before loading the folder screen, folderShow 0 hides the divider and path bar; any
          // other value shows both and puts the root path in the bar when there is a root.
          if (PreferenceManager.getDefaultSharedPreferences(mainFolderFragment.getActivity()).getInt("folderShow", 0) == 0) {
            mainFolderFragment.divider.setVisibility(View.GONE);
            mainFolderFragment.pathView.setVisibility(View.GONE);
          } else {
            mainFolderFragment.divider.setVisibility(View.VISIBLE);
            mainFolderFragment.pathView.setVisibility(View.VISIBLE);
            SelectableItem rootDir = mainFolderFragment.getRootDir();
            if (rootDir != null) {
              mainFolderFragment.pathView.setText(rootDir.file.getPath());
            }
          }
        }
        return;
      }
      default:
        // Every other kind keeps the base behaviour.
        super.onPreExecute();
        return;
    }
  }
}

/*
 * Runs one of several background jobs on AsyncTask, chosen by taskType and acting on whatever
 * object target holds: reloading the song, album, folder, genre and playlist lists for detail
 * fragments, opening the next audio stream for BassPlayer, listing subfolders for a folder picker,
 * walking storage for playlist files, counting library songs, and deleting files ending in .flac
 * from a folder. doInBackground computes the result off the main thread, and onPreExecute,
 * onProgressUpdate and onPostExecute switch on the same taskType to apply it to target on the main
 * thread. For the list loaders, a null result means the fresh list matched what the fragment
 * already holds, so onPostExecute leaves the fragment alone. taskType is fixed at construction,
 * and target must be an instance of the class its branch casts it to, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import androidx.collection.ArrayMap;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.draravel.omnia.fragment.AlbumFragment;
import com.draravel.omnia.fragment.ArtistFragment;
import com.draravel.omnia.fragment.FolderFragment;
import com.draravel.omnia.fragment.GenreFragment;
import com.draravel.omnia.fragment.PlaylistFragment;
import com.draravel.omnia.fragment.settings.LibraryFragment;
import com.draravel.omnia.model.Album;
import com.draravel.omnia.model.Genre;
import com.draravel.omnia.model.Playlist;
import com.draravel.omnia.model.SmartPlaylist;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every callback dispatches on taskType: 0 album songs, 1 artist albums and songs, 2 next
 * BassPlayer stream, 3 folder picker children, 4 folder songs, 5 genre albums and songs, 6 scan
 * for playlist files, 7 unsupported, 8 library song count, 9 playlist songs, and any other value
 * the .flac cleanup in the default branch. With raw AsyncTask types, params, progress and result
 * are plain Object, and each case casts them itself.
 */
public final class LoadTask extends AsyncTask {
    /**
     * Selects the job and is fixed for the life of the task, so an instance always runs the same
     * branch in each callback. The no-argument constructor picks 10, which only the default
     * branches handle.
     */
    public final int taskType;
    /**
     * Object the job reads from and writes back to; its class depends on taskType, for example
     * AlbumFragment for 0 or a File folder for the default branch. It is public and mutable, so it
     * can be set after the no-argument constructor, which leaves it null.
     */
    public Object target;

    public LoadTask() {
        // While target is still null, the default doInBackground branch returns null without
        // touching any file.
        this.taskType = 10;
    }

    /**
     * i becomes taskType and obj the target; nothing here checks that obj matches the class the
     * chosen branch casts it to.
     */
    public LoadTask(int i, Object obj) {
        this.taskType = i;
        this.target = obj;
    }

    /**
     * Walks the tree under selectableItem depth first for task type 6, reporting folders and
     * playlist files through publishProgress. arrayList holds the excluded paths passed to
     * MediaScanUtils.isExcludedPath. The walk returns early, with no result, as soon as the task
     * is cancelled.
     */
    public void scanFolder(SelectableItem selectableItem, ArrayList arrayList) {
        // Used as a stack: addFirst pushes and removeFirst pops, so the walk is iterative and deep
        // trees do not grow the call stack.
        LinkedList linkedList = new LinkedList();
        linkedList.addFirst(selectableItem);
        // peek returns null once the stack is empty, which ends the walk.
        while (linkedList.peek() != null) {
            // Checked once per folder popped, so cancellation takes effect between folders, not
            // while one folder's children are being listed.
            if (isCancelled()) {
                return;
            }
            SelectableItem selectableItem2 = (SelectableItem) linkedList.removeFirst();
            File file = selectableItem2.file;
            // A folder that is excluded, hidden or holds a .nomedia file is dropped with its whole
            // subtree, because its children are never pushed.
            if (!MediaScanUtils.isExcludedPath(file.getPath(), arrayList) && !selectableItem2.isHidden() && !new File(file, ".nomedia").exists()) {
                File parentFile = file.getParentFile();
                // Counts the folder's ancestors plus one. For /storage/emulated/0/Music the
                // parents are /storage/emulated/0, /storage/emulated, /storage and /, so i ends at
                // 5, one more than the number of named path parts.
                int i = 1;
                while (parentFile != null) {
                    parentFile = parentFile.getParentFile();
                    i++;
                }
                // Only folders at most seven levels deep are reported as progress
                if (i <= 7) {
                    // With i counted as above, the limit admits paths of up to six named parts
                    // such as /a/b/c/d/e/f. Deeper folders are still walked and searched for
                    // playlist files; they are only left out of the status text.
                    publishProgress(new String[]{"folder", file.getPath()});
                }
                // Children are listed once per folder through SelectableItem.listChildren; only
                // directories and playlist files among them are used.
                ArrayList listChildren = selectableItem2.listChildren();
                int size = listChildren.size();
                int i2 = 0;
                while (i2 < size) {
                    SelectableItem selectableItem3 = (SelectableItem) listChildren.get(i2);
                    i2++;
                    SelectableItem selectableItem4 = selectableItem3;
                    File file2 = selectableItem4.file;
                    // Plain files are never pushed. Only names accepted by
                    // MediaScanUtils.isPlaylistFile are reported, as a "file" progress entry that
                    // onProgressUpdate adds to the dialog's list.
                    if (!file2.isDirectory()) {
                        if (MediaScanUtils.isPlaylistFile(file2.getName())) {
                            publishProgress(new String[]{"file", file2.getPath()});
                        }
                    } else {
                        // Pushing each child to the front makes the last child in the list the
                        // first one visited, so siblings are walked in reverse list order.
                        linkedList.addFirst(selectableItem4);
                    }
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Each case returns what the matching onPostExecute case expects; list loaders return null
        // when nothing on screen needs to change.
        switch (this.taskType) {
            case 0: {
                MusicLibrary musicLibrary = MusicLibrary.INSTANCE;
                AlbumFragment albumFragment = (AlbumFragment) this.target;
                // The list comes from MusicLibrary, using the fragment's current activity and
                // album.
                ArrayList albumSongs = musicLibrary.getAlbumSongs(albumFragment.getActivity(), albumFragment.album);
                // An empty list is always returned, so the fragment also updates to show no songs.
                // A non-empty list is returned only when CollatorHolder.sameItems does not report
                // it as matching albumFragment.songs; otherwise null tells onPostExecute to skip
                // the update.
                if (albumSongs.isEmpty() || !CollatorHolder.sameItems(albumSongs, albumFragment.songs)) {
                    return albumSongs;
                }
                return null;
            }
            case 1: {
                MusicLibrary musicLibrary = MusicLibrary.INSTANCE;
                ArtistFragment artistFragment = (ArtistFragment) this.target;
                ArrayList artistAlbums = musicLibrary.getArtistAlbums(artistFragment.getActivity(), artistFragment.artist);
                ArrayList artistSongs = musicLibrary.getArtistSongs(artistFragment.getActivity(), artistFragment.artist);
                // When both lists are empty, the comparison is skipped and a Pair is still
                // returned, so the fragment is updated to show nothing.
                if (artistAlbums.isEmpty() && artistSongs.isEmpty()) {
                    return new Pair(artistAlbums, artistSongs);
                }
                // null is returned only when the songs and the albums both match what the fragment
                // holds; a change in either sends the whole Pair.
                if (CollatorHolder.sameItems(artistSongs, artistFragment.songs) && CollatorHolder.sameAlbums(artistAlbums, artistFragment.albums)) {
                    return null;
                }
                // Albums go first and songs second, the order in which onPostExecute case 1 reads
                // them.
                return new Pair(artistAlbums, artistSongs);
            }
            case 2: {
                // Params arrive as the Song varargs of execute. Only the first element is used,
                // and a null or empty array leaves the player untouched.
                Song[] songArr = (Song[]) objArr;
                BassPlayer bassPlayer = (BassPlayer) this.target;
                if (songArr != null && songArr.length > 0) {
                    Song song = songArr[0];
                    if (song != null) {
                        String path = song.path;
                        // Content URIs are resolved to a file path when possible
                        if (path.contains(":/")) {
                            Uri parse = Uri.parse(path);
                            MusicService musicService = bassPlayer.service;
                            int deviceClass = AppUtils.deviceClass;
                            // If StorageUtils.getFilePath yields an empty result, path stays the
                            // original URI string, and createStream receives that string.
                            String filePath = StorageUtils.getFilePath(musicService, parse);
                            if (!TextUtils.isEmpty(filePath)) {
                                path = filePath;
                            }
                        }
                        // nextChannel takes createStream's value whatever it is. nextId and
                        // nextSong are only updated when that value is non-zero, which marks a
                        // stream as opened.
                        bassPlayer.nextChannel = bassPlayer.createStream(path, true);
                        if (bassPlayer.nextChannel != 0) {
                            // The id is kept as a string, so a song id of 42 is stored as "42".
                            bassPlayer.nextId = Long.toString(song.id);
                            bassPlayer.nextSong = song;
                        }
                    }
                }
                // There is no result value: the player fields set above carry the outcome, and
                // onPostExecute falls through to its default branch.
                return null;
            }
            case 3: {
                // Collects the subfolders the folder picker shows for currentFolder; plain files
                // are skipped.
                ArrayList arrayList = new ArrayList();
                FolderPickerFragment folderPickerFragment = (FolderPickerFragment) this.target;
                Iterator it2 = folderPickerFragment.currentFolder.listChildren().iterator();
                while (it2.hasNext()) {
                    SelectableItem selectableItem = (SelectableItem) it2.next();
                    if (selectableItem.file.isDirectory()) {
                        arrayList.add(selectableItem);
                    }
                }
                Context context = folderPickerFragment.getContext();
                SelectableItem selectableItem2 = folderPickerFragment.currentFolder;
                // Fills StorageUtils.volumesByPath before the branches below read its values.
                StorageUtils.ensureVolumes(context);
                String path = selectableItem2.file.getPath();
                // Storage roots that cannot be listed directly are added from the known volumes
                if (arrayList.isEmpty() || path.startsWith("/mnt")) {
                    // At /mnt itself the listed children are discarded, so only entries derived
                    // from storage volumes remain.
                    if (path.equals("/mnt")) {
                        arrayList.clear();
                    }
                    ConcurrentHashMap concurrentHashMap = StorageUtils.volumesByPath;
                    ArrayList rootPaths = new ArrayList();
                    // At /storage/emulated the only entry offered is the primary storage, and only
                    // when the external storage directory is exactly /storage/emulated/0.
                    if ("/storage/emulated".equals(path)) {
                        File file = Environment.getExternalStorageDirectory();
                        if (file != null && "/storage/emulated/0".equals(file.getPath())) {
                            rootPaths.add(file.getPath());
                        }
                    } else if ("/storage".equals(path)) {
                        File file = Environment.getExternalStorageDirectory();
                        if (file != null && "/storage/emulated/0".equals(file.getPath())) {
                            rootPaths.add("/storage/emulated");
                        }
                        StorageUtils.ensureVolumes(context);
                        String str = "/storage";
                        ArrayList volumePaths = new ArrayList();
                        for (ExternalPath storageVolume2 : (Collection<ExternalPath>) concurrentHashMap.values()) {
                            if (storageVolume2.path != null) {
                                volumePaths.add(storageVolume2.path);
                            }
                        }
                        Iterator it3 = volumePaths.iterator();
                        while (it3.hasNext()) {
                            String volumePath = (String) it3.next();
                            if (volumePath.startsWith(str)) {
                                // Strips the 8-character "/storage" prefix and keeps the next path
                                // part. A volume at /storage/sdcard1/Music gives "/sdcard1/Music",
                                // then "sdcard1/Music", then "sdcard1", and so the entry
                                // /storage/sdcard1.
                                String name = volumePath.substring(8);
                                if (name.startsWith("/")) {
                                    name = name.substring(1);
                                }
                                int i2 = name.indexOf("/");
                                if (i2 > 0) {
                                    name = name.substring(0, i2);
                                }
                                // emulated is skipped here because that entry is added separately
                                // above, under its own condition.
                                if (!"emulated".equals(name)) {
                                    rootPaths.add("/storage/" + name);
                                }
                            }
                        }
                    } else if ("/".equals(path)) {
                        File file = Environment.getExternalStorageDirectory();
                        if (file != null && "/storage/emulated/0".equals(file.getPath())) {
                            rootPaths.add("/storage");
                        }
                        if (Build.VERSION.SDK_INT >= 30) {
                            for (ExternalPath storageVolume22 : (Collection<ExternalPath>) concurrentHashMap.values()) {
                                String volumePath = storageVolume22.path;
                                if (!volumePath.startsWith("/storage")) {
                                    // 47 is the character code of '/', searched for from index 1
                                    // to find the end of the first path part. /mnt/media_rw/X
                                    // gives index 4 and the entry /mnt. A volume path with no
                                    // second slash gives -1 and is left out.
                                    int i2 = volumePath.indexOf(47, 1);
                                    if (i2 > 1) {
                                        String top = volumePath.substring(0, i2);
                                        // The contains check keeps one entry per top-level folder
                                        // when several volumes share it.
                                        if (!rootPaths.contains(top)) {
                                            rootPaths.add(top);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (path.startsWith("/mnt") && Build.VERSION.SDK_INT >= 30) {
                        for (ExternalPath storageVolume23 : (Collection<ExternalPath>) concurrentHashMap.values()) {
                            String volumePath = storageVolume23.path;
                            if (volumePath.startsWith(path.concat("/"))) {
                                // Searches for '/' after the current folder's name and its slash.
                                // With path /mnt and a volume at /mnt/media_rw/X, the search
                                // starts at 5 and finds 13, so the entry is /mnt/media_rw. A
                                // volume one level down has no further slash, gets -1 and is added
                                // whole.
                                int i2 = volumePath.indexOf(47, path.length() + 1);
                                if (i2 > 4) {
                                    String child = volumePath.substring(0, i2);
                                    if (!rootPaths.contains(child)) {
                                        rootPaths.add(child);
                                    }
                                } else if (!rootPaths.contains(volumePath)) {
                                    rootPaths.add(volumePath);
                                }
                            }
                        }
                    }
                    // Each derived path becomes a SelectableItem, appended after any listed
                    // children.
                    Iterator it4 = rootPaths.iterator();
                    while (it4.hasNext()) {
                        String rootPath = (String) it4.next();
                        arrayList.add(new SelectableItem(rootPath));
                    }
                }
                // The list is sorted before ROOT_ITEM is inserted, so that item stays at index 0.
                AppUtils.sortSafely(arrayList, new LruCache2(16));
                // A folder with no parent gets no such entry, so the file system root has none.
                if (folderPickerFragment.currentFolder.getParent() != null) {
                    arrayList.add(0, FolderPickerFragment.ROOT_ITEM);
                }
                // This case always returns a list, never null, and onPostExecute case 3 relies on
                // that because it uses the list without a check.
                return arrayList;
            }
            case 4: {
                MusicLibrary musicLibrary = MusicLibrary.INSTANCE;
                FolderFragment folderFragment = (FolderFragment) this.target;
                ArrayList folderSongs = musicLibrary.getFolderSongs(folderFragment.getActivity(), folderFragment.folder, false);
                // Same rule as case 0: an empty list always goes through, and a matching one comes
                // back as null.
                if (folderSongs.isEmpty() || !CollatorHolder.sameItems(folderSongs, folderFragment.items)) {
                    return folderSongs;
                }
                return null;
            }
            case 5: {
                MusicLibrary musicLibrary = MusicLibrary.INSTANCE;
                GenreFragment genreFragment = (GenreFragment) this.target;
                FragmentActivity activity = genreFragment.getActivity();
                Genre genre = genreFragment.genre;
                musicLibrary.getClass();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                Pair pair;
                // Without an activity, a genre or a genre name, both lists stay empty, and the
                // empty-result check below returns them.
                if (activity == null || genre == null || TextUtils.isEmpty(genre.name)) {
                    pair = new Pair(arrayList, arrayList2);
                } else {
                    ArrayList songs = musicLibrary.getSongs(activity, false);
                    ArrayList albums = musicLibrary.getAlbums(activity, false);
                    // Indexes each library album by name and folder, so each matching song can
                    // find its album without searching the list.
                    ArrayMap albumsByKey = new ArrayMap(0);
                    int size = albums.size();
                    int i1 = 0;
                    while (i1 < size) {
                        Album album = (Album) albums.get(i1);
                        i1++;
                        // Albums that share both name and folder collapse to the last one put.
                        albumsByKey.put(new AlbumKey(album.name, album.folder), album);
                    }
                    ArrayMap arrayMap2 = new ArrayMap(0);
                    int size1 = songs.size();
                    int i2 = 0;
                    while (i2 < size1) {
                        Song song = (Song) songs.get(i2);
                        i2++;
                        // Only songs whose genre MusicLibrary.matchesSemicolonList accepts for
                        // genre.name are kept, in library order until the sort below.
                        if (!TextUtils.isEmpty(song.genre) && MusicLibrary.matchesSemicolonList(song.genre, genre.name)) {
                            arrayList.add(song);
                            if (!TextUtils.isEmpty(song.album)) {
                                // A song's album is looked up by its album title and parent folder
                                // path, the same pair the index was built from. Songs without an
                                // album title add no album.
                                AlbumKey albumKey = new AlbumKey(song.album, song.getParentFolderPath());
                                // arrayMap2 holds each album once, however many of its songs
                                // match.
                                if (!arrayMap2.containsKey(albumKey)) {
                                    Album album = (Album) albumsByKey.get(albumKey);
                                    if (album != null) {
                                        arrayMap2.put(albumKey, album);
                                    }
                                }
                            }
                        }
                    }
                    // Albums that had no entry in the index are simply absent from the result.
                    arrayList2.addAll(arrayMap2.values());
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                    // genreSort orders the albums 3 by date, 0 or 1 by ModelComparator(4), 2 by
                    // ModelComparator(5), 5 by year, and 4 leaves them in the order
                    // arrayMap2.values() gave. It orders the songs 1 by ModelComparator(7), 2 by
                    // ModelComparator(9), 3 by date, 4 by duration, 5 by year, and any other
                    // value, including 0, by title.
                    int i3 = defaultSharedPreferences.getInt("genreSort", 0);
                    boolean z = defaultSharedPreferences.getBoolean("genreSortAsc", true);
                    if (i3 == 3) {
                        AppUtils.sortSafely(arrayList2, CollatorHolder.ALBUM_BY_DATE);
                    } else if (i3 != 1 && i3 != 0) {
                        if (i3 == 2) {
                            Collator collator = CollatorHolder.collator;
                            AppUtils.sortSafely(arrayList2, new ModelComparator(5));
                        } else if (i3 == 5) {
                            AppUtils.sortSafely(arrayList2, CollatorHolder.ALBUM_BY_YEAR);
                        }
                    } else {
                        Collator collator = CollatorHolder.collator;
                        AppUtils.sortSafely(arrayList2, new ModelComparator(4));
                    }
                    // Descending order is made by reversing the result, so under mode 4 it also
                    // reverses the unsorted album order.
                    if (!z) {
                        Collections.reverse(arrayList2);
                    }
                    if (i3 == 2) {
                        Collator collator = CollatorHolder.collator;
                        AppUtils.sortSafely(arrayList, new ModelComparator(9));
                    } else if (i3 == 1) {
                        Collator collator = CollatorHolder.collator;
                        AppUtils.sortSafely(arrayList, new ModelComparator(7));
                    } else if (i3 == 3) {
                        AppUtils.sortSafely(arrayList, CollatorHolder.SONG_BY_DATE);
                    } else if (i3 == 4) {
                        AppUtils.sortSafely(arrayList, CollatorHolder.SONG_BY_DURATION);
                    } else if (i3 == 5) {
                        AppUtils.sortSafely(arrayList, CollatorHolder.SONG_BY_YEAR);
                    } else {
                        AppUtils.sortSafely(arrayList, CollatorHolder.SONG_BY_TITLE);
                    }
                    if (!z) {
                        Collections.reverse(arrayList);
                    }
                    // The Pair is built with songs first and albums second here.
                    pair = new Pair(arrayList, arrayList2);
                }
                List genreSongs = (List) pair.first;
                List genreAlbums = (List) pair.second;
                if (genreAlbums.isEmpty() && genreSongs.isEmpty()) {
                    // The Pair is returned with albums first and songs second, the reverse of the
                    // one built above, to match onPostExecute case 5. When both lists are empty a
                    // Pair is still returned, so the fragment is cleared.
                    return new Pair(genreAlbums, genreSongs);
                }
                // null is returned only when the songs and the albums both match the fragment's
                // current lists.
                if (CollatorHolder.sameItems(genreSongs, genreFragment.songs) && CollatorHolder.sameAlbums(genreAlbums, genreFragment.albums)) {
                    return null;
                }
                return new Pair(genreAlbums, genreSongs);
            }
            case 6: {
                // The external storage path is shown as the first status, before the database is
                // read.
                publishProgress(new String[]{"folder", Environment.getExternalStorageDirectory().getPath()});
                ArrayList arrayList = new ArrayList();
                ArrayList excludedPaths = new ArrayList();
                Dialog mediaScanDialog = (MediaScanDialog) this.target;
                // An existing database holder is used if one exists; only when DatabaseLookup
                // returns none is a new AppDatabaseHelper created.
                DatabaseHolder musicDatabase = DatabaseLookup.getHolder(mediaScanDialog.getContext());
                SQLiteOpenHelper helper;
                if (musicDatabase == null) {
                    helper = new AppDatabaseHelper(mediaScanDialog.getContext());
                } else {
                    helper = musicDatabase.getDatabaseHelper();
                }
                try {
                    // The include and exclude lists are both read before any scanning, and the
                    // excluded paths go to every scanFolder call below.
                    arrayList.addAll(FolderUtils.getIncludeFolders(helper));
                    excludedPaths.addAll(FolderUtils.getExcludeFolders(helper));
                } finally {
                    // Only a helper opened here is closed here
                    if (musicDatabase == null) {
                        helper.close();
                    }
                }
                // A task cancelled during the database read returns before any folder is walked.
                if (isCancelled()) {
                    return null;
                }
                // When any include folder is set, only those folders are scanned, and the storage
                // volumes are ignored.
                if (arrayList.size() > 0) {
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        String folderPath = (String) arrayList.get(i);
                        i++;
                        if (isCancelled()) {
                            return null;
                        }
                        mediaScanDialog.getContext();
                        ConcurrentHashMap concurrentHashMap = StorageUtils.volumesByPath;
                        scanFolder(new SelectableItem(folderPath), excludedPaths);
                    }
                    return null;
                }
                // With no include folders, the primary external storage is scanned first, then
                // every known volume.
                File file = Environment.getExternalStorageDirectory();
                if (file != null) {
                    scanFolder(new SelectableItem(file), excludedPaths);
                }
                Context context = mediaScanDialog.getContext();
                context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
                StorageUtils.ensureVolumes(mediaScanDialog.getContext());
                // The volume values are copied into a list before iterating, so later changes to
                // the shared map do not affect this loop.
                ArrayList volumes = new ArrayList(StorageUtils.volumesByPath.values());
                int size = volumes.size();
                int length = 0;
                while (length < size) {
                    ExternalPath storageVolume2 = (ExternalPath) volumes.get(length);
                    length++;
                    // Cancellation is checked between volumes as well as inside scanFolder.
                    if (isCancelled()) {
                        return null;
                    }
                    scanFolder(new SelectableItem(storageVolume2.path), excludedPaths);
                }
                // The found paths live in the dialog, filled through onProgressUpdate, so there is
                // no result value.
                return null;
            }
            case 7: {
                // JobIntentService keeps its work queue and callbacks private in androidx; nothing in the app starts this kind.
                throw new UnsupportedOperationException("JobIntentService queue is private");
                // // Drains work items until none remain. Each item is completed after b() runs, and
                // // returning null ends the task.
                // while (true) {
                    // JobIntentService jobIntentService = (JobIntentService) this.target;
                    // Singleton engine = jobIntentService.j;
                    // WorkItem workItem;
                    // if (engine != null) {
                        // workItem = engine.dequeueWork();
                    // } else {
                        // // When j is null, items come from list n under its lock. Removing index 0
                        // // takes them in the order they were added.
                        // ArrayList queue = jobIntentService.n;
                        // synchronized (queue) {
                            // if (jobIntentService.n.size() > 0) {
                                // workItem = (WorkItem) jobIntentService.n.remove(0);
                            // } else {
                                // workItem = null;
                            // }
                        // }
                    // }
                    // if (workItem == null) {
                        // return null;
                    // }
                    // JobIntentService jobIntentService2 = (JobIntentService) this.target;
                    // workItem.getIntent();
                    // jobIntentService2.b();
                    // workItem.complete();
                // }
            }
            case 8:
                // Counts all library songs; the int is boxed to Integer, which onPostExecute case
                // 8 unboxes.
                return MusicLibrary.INSTANCE.getSongs(((LibraryFragment) this.target).getActivity(), false).size();
            case 9: {
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                FragmentActivity activity2 = playlistFragment.getActivity();
                Playlist playlist = playlistFragment.playlist;
                boolean sortChanged = false;
                ArrayList playlistSongs;
                // Smart playlists are loaded by MusicUtils with the loaded order and skip the sort
                // preference, so sortChanged stays false for them.
                if (playlist instanceof SmartPlaylist) {
                    playlistSongs = MusicUtils.loadSmartPlaylistSongs(activity2, ((SmartPlaylist) playlist).type);
                } else {
                    // Regular playlists come from CoroutineUtils.getPlaylistSongs. Without an
                    // activity no sort is applied and sortChanged stays false.
                    playlistSongs = CoroutineUtils.getPlaylistSongs(activity2, playlist);
                    if (activity2 != null) {
                        SharedPreferences defaultSharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(activity2);
                        // playlistSort: 0 keeps the loaded order, 1 sorts by title, 2 by
                        // ModelComparator(7), 3 by ModelComparator(9), 4 by date, 5 by duration, 6
                        // by year; any other value also keeps the order as loaded.
                        int i3 = defaultSharedPreferences2.getInt("playlistSort", 0);
                        boolean ascending = defaultSharedPreferences2.getBoolean("playlistSortAsc", true);
                        // The fragment's dragPosition and showHeader fields hold the last sort
                        // mode and direction used. A change in either forces the list back to the
                        // fragment even if it holds the same songs, so the new order is shown.
                        if (ascending != playlistFragment.showHeader || i3 != playlistFragment.dragPosition) {
                            sortChanged = true;
                        }
                        // Stored before sorting, so the next load compares against this choice.
                        playlistFragment.dragPosition = i3;
                        playlistFragment.showHeader = ascending;
                        if (i3 != 0) {
                            if (i3 == 1) {
                                AppUtils.sortSafely(playlistSongs, CollatorHolder.SONG_BY_TITLE);
                            } else if (i3 == 2) {
                                Collator collator = CollatorHolder.collator;
                                AppUtils.sortSafely(playlistSongs, new ModelComparator(7));
                            } else if (i3 == 3) {
                                Collator collator = CollatorHolder.collator;
                                AppUtils.sortSafely(playlistSongs, new ModelComparator(9));
                            } else if (i3 == 4) {
                                AppUtils.sortSafely(playlistSongs, CollatorHolder.SONG_BY_DATE);
                            } else if (i3 == 5) {
                                AppUtils.sortSafely(playlistSongs, CollatorHolder.SONG_BY_DURATION);
                            } else if (i3 == 6) {
                                AppUtils.sortSafely(playlistSongs, CollatorHolder.SONG_BY_YEAR);
                            }
                        }
                        // showHeader now holds the ascending flag just read, so false reverses the
                        // list whatever mode was applied, including mode 0.
                        if (!playlistFragment.showHeader) {
                            Collections.reverse(playlistSongs);
                        }
                    }
                }
                // sortChanged is checked first, so a changed sort preference returns the list
                // whatever sameItems reports; an empty list is always returned too.
                if (sortChanged || playlistSongs.isEmpty() || !CollatorHolder.sameItems(playlistSongs, playlistFragment.songs)) {
                    return playlistSongs;
                }
                return null;
            }
            default: {
                // Removes leftover .flac files from the target folder
                File file3 = (File) this.target;
                // A null target, as the no-argument constructor leaves it, makes the task a no-op.
                if (file3 != null) {
                    try {
                        if (file3.exists()) {
                            // listFiles returns null for a non-directory or on an I/O error, hence
                            // the check. Only direct children are examined, not subfolders.
                            File[] files = file3.listFiles();
                            if (files != null) {
                                int length = files.length;
                                for (int i2 = 0; i2 < length; i2++) {
                                    File file = files[i2];
                                    // The suffix match is case sensitive, so a name ending in
                                    // .FLAC is kept. The boolean from delete is not checked, so a
                                    // file that cannot be removed is left without notice.
                                    if (file.getName().endsWith(".flac")) {
                                        file.delete();
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Any Throwable, including a SecurityException from the file calls, is
                        // passed to Logger2 instead of ending the task with an exception.
                        Logger2.reportException(th);
                    }
                }
                return null;
            }
        }
    }

    @Override
    public void onCancelled(Object obj) {
        // Only type 7 overrides cancellation, by throwing; every other type uses AsyncTask's own
        // onCancelled.
        switch (this.taskType) {
            case 7:
                throw new UnsupportedOperationException("JobIntentService callbacks are private");
                // ((JobIntentService) this.target).c();
                // return;
            default:
                super.onCancelled(obj);
                return;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        TextView textView;
        // Runs on the main thread with the value from doInBackground. The fragment branches check
        // getContext, so a fragment detached while loading is left alone.
        switch (this.taskType) {
            case 0: {
                List list = (List) obj;
                AlbumFragment albumFragment = (AlbumFragment) this.target;
                // A null list means doInBackground found nothing new, so no field or view is
                // touched.
                if (list != null && albumFragment.getContext() != null) {
                    albumFragment.songs = list;
                    textView = albumFragment.songCountView;
                    if (textView != null) {
                        // The count text uses the song_num plural, with the form picked by
                        // list.size().
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.song_num, list.size()));
                    }
                    albumFragment.showTotalDuration(albumFragment.songs);
                    // songsLoaded separates the first result, which animates the FAB in and sets
                    // the flag, from later reloads, which only update the FAB's visibility.
                    if (albumFragment.songsLoaded) {
                        albumFragment.updateFabVisibility();
                    } else {
                        albumFragment.songsLoaded = true;
                        albumFragment.animateFab();
                    }
                    if (albumFragment.adapter != null) {
                        LinkedList linkedList = new LinkedList();
                        // Rebuilds the adapter layout: one AspectRatioLayoutHelper first, then
                        // either a second AspectRatioLayoutHelper when there are no songs or a
                        // LinearLayoutHelper covering every song, for example
                        // LinearLayoutHelper(0, 12) for 12 songs.
                        linkedList.add(new AspectRatioLayoutHelper());
                        if (albumFragment.songs.isEmpty()) {
                            linkedList.add(new AspectRatioLayoutHelper());
                        } else {
                            linkedList.add(new LinearLayoutHelper(0, albumFragment.songs.size()));
                        }
                        albumFragment.adapter.setLayoutHelpers(linkedList);
                        albumFragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 1: {
                Pair pair = (Pair) obj;
                ArtistFragment artistFragment = (ArtistFragment) this.target;
                if (pair != null && artistFragment.getContext() != null) {
                    // The Pair holds albums then songs, as built in doInBackground case 1.
                    artistFragment.albums = (List) pair.first;
                    artistFragment.songs = (List) pair.second;
                    textView = artistFragment.albumCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.album_num, artistFragment.albums.size()));
                    }
                    textView = artistFragment.songCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.song_num, artistFragment.songs.size()));
                    }
                    artistFragment.showTotalDuration(artistFragment.songs);
                    // The category label reads albums when at least one album exists, and songs
                    // otherwise.
                    artistFragment.categoryView.setText(artistFragment.getString(artistFragment.albums.size() > 0 ? StringResources.albums : StringResources.songs));
                    // completed plays the role here that songsLoaded plays in case 0.
                    if (artistFragment.completed) {
                        artistFragment.updateFabVisibility();
                    } else {
                        artistFragment.completed = true;
                        artistFragment.animateFab();
                    }
                    // buildItems runs last, so it sees the new albums, songs and labels.
                    artistFragment.buildItems();
                }
                return;
            }
            case 3: {
                List list2 = (List) obj;
                // There is no null check here, since doInBackground case 3 always returns a list,
                // which replaces the adapter items wholesale.
                super.onPostExecute(list2);
                FolderPickerFragment folderPickerFragment = (FolderPickerFragment) this.target;
                SelectableListAdapter selectableListAdapter = folderPickerFragment.adapter;
                selectableListAdapter.items = list2;
                selectableListAdapter.notifyDataSetChanged();
                // Hides the progress view that onPreExecute case 3 showed.
                folderPickerFragment.progressView.setVisibility(View.INVISIBLE);
                return;
            }
            case 4: {
                List list = (List) obj;
                FolderFragment folderFragment = (FolderFragment) this.target;
                // Same flow as case 0, with items and loaded in place of songs and songsLoaded.
                if (list != null && folderFragment.getContext() != null) {
                    folderFragment.items = list;
                    textView = folderFragment.songCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.song_num, folderFragment.items.size()));
                    }
                    folderFragment.showTotalDuration(folderFragment.items);
                    if (folderFragment.loaded) {
                        folderFragment.updateFabVisibility();
                    } else {
                        folderFragment.loaded = true;
                        folderFragment.animateFab();
                    }
                    if (folderFragment.adapter != null) {
                        LinkedList linkedList = new LinkedList();
                        linkedList.add(new AspectRatioLayoutHelper());
                        if (folderFragment.items.isEmpty()) {
                            linkedList.add(new AspectRatioLayoutHelper());
                        } else {
                            linkedList.add(new LinearLayoutHelper(0, folderFragment.items.size()));
                        }
                        folderFragment.adapter.setLayoutHelpers(linkedList);
                        folderFragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            case 5: {
                Pair pair = (Pair) obj;
                GenreFragment genreFragment = (GenreFragment) this.target;
                if (pair != null && genreFragment.getContext() != null) {
                    // Albums are first in the Pair because doInBackground swapped the order it
                    // built the lists in.
                    genreFragment.albums = (List) pair.first;
                    genreFragment.songs = (List) pair.second;
                    textView = genreFragment.albumCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.album_num, genreFragment.albums.size()));
                    }
                    textView = genreFragment.songCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.song_num, genreFragment.songs.size()));
                    }
                    genreFragment.showTotalDuration(genreFragment.songs);
                    genreFragment.categoryView.setText(genreFragment.getString(genreFragment.albums.size() > 0 ? StringResources.albums : StringResources.songs));
                    if (genreFragment.loaded) {
                        genreFragment.updateFabVisibility();
                    } else {
                        genreFragment.loaded = true;
                        genreFragment.animateFab();
                    }
                    // rebuildItems runs after both lists and both count labels are in place.
                    genreFragment.rebuildItems();
                }
                return;
            }
            case 6:
                // Only the progress bar is hidden here; the paths were already added to the dialog
                // during the scan.
                super.onPostExecute((Void) obj);
                ((MediaScanDialog) this.target).progressBar.setVisibility(View.GONE);
                return;
            case 7:
                throw new UnsupportedOperationException("JobIntentService callbacks are private");
                // ((JobIntentService) this.target).c();
                // return;
            case 8: {
                // The Integer is unboxed only after the null check below.
                Integer integer = (Integer) obj;
                LibraryFragment libraryFragment = (LibraryFragment) this.target;
                try {
                    // The update is skipped when the task was cancelled or the activity is gone or
                    // finishing. Any Throwable from building the summary is reported to Logger2,
                    // not thrown.
                    if (!isCancelled() && integer != null && libraryFragment.getActivity() != null
                            && !libraryFragment.getActivity().isFinishing()) {
                        Preference preference = libraryFragment.rescanPref;
                        int i = integer;
                        preference.setSummary(AppHelper.getPluralString(libraryFragment.getResources(), PluralIds.song_num, i));
                    }
                } catch (Throwable th) {
                    Logger2.reportException(th);
                }
                return;
            }
            case 9: {
                List list = (List) obj;
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                if (list != null && playlistFragment.getContext() != null) {
                    playlistFragment.songs = list;
                    textView = playlistFragment.songCountView;
                    if (textView != null) {
                        textView.setText(AppHelper.getPluralString(textView.getResources(), PluralIds.song_num, playlistFragment.songs.size()));
                    }
                    playlistFragment.showTotalDuration(playlistFragment.songs);
                    if (playlistFragment.songsLoaded) {
                        playlistFragment.updateFabVisibility();
                    } else {
                        playlistFragment.songsLoaded = true;
                        playlistFragment.animateFab();
                    }
                    if (playlistFragment.adapter != null) {
                        LinkedList linkedList = new LinkedList();
                        linkedList.add(new AspectRatioLayoutHelper());
                        if (playlistFragment.songs.isEmpty()) {
                            linkedList.add(new AspectRatioLayoutHelper());
                        } else {
                            linkedList.add(new LinearLayoutHelper(0, playlistFragment.songs.size()));
                        }
                        playlistFragment.adapter.setLayoutHelpers(linkedList);
                        playlistFragment.adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            default:
                // Type 2 and any value outside 0 to 9 have nothing to show, so they defer to
                // AsyncTask.
                super.onPostExecute(obj);
                return;
        }
    }

    @Override
    public void onPreExecute() {
        // Only types 3 and 6 prepare the UI before the background work starts.
        switch (this.taskType) {
            case 3:
                super.onPreExecute();
                ((FolderPickerFragment) this.target).progressView.setVisibility(View.VISIBLE);
                return;
            case 6:
                MediaScanDialog mediaScanDialog = (MediaScanDialog) this.target;
                // Clearing foundPaths first makes each run list only the playlist files that run
                // finds.
                mediaScanDialog.foundPaths.clear();
                mediaScanDialog.adapter.notifyDataSetChanged();
                // The progress bar stays visible until onPostExecute case 6 hides it.
                mediaScanDialog.progressBar.setVisibility(View.VISIBLE);
                mediaScanDialog.updateList();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] objArr) {
        // Only type 6 publishes progress, as two-element String arrays from scanFolder and
        // doInBackground case 6.
        switch (this.taskType) {
            case 6:
                String[] strArr = (String[]) objArr;
                MediaScanDialog mediaScanDialog = (MediaScanDialog) this.target;
                // Entries of any other length, or with a tag other than "folder" or "file", are
                // ignored.
                if (strArr != null && strArr.length == 2) {
                    if (TextUtils.equals(strArr[0], "folder")) {
                        // A "folder" entry replaces the status text with the scanning string, a
                        // space and the path.
                        mediaScanDialog.statusText.setText(mediaScanDialog.getContext().getString(StringResources.scanning) + " " + strArr[1]);
                    } else if (TextUtils.equals(strArr[0], "file")) {
                        // A "file" entry is appended, so the list grows in the order the walk
                        // finds playlist files.
                        mediaScanDialog.foundPaths.add(strArr[1]);
                        mediaScanDialog.adapter.notifyDataSetChanged();
                        mediaScanDialog.updateList();
                    }
                }
                return;
            default:
                super.onProgressUpdate(objArr);
                return;
        }
    }
}

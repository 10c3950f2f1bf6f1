/*
 * Runs one of six background jobs, chosen by mode and set up by the matching constructor: loading
 * replay-gain info for one path or for a list of paths, turning a Uri into a Song and playing it,
 * loading all songs into a shuffled queue, listing folders as browsable media items, and finding
 * lyrics for a song path. doInBackground does the slow work and returns a result whose type
 * depends on mode. onPostExecute casts that result back and applies it to the target. The
 * gain-list job instead streams (path, info) pairs through publishProgress to onProgressUpdate.
 * target and argument hold each mode's inputs, so every switch must cast them exactly as the
 * matching constructor stored them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.draravel.omnia.MainActivity;
import com.draravel.omnia.model.Folder;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.draravel.omnia.view.PlayerPage;

import davaguine.jmac.tools.RandomAccessFile;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.datatype.AbstractDataType;
import org.jaudiotagger.tag.id3.AbstractID3v2Frame;
import org.jaudiotagger.tag.id3.AbstractTagFrameBody;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final  class MediaLoadTask extends AsyncLoadTask {

    /**
     * Per-mode input: a path, a list of paths, a folder callback, a lyrics song path, or a
     * WeakReference to a MusicService or MainActivity, so that a pending task alone does not keep
     * that object from being collected.
     */
    public final Object argument;
    /**
     * Selects the job in every switch: 0 is one gain path, 1 is a gain list, 2 opens a Uri, 3
     * queues all songs shuffled, 4 lists folders and 5 loads lyrics. doInBackground treats any
     * value other than 0 to 4 as the lyrics job.
     */
    public final int mode;
    /**
     * Per-mode receiver of the result: a GainInfoLoader, a MultiHolder or a PlayerPage, or, in
     * mode 2, the Uri to open.
     */
    public final Object target;

    /**
     * Mode 3: loads every song and queues it shuffled on the service in webServer.secondary; the
     * service passed here serves only as the Context for loading.
     */
    public MediaLoadTask(MultiHolder webServer, MusicService musicservice) {
        super(9);
        this.mode = 3;
        this.target = webServer;
        this.argument = new WeakReference(musicservice);
    }

    /**
     * Mode 4: lists folders through the service in appService.secondary and hands the resulting
     * media items to folderCallback.
     */
    public MediaLoadTask(MultiHolder appService, FolderCallback folderCallback) {
        super(9);
        this.mode = 4;
        this.target = appService;
        this.argument = folderCallback;
    }

    /**
     * Mode 0: loads gain info for one location, reading and filling the loader's cache.
     */
    public MediaLoadTask(GainInfoLoader gainInfoLoader, String location) {
        super(9);
        this.mode = 0;
        this.argument = location;
        this.target = gainInfoLoader;
    }

    /**
     * Mode 1: walks arrayList of paths and reports each result as progress rather than as a final
     * result.
     */
    public MediaLoadTask(GainInfoLoader gainInfoLoader, ArrayList arrayList) {
        super(10);
        this.mode = 1;
        this.target = gainInfoLoader;
        this.argument = arrayList;
    }

    /**
     * Mode 2: resolves uri to a Song and starts playing it in mainActivity.
     */
    public MediaLoadTask(MainActivity mainActivity, Uri uri) {
        super(9);
        this.mode = 2;
        this.argument = new WeakReference(mainActivity);
        this.target = uri;
    }

    /**
     * Mode 5: loads lyrics for the song at path str; the result is dropped if the page has moved
     * on to another song by the time it arrives.
     */
    public MediaLoadTask(PlayerPage playerPage, String str) {
        super(10);
        this.mode = 5;
        this.target = playerPage;
        this.argument = str;
    }

    /**
     * Returns GainInfo (mode 0), a Song (2), a song List (3), a folder List (4), or Lyrics or a
     * plain String (5), any of which may be null. Mode 1 always returns null, because its output
     * leaves through publishProgress.
     */
    @Override
    public final Object doInBackground(Object[] voidArr) {
        String str2;
        String str;

        Object obj = null;

        switch (this.mode) {
            case 0:
                GainInfoLoader gainInfoLoader = (GainInfoLoader) this.target;
                String str3 = (String) this.argument;
                // A cache hit skips the load. A null load result is never stored, so the next
                // request for that path loads it again.
                GainInfo gainInfo = (GainInfo) ((ConcurrentHashMap) gainInfoLoader.cache).get(str3);
                if (gainInfo == null) {
                    gainInfo = GainInfoLoader.loadGainInfo(str3);
                    if (!(str3 == null || gainInfo == null)) {
                        ((ConcurrentHashMap) gainInfoLoader.cache).put(str3, gainInfo);
                    }
                }
                return gainInfo;
            case 1:
                GainInfoLoader gainInfoLoader2 = (GainInfoLoader) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                Iterator it = arrayList.iterator();
                // Cancellation is checked once per path, so a cancel stops before the next path
                // but lets the current load finish.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    str2 = (String) it.next();
                    boolean isCancelled = isCancelled();
                    if (isCancelled) {
                        break;
                    }
                    // Empty paths are skipped. Cached entries are published as they are, and fresh
                    // loads are published only when non-null, so every published pair carries a
                    // GainInfo.
                    if (!TextUtils.isEmpty(str2)) {
                        GainInfo gainInfo2 = (GainInfo) ((ConcurrentHashMap) gainInfoLoader2.cache).get(str2);
                        if (gainInfo2 == null) {
                            GainInfo loadGainInfo = GainInfoLoader.loadGainInfo(str2);
                            if (loadGainInfo != null) {
                                ((ConcurrentHashMap) gainInfoLoader2.cache).put(str2, loadGainInfo);
                                publishProgress(str2, loadGainInfo);
                            }
                        } else {
                            publishProgress(str2, gainInfo2);
                        }
                    }
                }
                break;
            case 2:
                // A collected activity or a null Uri ends the job with null.
                MainActivity mainActivity = (MainActivity) ((WeakReference) this.argument).get();
                Uri uri = (Uri) this.target;
                if (!(mainActivity == null || uri == null)) {
                    // The first library lookup uses the file path the Uri maps to; if none can be
                    // resolved, it falls back to the full decoded Uri text.
                    str2 = StorageUtils.getFilePath(mainActivity, uri);
                    if (str2 == null) {
                        str2 = Uri.decode(uri.toString());
                    }
                    Song findSongByPath = MusicLibrary.INSTANCE.findSongByPath(mainActivity, str2);
                    if (findSongByPath == null) {
                        // The song is not in the library, so a readable local path is worked out,
                        // using the decoded Uri path directly for file: Uris.
                        if ("file".equals(uri.getScheme())) {
                            str = Uri.decode(uri.getPath());
                        } else {
                            str = StorageUtils.getFilePath(mainActivity, uri);
                        }
                        if (str == null || !new File(str).exists()) {
                            // Not a readable local file: copy the content into the cache and scan that copy
                            try {
                                File externalCacheDir = mainActivity.getExternalCacheDir();
                                if (externalCacheDir != null) {
                                    // The copy keeps the source extension: a path ending in .flac
                                    // gives temporary.flac, and a path with no extension gives
                                    // plain temporary. Every open of a file with the same
                                    // extension uses the same cache file name.
                                    String extension = AppUtils.getExtension(str);
                                    if (TextUtils.isEmpty(extension)) {
                                        str2 = "";
                                    } else {
                                        str2 = "." + extension;
                                    }
                                    StringBuilder sb = new StringBuilder();
                                    String str6 = str2;
                                    sb.append("temporary");
                                    sb.append(str6);
                                    String sb2 = sb.toString();
                                    File file = new File(externalCacheDir, sb2);
                                    if (FileUtils.copyUriToFile(mainActivity, uri, file)) {
                                        // The encoding preference, which defaults to Auto, is
                                        // passed to the tag scan.
                                        findSongByPath = MediaScanUtils.scanSongFile(mainActivity, new SelectableItem(file.getPath()), null, PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("encoding", "Auto"));
                                    }
                                    if (findSongByPath != null) {
                                        // The song keeps the original Uri. A title equal to the
                                        // temporary file name is replaced by the Uri's last path
                                        // segment, so the name temporary is not shown as the
                                        // title.
                                        findSongByPath.uri = uri;
                                        if (sb2.equals(findSongByPath.title)) {
                                            findSongByPath.title = uri.getLastPathSegment();
                                        }
                                    }
                                }
                            } catch (Throwable unused) {
                                // Any failure while copying or scanning is logged, and the job
                                // returns whatever song was found so far, possibly null.
                                Logger2.logError("Error when opening file: " + uri, null);
                            }
                        } else {
                            // A readable local file that is not in the library is scanned in place
                            // and tagged with its Uri.
                            findSongByPath = MediaScanUtils.scanSongFile(mainActivity, new SelectableItem(str), null, PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("encoding", "Auto"));
                            if (findSongByPath != null) {
                                findSongByPath.uri = uri;
                            }
                            return findSongByPath;
                        }
                    }
                    return findSongByPath;
                }
                return null;
            case 3:
                // Returns null if the service has already been collected.
                Context context = (Context) ((WeakReference) this.argument).get();
                if (context != null) {
                    return MusicLibrary.INSTANCE.getSongs(context, true);
                }
                break;
            case 4:
                // The target's secondary field must hold the MusicService, because the folder
                // lookup runs through it.
                return MusicLibrary.INSTANCE.getFolders((MusicService) ((MultiHolder) this.target).secondary);
            default:
                // Lyrics job: an .lrc file beside the song is tried first, then the tag lyrics.
                // Tag lyrics come back as parsed Lyrics when they parse to at least one line, and
                // otherwise as the raw String.
                PlayerPage playerPage = (PlayerPage) this.target;
                String str9 = (String) this.argument;
                if (str9 != null) {
                    // Look for a .lrc file next to the song first
                    Lyrics lyricsFromFile = null;
                    if (!TextUtils.isEmpty(str9)) {
                        // The extension is cut at the last dot, so /music/a.mp3 gives
                        // /music/a.lrc. A path with no dot, or whose only dot is at index 0, is
                        // skipped.
                        int lastIndexOf = str9.lastIndexOf(".");
                        if (lastIndexOf > 0) {
                            File lrcFile = new File(str9.substring(0, lastIndexOf) + ".lrc");
                            if (lrcFile.exists()) {
                                Closeable closeable = null;
                                try {
                                    BufferedInputStream stream = new BufferedInputStream(new FileInputStream(lrcFile), 8192);
                                    closeable = stream;
                                    // The charset is detected from the buffered stream before the
                                    // reader wraps it, and UTF-8 is used when detection yields
                                    // nothing.
                                    String encoding = LyricsUtils.detectCharset(stream);
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, TextUtils.isEmpty(encoding) ? "UTF-8" : encoding), 8192);
                                    // closeable always tracks the outermost wrapper. The finally
                                    // block therefore closes the reader, and through it the file
                                    // stream, or only the stream if the reader was never built.
                                    closeable = reader;
                                    StringBuilder builder = new StringBuilder();
                                    String line;
                                    // Lines are rejoined with a single newline each, so the
                                    // original line endings are not kept.
                                    while ((line = reader.readLine()) != null) {
                                        if (builder.length() > 0) {
                                            builder.append("\n");
                                        }
                                        builder.append(line);
                                    }
                                    lyricsFromFile = LyricsUtils.parseLyrics(builder.toString());
                                } catch (Throwable e) {
                                    Logger2.logError("Error when load lyrics file: " + e.getMessage(), null);
                                    Logger2.reportException(e);
                                } finally {
                                    LyricsUtils.closeQuietly(closeable);
                                }
                            }
                        }
                    }
                    // title is used only as the analytics label, and falls back to the literal
                    // text null when the page has no song title.
                    String title = "null";
                    // An .lrc file that parses to no lines counts as missing, so the tag lyrics
                    // are tried.
                    if (lyricsFromFile == null || lyricsFromFile.lines.isEmpty()) {
                        // Fall back to the lyrics stored in the file's tags
                        String lyricsFromMediaFile;
                        try {
                            // APE files are read through the APE tag parser's Lyrics item; all
                            // other files go through AudioFileIO.
                            if (str9.toLowerCase().endsWith(".ape")) {
                                lyricsFromMediaFile = new ApeTagParser(new RandomAccessFile(new File(str9), "r"), 0).getValue("Lyrics");
                            } else {
                                Tag tag = AudioFileIO.read(new File(str9)).getTag();
                                if (tag != null) {
                                    lyricsFromMediaFile = null;
                                    TagField field = tag.getFirstField(FieldKey.LYRICS);
                                    // For an ID3v2 frame, the raw lyric bytes are re-decoded with
                                    // the charset detected from those bytes. If detection gives
                                    // nothing, the library's own text from getFirst is used
                                    // instead.
                                    if (field instanceof AbstractID3v2Frame) {
                                        AbstractTagFrameBody body = ((AbstractID3v2Frame) field).getBody();
                                        if (body != null) {
                                            AbstractDataType data = body.getObject("Lyrics");
                                            if (data != null) {
                                                byte[] bytes = data.writeByteArray();
                                                BufferedInputStream stream = new BufferedInputStream(new ByteArrayInputStream(bytes));
                                                String encoding = LyricsUtils.detectCharset(stream);
                                                stream.close();
                                                if (!TextUtils.isEmpty(encoding)) {
                                                    lyricsFromMediaFile = new String(bytes, encoding);
                                                }
                                            }
                                        }
                                    }
                                    if (lyricsFromMediaFile == null) {
                                        lyricsFromMediaFile = tag.getFirst(FieldKey.LYRICS);
                                    }
                                } else {
                                    lyricsFromMediaFile = null;
                                }
                            }
                        } catch (Throwable e) {
                            lyricsFromMediaFile = null;
                        }
                        Lyrics parseLyrics = LyricsUtils.parseLyrics(lyricsFromMediaFile);
                        // Timed lyrics are returned as a Lyrics object. Non-empty text that parses
                        // to no lines is returned as a plain String for unsynced display. If both
                        // are empty, the switch ends with null.
                        if (parseLyrics != null && !parseLyrics.lines.isEmpty()) {
                            if (playerPage.currentSong != null && playerPage.currentSong.title != null) {
                                title = playerPage.currentSong.title;
                            }
                            AppHelper.logAnalyticsEvent("lyrics", "tag sync lyrics", title);
                            return parseLyrics;
                        } else if (!TextUtils.isEmpty(lyricsFromMediaFile)) {
                            if (playerPage.currentSong != null && playerPage.currentSong.title != null) {
                                title = playerPage.currentSong.title;
                            }
                            AppHelper.logAnalyticsEvent("lyrics", "tag unsync lyrics", title);
                            return lyricsFromMediaFile;
                        }
                    } else {
                        if (playerPage.currentSong != null && playerPage.currentSong.title != null) {
                            title = playerPage.currentSong.title;
                        }
                        AppHelper.logAnalyticsEvent("lyrics", "file lyrics", title);
                        return lyricsFromFile;
                    }
                }
                // Reached when no lyrics were found or the path was null, so the job returns null.
                break;
        }
        return obj;
    }



    /**
     * Applies the doInBackground result on the caller's side. Mode 1 has nothing to do here and
     * goes to the superclass.
     */
    @Override
    public void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                ((GainInfoLoader) this.target).putGainInfo((String) this.argument, (GainInfo) obj);
                return;
            case 2:
                Song song = (Song) obj;
                MainActivity mainActivity = (MainActivity) ((WeakReference) this.argument).get();
                // Plays the resolved song as a one-item queue, then expands the sliding panel when
                // there is one.
                if (!(song == null || mainActivity == null || mainActivity.musicService == null)) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(song);
                    LyricsUtils.playSongs(mainActivity, (List) arrayList, song);
                    if (mainActivity.slidingPanelLayout != null) {
                        mainActivity.slidingPanelLayout.setPanelState(PanelState.EXPANDED, false);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                List list = (List) obj;
                MultiHolder webServer = (MultiHolder) this.target;
                if (!(list == null || webServer.secondary == null)) {
                    ((MusicService) webServer.secondary).shuffleSequence = LyricsUtils.createShuffleOrder(list);
                    Collections.shuffle(list);
                    ((MusicService) webServer.secondary).enqueue(list, 0, true);
                    return;
                }
                return;
            case 4:
                List<Folder> list2 = (List) obj;
                MultiHolder appService = (MultiHolder) this.target;
                // This list is always handed to the callback, and is empty when the load returned
                // null or when no folder has songs.
                ArrayList arrayList2 = new ArrayList();
                if (list2 != null) {
                    for (Folder folder : list2) {
                        // Folders with no songs are skipped. Each media id is __FOLDERS__/
                        // followed by the folder path as a hex string. If encoding fails for one
                        // folder, the error is reported and only that folder is left out.
                        if (folder.songCount > 0) {
                            try {
                                arrayList2.add(MultiHolder.buildMediaItem("__FOLDERS__/" + AppHelper.toBigIntegerHex(folder.path), folder.name, AppHelper.getPluralString(((MusicService) appService.secondary).getResources(), PluralIds.song_num, folder.songCount), appService.getResourceUri(DrawableIds.auto_folder_folder), null, 1));

                            } catch (UnsupportedEncodingException e) {
                                Logger2.reportException(e);
                            }
                        }
                    }
                }
                ((FolderCallback) this.argument).onFoldersLoaded(arrayList2);
                return;
            case 5:
                PlayerPage playerPage = (PlayerPage) this.target;
                // The result applies only if the page still shows the song whose path was
                // requested; a stale result from an earlier song is dropped.
                if (playerPage.currentSong != null && playerPage.currentSong.path != null && playerPage.currentSong.path.equals((String) this.argument)) {
                    // Both lyric fields are cleared first, so a null result leaves the page with
                    // no lyrics.
                    playerPage.lyrics = null;
                    playerPage.lyricsText = null;
                    if (obj instanceof Lyrics) {
                        playerPage.lyrics = (Lyrics) obj;
                        // Any title, album or artist missing from the parsed lyrics is filled in
                        // from the current song.
                        if (TextUtils.isEmpty(playerPage.lyrics.title)) {
                            playerPage.lyrics.title = playerPage.currentSong.title;
                        }
                        if (TextUtils.isEmpty(playerPage.lyrics.album)) {
                            playerPage.lyrics.album = playerPage.currentSong.album;
                        }
                        if (TextUtils.isEmpty(playerPage.lyrics.artist)) {
                            playerPage.lyrics.artist = playerPage.currentSong.artist;
                        }
                        // toggleLyrics is called only when the syncLyrics preference is on, which
                        // is its default.
                        if (PreferenceManager.getDefaultSharedPreferences(playerPage.getContext()).getBoolean("syncLyrics", true)) {
                            playerPage.toggleLyrics();
                        }
                    } else if (obj instanceof String) {
                        playerPage.lyricsText = (String) obj;
                    }
                    // The toolbar menu is rebuilt after every applied result, whichever kind
                    // arrived.
                    playerPage.setupToolbarMenu(playerPage.toolbar);
                    return;
                }
                return;
            default:
                super.onPostExecute(obj);
                return;
        }
    }


    /**
     * Receives the (path, GainInfo) pairs published by mode 1. Arrays of any other length are
     * ignored, and other modes go to the superclass.
     */
    @Override
    public void onProgressUpdate(Object... objArr) {
        int i = this.mode;
        if (i == 1) {
            Object[] objArr2 = objArr;
            if (objArr2 != null && objArr2.length == 2) {
                GainInfoLoader gainInfoLoader = (GainInfoLoader) this.target;
                gainInfoLoader.putGainInfo((String) objArr2[0], (GainInfo) objArr2[1]);
                return;
            }
        } else {
            super.onProgressUpdate(objArr);
        }
    }
}

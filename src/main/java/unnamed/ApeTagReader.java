/*
 * Reads one audio file's APE tag into a new Song and, when a cover map is given, caches the
 * album's front cover. The file is opened read-only and parsed from offset 0. Any exception is
 * logged and the partly filled Song is still returned, and the file is closed in finally if it was
 * opened. The cover image is saved through AppUtils2.saveImage only while its album key is absent
 * from the map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;

import davaguine.jmac.tools.RandomAccessFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * The ape song reader.
 */

public abstract class ApeTagReader extends AppUtils2 {

    /**
     * path is set before the file is opened, so a file that fails to open still yields a Song
     * carrying its path.
     */
    public static Song readSong(Context context, SelectableItem selectableItem, Map albumCovers) {
        File file = selectableItem.file;
        Song song = new Song();
        RandomAccessFile randomAccessFile = null;
        try {
            song.path = file.getPath();
            randomAccessFile = new RandomAccessFile(file, "r");
            ApeTagParser apeTagParser = new ApeTagParser(randomAccessFile, 0);
            song.title = apeTagParser.getValue("Title");
            song.album = apeTagParser.getValue("Album");
            song.artist = apeTagParser.getValue("Artist");
            song.genre = MediaScanUtils.resolveGenreName(apeTagParser.getValue("Genre"));
            try {
                String value = apeTagParser.getValue("Track");
                if (value != null) {
                    // Values like "3/12" keep only the part before the slash
                    int indexOf = value.indexOf('/');
                    // indexOf > 0 turns "3/12" into "3". A value like "/12" stays whole, parseInt
                    // throws, and track keeps its initial value.
                    if (indexOf > 0) {
                        value = value.substring(0, indexOf);
                    }
                    song.track = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
            }
            try {
                String value = apeTagParser.getValue("Year");
                if (value != null) {
                    song.year = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
            }
            song.albumArtist = apeTagParser.getValue("AlbumArtist");
            // The spaced key is tried only when the unspaced lookup returns null.
            if (song.albumArtist == null) {
                song.albumArtist = apeTagParser.getValue("Album Artist");
            }
            if (albumCovers != null) {
                // Pairing the album name, or a name derived from the path when it is empty, with
                // the parent folder keeps same-named albums in different folders apart.
                AlbumKey albumKey = new AlbumKey(TextUtils.isEmpty(song.album) ? AlbumKey.getAlbumFromPath(song.path) : song.album, song.getParentFolderPath());
                if (!albumCovers.containsKey(albumKey)) {
                    CoverArtEntry coverArt;
                    byte[] data;
                    byte[] prefix;
                    if (!apeTagParser.fieldsLoaded) {
                        apeTagParser.loadFields();
                    }
                    coverArt = apeTagParser.find("Cover Art (Front)");
                    if (coverArt != null) {
                        data = coverArt.data;
                    } else {
                        data = null;
                    }
                    if (data != null && data.length > 0) {
                        // The picture may be preceded by a zero-terminated description
                        int separatorIndex = 0;
                        while (true) {
                            if (separatorIndex >= data.length) {
                                separatorIndex = -1;
                                break;
                            }
                            if (data[separatorIndex] == (byte) 0) {
                                break;
                            }
                            separatorIndex++;
                        }
                        // Example: data holds "cover art.jpg", then a zero at index 13, then the
                        // picture. The prefix matches case-insensitively, so data keeps bytes 14
                        // onward. A zero at index 0, no zero at all, or any other prefix leaves
                        // data whole.
                        if (separatorIndex > 0) {
                            prefix = Arrays.copyOfRange(data, 0, separatorIndex);
                            if (new String(prefix, StandardCharsets.UTF_8).toLowerCase().startsWith("cover art")) {
                                data = Arrays.copyOfRange(data, separatorIndex + 1, data.length);
                            }
                        }
                        String cachedPath = AppUtils2.saveImage(context, data);
                        // Only a non-empty saved path is stored, so after a failed save a later
                        // song with the same album key tries again.
                        if (!TextUtils.isEmpty(cachedPath)) {
                            albumCovers.put(albumKey, cachedPath);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            Logger2.logWarning("Scanner-APE-W: Error when scan song file " + file.getPath() + ": " + exception.getMessage());
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Throwable th) {
                }
            }
        }
        return song;
    }
}

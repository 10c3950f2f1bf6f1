package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.draravel.omnia.R;

import davaguine.jmac.tools.RandomAccessFile;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.AndroidArtwork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base of the tag editors that change many songs at once (TagAlbumFragment, TagArtistFragment):
 * the shared fields are read from all songs, and only the fields the user changed are written to
 * each of them.
 */
public abstract class FieldUtils extends ImageFragment {
    /** The fields read for the editor, keyed by their FieldKey names. */
    public static final FieldKey[] SHARED_KEYS = {FieldKey.YEAR, FieldKey.GENRE, FieldKey.ALBUM_ARTIST};

    @Override
    public int getLayoutId() {
        return R.layout.tag_album;
    }

    /**
     * Reads the songs at the paths and keeps each shared field ("YEAR", "GENRE", "ALBUM_ARTIST")
     * whose value is the same non-empty text in every song that could be read. Songs that differ
     * leave the field out, so the editor shows it empty.
     */
    public static Map toResult(ArrayList paths) {
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, Boolean> mixed = new HashMap<>();
        for (int i = 0, size = paths.size(); i < size; i++) {
            String path = (String) paths.get(i);
            String[] read = readSharedFields(path);
            if (read == null) {
                continue;
            }
            for (int k = 0; k < SHARED_KEYS.length; k++) {
                String name = SHARED_KEYS[k].name();
                if (mixed.containsKey(name)) {
                    continue;
                }
                String value = read[k] == null ? "" : read[k].trim();
                String known = values.get(name);
                if (known == null) {
                    values.put(name, value);
                } else if (!known.equals(value)) {
                    values.remove(name);
                    mixed.put(name, Boolean.TRUE);
                }
            }
        }
        HashMap<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    /** Year, genre and album artist of one file, or null when it cannot be read. */
    public static String[] readSharedFields(String path) {
        RandomAccessFile apeFile = null;
        try {
            if (path.toLowerCase(Locale.ROOT).endsWith(".ape")) {
                apeFile = new RandomAccessFile(new File(path), "r");
                ApeTagParser parser = new ApeTagParser(apeFile, 0);
                String albumArtist = parser.getValue("Album Artist");
                if (albumArtist == null) {
                    albumArtist = parser.getValue("AlbumArtist");
                }
                return new String[]{parser.getValue("Year"), parser.getValue("Genre"), albumArtist};
            }
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            if (tag == null) {
                return new String[3];
            }
            String[] read = new String[SHARED_KEYS.length];
            for (int k = 0; k < SHARED_KEYS.length; k++) {
                read[k] = tag.getFirst(SHARED_KEYS[k]);
            }
            read[1] = MediaScanUtils.resolveGenreName(read[1]);
            return read;
        } catch (Throwable e) {
            Logger2.logWarning("Error reading tags of " + path + ": " + e.getMessage());
            return null;
        } finally {
            if (apeFile != null) {
                try {
                    apeFile.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** The edited text when it differs from what the editor showed first, else null (unchanged). */
    public static String fieldValue(String original, String edited) {
        String before = original == null ? "" : original.trim();
        String after = edited == null ? "" : edited.trim();
        return before.equals(after) ? null : after;
    }

    /**
     * Writes the changed fields (null ones are left as they are) into every song at the paths and
     * reads the songs into the library again. With artwork given (the task's ArtworkSpec), the embedded cover is replaced
     * by the chosen bitmap, or removed when there is none. Stops early when the task is
     * cancelled; the first failure is thrown after the other songs were written.
     */
    public final void applyTags(ArrayList paths, String album, String artist, String year, String genre, String albumArtist, Object artwork, AsyncTask task) throws IOException {
        Context context = imageView != null ? imageView.getContext() : getContext();
        byte[] cover = null;
        Bitmap newArtwork = this.bitmap;
        if (artwork != null && newArtwork != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            newArtwork.compress(Bitmap.CompressFormat.PNG, 100, stream);
            cover = stream.toByteArray();
        }
        IOException failure = null;
        ArrayList written = new ArrayList();
        for (int i = 0, size = paths.size(); i < size; i++) {
            if (task != null && task.isCancelled()) {
                break;
            }
            String path = (String) paths.get(i);
            try {
                if (path.toLowerCase(Locale.ROOT).endsWith(".ape")) {
                    writeApeFields(path, album, artist, year, genre, albumArtist);
                } else {
                    AudioFile audioFile = AudioFileIO.read(new File(path));
                    Tag tag = audioFile.getTagOrCreateAndSetDefault();
                    if (album != null) {
                        updateValue(tag, FieldKey.ALBUM, album);
                    }
                    if (artist != null) {
                        updateValue(tag, FieldKey.ARTIST, artist);
                    }
                    if (year != null) {
                        updateValue(tag, FieldKey.YEAR, year);
                    }
                    if (genre != null) {
                        updateValue(tag, FieldKey.GENRE, genre);
                    }
                    if (albumArtist != null) {
                        updateValue(tag, FieldKey.ALBUM_ARTIST, albumArtist);
                    }
                    if (artwork != null) {
                        tag.deleteArtworkField();
                        if (cover != null) {
                            AndroidArtwork coverArt = new AndroidArtwork();
                            coverArt.setBinaryData(cover);
                            coverArt.setWidth(newArtwork.getWidth());
                            coverArt.setHeight(newArtwork.getHeight());
                            coverArt.setMimeType("image/png");
                            coverArt.setPictureType(3);
                            tag.setField(coverArt);
                        }
                    }
                    audioFile.commit();
                }
                written.add(new SelectableItem(path));
            } catch (Throwable e) {
                Logger2.logError("Error writing tags of " + path, e);
                if (failure == null) {
                    failure = e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
                }
            }
        }
        MediaScanUtils.updateSongLibrary(context, written, null, false);
        if (failure != null) {
            throw failure;
        }
    }

    public static void writeApeFields(String path, String album, String artist, String year, String genre, String albumArtist) throws IOException {
        RandomAccessFile file = new RandomAccessFile(new File(path), "rw");
        try {
            ApeTagParser parser = new ApeTagParser(file, 0);
            if (album != null) {
                parser.set("Album", album);
            }
            if (artist != null) {
                parser.set("Artist", artist);
            }
            if (year != null) {
                parser.set("Year", year);
            }
            if (genre != null) {
                parser.set("Genre", genre);
            }
            if (albumArtist != null) {
                // Written under both keys, as TagWriteTask does.
                parser.set("Album Artist", albumArtist);
                parser.set("AlbumArtist", albumArtist);
            }
            parser.save();
        } finally {
            try {
                file.close();
            } catch (Throwable ignored) {
            }
        }
    }
}

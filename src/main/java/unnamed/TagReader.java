package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;
import org.jaudiotagger.tag.TagTextField;
import org.jaudiotagger.tag.images.Artwork;

public abstract class TagReader extends AppUtils2 {

    public static final HashSet EXTENSIONS = new HashSet();

    static {
        Collections.addAll(EXTENSIONS, "", "aiff", "flac", "");
        Collections.addAll(EXTENSIONS, "", "", "", "ogg");
        Collections.addAll(EXTENSIONS, "opus", "wav", "", "");
    }

    // Decodes text that was read as ISO-8859-1 again with the given encoding.
    public static String reencode(String string, String encoding, Charset foundEncoding) {
        String result = string;
        Charset iso88591 = StandardCharsets.ISO_8859_1;
        if (iso88591.equals(foundEncoding)
            && !iso88591.name()
            .equals(encoding)
        ) {
            try {
                byte[] bytes = string.getBytes(iso88591);
                result = new String(bytes, encoding);
            } catch (UnsupportedEncodingException uee) {
                // keep the text as it was read
            }
        }

        return result;
    }

    public static byte[] getIsoBytes(Tag audioFile, FieldKey fieldKey) {
        TagField tagField = audioFile.getFirstField(fieldKey);
        if (!(tagField instanceof TagTextField)) {
            return null;
        }

        TagTextField frame = (TagTextField) tagField;
        String content = frame.getContent();
        Charset encoding = frame.getEncoding();
        return StandardCharsets.ISO_8859_1.equals(encoding) ? content.getBytes(encoding) : null;
    }

    public static String getFieldText(Tag audioFile, FieldKey fieldKey, String encoding, boolean allShouldGet) {
        if (allShouldGet) {
            List tagFields = audioFile.getFields(fieldKey);
            ArrayList textList = new ArrayList();

            for (int i = 0, n = tagFields.size(); i < n; i++) {
                Object obj = tagFields.get(i);
                if (obj instanceof TagTextField) {
                    TagTextField frame = (TagTextField) obj;
                    ArrayList frameTextList = new ArrayList();
                    String content = frame.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        Charset foundEncoding = frame.getEncoding();

                        String[] split = content.split("\u0000");
                        for (String str : split) {
                            if (!TextUtils.isEmpty(str)) {
                                String _str = reencode(str, encoding, foundEncoding);
                                frameTextList.add(_str);
                            }
                        }
                    }

                    textList.addAll(frameTextList);
                }
            }

            if (textList.isEmpty()) {
                List textValues = audioFile.getAll(fieldKey);
                textList.addAll(textValues);
            }

            StringBuilder result = new StringBuilder();

            for (int i = 0, n = textList.size(); i < n; i++) {
                String text = (String) textList.get(i);
                if (!TextUtils.isEmpty(text) && (text.trim()
                    .length()
                    != 0)) {

                    if (result.length() > 0) {
                        result.append("; ");
                    }

                    result.append(text);
                }
            }

            return result.toString();
        }

        TagField tagField = audioFile.getFirstField(fieldKey);
        String text;

        if (tagField instanceof TagTextField) {
            TagTextField frame = (TagTextField) tagField;
            String content = frame.getContent();
            if (TextUtils.isEmpty(content)) {
                text = content;
            } else {
                Charset foundEncoding = frame.getEncoding();
                text = reencode(content, encoding, foundEncoding);
            }
        } else {
            text = audioFile.getFirst(fieldKey);
        }

        return text;
    }

    // tagEncoding is a charset name, or "Auto" to detect the encoding
    public static Song readSong(Context context, File file, Map artworkMap, String tagEncoding) throws ScanException {
        Song song = new Song();
        try {
            song.path = file.getPath();

            AudioFile audioFile = AudioFileIO.read(file);
            String filePath = file.getPath();

            if (audioFile.getTag() == null) {
                return null;
            }

            Tag audioFile_ = audioFile.getTag();

            boolean autoDetectCharset = TextUtils.equals(tagEncoding, "Auto");
            if (autoDetectCharset) { // Detect tag encoding of the file by all textual tag data
                tagEncoding = StandardCharsets.ISO_8859_1.name();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    byte[] bytes = getIsoBytes(audioFile_, FieldKey.TITLE);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.LYRICS);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.ALBUM);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.ARTIST);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.ALBUM_ARTIST);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.GENRE);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.COMPOSER);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, FieldKey.COMMENT);
                    if (bytes != null) baos.write(bytes);

                    bytes = baos.toByteArray();
                    if (bytes != null && bytes.length > 0) {
                        String encoding = AppUtils4.detectCharset(bytes);
                        if (encoding != null) tagEncoding = encoding;
                    }
                } catch (IOException ioe) {
                    Logger2.logWarning("Error when detect tag encoding for " + filePath + ": " + ioe.getMessage());
                }

                if (TextUtils.isEmpty(tagEncoding)) {
                    tagEncoding = StandardCharsets.ISO_8859_1.name();
                }
            }


            if (audioFile_.hasField(FieldKey.TITLE)) {
                song.title = getFieldText(audioFile_, FieldKey.TITLE, tagEncoding, false);
            }

            if (audioFile_.hasField(FieldKey.ALBUM)) {
                song.album = getFieldText(audioFile_, FieldKey.ALBUM, tagEncoding, false);
            }

            if (audioFile_.hasField(FieldKey.ARTIST)) {
                song.artist = getFieldText(audioFile_, FieldKey.ARTIST, tagEncoding, true);
            }

            if (audioFile_.hasField(FieldKey.ALBUM_ARTIST)) {
                song.albumArtist = getFieldText(audioFile_, FieldKey.ALBUM_ARTIST, tagEncoding, true);
            }

            if (audioFile_.hasField(FieldKey.GENRE)) {
                String genre = getFieldText(audioFile_, FieldKey.GENRE, tagEncoding, true);
                genre = MediaScanUtils.resolveGenreName(genre);

                song.genre = genre;
            }

            if (audioFile_.hasField(FieldKey.YEAR)) {
                String yearStr = audioFile_.getFirst(FieldKey.YEAR);
                if (!TextUtils.isEmpty(yearStr)) {
                    try {
                        song.year = Integer.parseInt(yearStr);
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            if (audioFile_.hasField(FieldKey.TRACK)) {
                String trackStr = audioFile_.getFirst(FieldKey.TRACK);
                if (!TextUtils.isEmpty(trackStr)) {
                    try {
                        int index = trackStr.indexOf('/');
                        int trackNumber = (index > 0) ? Integer.parseInt(trackStr.substring(0, index)) : Integer.parseInt(trackStr);

                        song.track = trackNumber;
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            if (audioFile_.hasField(FieldKey.DISC_NO)) {
                // The value is either a number or number/total, like 4 or 2/8
                String discNumStr = audioFile_.getFirst(FieldKey.DISC_NO);
                if (!TextUtils.isEmpty(discNumStr)) {
                    try {
                        int index = discNumStr.indexOf('/');
                        int discNum = (index > 0) ? Integer.parseInt(discNumStr.substring(0, index)) : Integer.parseInt(discNumStr);

                        if (discNum > 1) {
                            song.track = song.track + discNum * 1000;
                        }
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            // extract artwork only when a map to collect it is given.
            if (artworkMap != null) {
                String album = song.album;
                if (TextUtils.isEmpty(album)) {
                    album = AlbumKey.getAlbumFromPath(filePath);
                }
                AlbumKey albumKey = new AlbumKey(album, song.getParentFolderPath());
                if (!artworkMap.containsKey(albumKey)) {

                    List artworkList = audioFile_.getArtworkList();
                    if (artworkList != null && artworkList.size() > 0) {

                        Artwork normal = null;
                        Artwork special = null;
                        for (Iterator iter = artworkList.iterator(); iter.hasNext(); ) {
                            Artwork artwork = (Artwork) iter.next();
                            if (artwork.getPictureType() == 3) {
                                normal = artwork;
                            }

                            if (special == null || ((artwork.getBinaryData() == null ? 0 : artwork.getBinaryData().length) > (special.getBinaryData() == null ? 0 : special.getBinaryData().length))) {
                                special = artwork;
                            }
                        }

                        String cache = null;

                        if (normal != null && normal.getBinaryData() != null) {
                            cache = AppUtils2.saveImage(context, normal.getBinaryData());
                        } else if (special != null && special.getBinaryData() != null) {
                            cache = AppUtils2.saveImage(context, special.getBinaryData());
                        }

                        if (!TextUtils.isEmpty(cache)) {
                            artworkMap.put(albumKey, cache);
                        }
                    }
                }

            }
        } catch (Exception e) {
            if (e instanceof ScanException) {
                throw (ScanException) e;
            } else {
                Logger2.logWarning("Scanner-Tag-W: Error when scan song file " + file.getPath() + ": " + e.getMessage());
            }
        }

        return song;
    }
}

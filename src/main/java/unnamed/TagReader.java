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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TagReader extends ScannerBase {

    public static final HashSet EXTENSIONS = new HashSet();

    static {
        StringSetUtil.addAll(EXTENSIONS, "", "aiff", "flac", "");
        StringSetUtil.addAll(EXTENSIONS, "", "", "", "ogg");
        StringSetUtil.addAll(EXTENSIONS, "opus", "wav", "", "");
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

    public static byte[] getIsoBytes(ST audioFile, Hm fieldKey) {
        YT tagField = audioFile.c(fieldKey);
        if (!(tagField instanceof hU)) {
            return null;
        }

        hU frame = (hU) tagField;
        String content = frame.x();
        Charset encoding = frame.s();
        return StandardCharsets.ISO_8859_1.equals(encoding) ? content.getBytes(encoding) : null;
    }

    public static String getFieldText(ST audioFile, Hm fieldKey, String encoding, boolean allShouldGet) {
        if (allShouldGet) {
            List tagFields = audioFile.n(fieldKey);
            ArrayList textList = new ArrayList();

            for (int i = 0, n = tagFields.size(); i < n; i++) {
                Object obj = tagFields.get(i);
                if (obj instanceof hU) {
                    hU frame = (hU) obj;
                    ArrayList frameTextList = new ArrayList();
                    String content = frame.x();
                    if (!TextUtils.isEmpty(content)) {
                        Charset foundEncoding = frame.s();

                        String[] split = content.split("");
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
                List textValues = audioFile.r(fieldKey);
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

        YT tagField = audioFile.c(fieldKey);
        String text;

        if (tagField instanceof hU) {
            hU frame = (hU) tagField;
            String content = frame.x();
            if (TextUtils.isEmpty(content)) {
                text = content;
            } else {
                Charset foundEncoding = frame.s();
                text = reencode(content, encoding, foundEncoding);
            }
        } else {
            text = audioFile.m(fieldKey);
        }

        return text;
    }

    // tagEncoding is a charset name, or "Auto" to detect the encoding
    public static Song readSong(Context context, File file, Map artworkMap, String tagEncoding) throws ScanException {
        Song song = new Song();
        try {
            song.path = file.getPath();

            u5 audioFile = v5.b(file);
            String filePath = file.getPath();

            if (audioFile.c == null) {
                return null;
            }

            ST audioFile_ = audioFile.c;

            boolean autoDetectCharset = TextUtils.equals(tagEncoding, "Auto");
            if (autoDetectCharset) { // Detect tag encoding of the file by all textual tag data
                tagEncoding = StandardCharsets.ISO_8859_1.name();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                try {
                    byte[] bytes = getIsoBytes(audioFile_, Hm.TITLE);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.LYRICS);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.ALBUM);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.ARTIST);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.ALBUM_ARTIST);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.GENRE);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.COMPOSER);
                    if (bytes != null) baos.write(bytes);

                    bytes = getIsoBytes(audioFile_, Hm.COMMENT);
                    if (bytes != null) baos.write(bytes);

                    bytes = baos.toByteArray();
                    if (bytes != null && bytes.length > 0) {
                        String encoding = TagEncodingDetector.detectCharset(bytes);
                        if (encoding != null) tagEncoding = encoding;
                    }
                } catch (IOException ioe) {
                    Logger2.logWarning("Error when detect tag encoding for " + filePath + ": " + ioe.getMessage());
                }

                if (TextUtils.isEmpty(tagEncoding)) {
                    tagEncoding = StandardCharsets.ISO_8859_1.name();
                }
            }


            if (audioFile_.w(Hm.TITLE)) {
                song.title = getFieldText(audioFile_, Hm.TITLE, tagEncoding, false);
            }

            if (audioFile_.w(Hm.ALBUM)) {
                song.album = getFieldText(audioFile_, Hm.ALBUM, tagEncoding, false);
            }

            if (audioFile_.w(Hm.ARTIST)) {
                song.artist = getFieldText(audioFile_, Hm.ARTIST, tagEncoding, true);
            }

            if (audioFile_.w(Hm.ALBUM_ARTIST)) {
                song.mimeType = getFieldText(audioFile_, Hm.ALBUM_ARTIST, tagEncoding, true);
            }

            if (audioFile_.w(Hm.GENRE)) {
                String genre = getFieldText(audioFile_, Hm.GENRE, tagEncoding, true);
                genre = O40.J(genre);

                song.displayName = genre;
            }

            if (audioFile_.w(Hm.YEAR)) {
                String yearStr = audioFile_.m(Hm.YEAR);
                if (!TextUtils.isEmpty(yearStr)) {
                    try {
                        song.year = Integer.parseInt(yearStr);
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            if (audioFile_.w(Hm.TRACK)) {
                String trackStr = audioFile_.m(Hm.TRACK);
                if (!TextUtils.isEmpty(trackStr)) {
                    try {
                        int index = trackStr.indexOf('/');
                        int trackNumber = (index > 0) ? Integer.parseInt(trackStr.substring(0, index)) : Integer.parseInt(trackStr);

                        song.track = trackNumber;
                    } catch (NumberFormatException nfe) {
                    }
                }
            }

            if (audioFile_.w(Hm.DISC_NO)) {
                // The value is either a number or number/total, like 4 or 2/8
                String discNumStr = audioFile_.m(Hm.DISC_NO);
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

                    List artworkList = audioFile_.d();
                    if (artworkList != null && artworkList.size() > 0) {

                        p2 normal = null;
                        p2 special = null;
                        for (Iterator iter = artworkList.iterator(); iter.hasNext(); ) {
                            p2 artwork = (p2) iter.next();
                            if (artwork.f == 3) {
                                normal = artwork;
                            }

                            if (special == null || ((artwork.a == null ? 0 : artwork.a.length) > (special.a == null ? 0 : special.a.length))) {
                                special = artwork;
                            }
                        }

                        String cache = null;

                        if (normal != null && normal.a != null) {
                            cache = ScannerBase.saveImageToCache(context, normal.a);
                        } else if (special != null && special.a != null) {
                            cache = ScannerBase.saveImageToCache(context, special.a);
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

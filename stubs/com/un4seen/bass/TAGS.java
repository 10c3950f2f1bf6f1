// Stand-in for the native TAGS add-on of the BASS audio library (un4seen), not served as a Maven
// artifact: it formats a stream's tags, read with the served jaudiotagger, through the add-on's
// format codes (%TITL, %ARTI, %ALBM, %AART, %GNRE, %YEAR, %TRCK, %DISC and %UTF8(...)).
// Kept to the members the app calls; tag types as in the BASS header (BASS_TAG_*).
package com.un4seen.bass;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.aiff.AiffTag;
import org.jaudiotagger.tag.asf.AsfTag;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;
import org.jaudiotagger.tag.id3.ID3v1Tag;
import org.jaudiotagger.tag.mp4.Mp4Tag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;
import org.jaudiotagger.tag.wav.WavTag;

public class TAGS {
    static final int ANY = -1, BASS_TAG_ID3 = 0, BASS_TAG_ID3V2 = 1, BASS_TAG_OGG = 2, BASS_TAG_MP4 = 7,
            BASS_TAG_WMA = 8, BASS_TAG_RIFF_INFO = 0x100;
    private static final Map<String, FieldKey> CODES = new HashMap<>();

    static {
        CODES.put("TITL", FieldKey.TITLE);
        CODES.put("ARTI", FieldKey.ARTIST);
        CODES.put("ALBM", FieldKey.ALBUM);
        CODES.put("AART", FieldKey.ALBUM_ARTIST);
        CODES.put("GNRE", FieldKey.GENRE);
        CODES.put("YEAR", FieldKey.YEAR);
        CODES.put("TRCK", FieldKey.TRACK);
        CODES.put("DISC", FieldKey.DISC_NO);
    }

    public static String TAGS_Read(int handle, String fmt) {
        return format(handle, fmt, ANY);
    }

    // The text of one tag type, as bytes (UTF-8 here, jaudiotagger having decoded the tag).
    public static ByteBuffer TAGS_ReadExByte(int handle, String fmt, int tagtype) {
        return ByteBuffer.wrap(format(handle, fmt, tagtype).getBytes(StandardCharsets.UTF_8));
    }

    // An invalid handle gives ""; a missing tag (type) leaves every field empty.
    private static String format(int handle, String fmt, int type) {
        BASS.Chan c;
        synchronized (BASS.class) {
            c = BASS.get(handle);
        }
        if (c == null) {
            return "";
        }
        if (c.audioFile == null && c.file() != null) {
            try {
                c.audioFile = AudioFileIO.read(c.file());
            } catch (Exception e) {
                // no readable tags
            }
        }
        Tag tag = c.audioFile == null ? null : tagOfType(c.audioFile, type);
        Matcher m = Pattern.compile("%([A-Z]{4})").matcher(fmt.replaceAll("%UTF8\\(([^)]*)\\)", "$1"));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = "";
            FieldKey key = CODES.get(m.group(1));
            if (tag != null && key != null) {
                try {
                    value = tag.getFirst(key);
                } catch (RuntimeException e) {
                    // a field this tag type does not hold
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static Tag tagOfType(AudioFile file, int type) {
        if (file instanceof MP3File) {
            MP3File mp3 = (MP3File) file;
            return type == BASS_TAG_ID3 ? mp3.getID3v1Tag() : type == BASS_TAG_ID3V2 ? mp3.getID3v2Tag()
                    : type == ANY ? mp3.getTag() : null;
        }
        Tag tag = file.getTag();
        if (tag instanceof WavTag) {
            WavTag wav = (WavTag) tag;
            return type == BASS_TAG_RIFF_INFO ? wav.getInfoTag() : type == BASS_TAG_ID3V2 ? wav.getID3Tag()
                    : type == ANY ? tag : null;
        }
        int own = tag instanceof FlacTag || tag instanceof VorbisCommentTag ? BASS_TAG_OGG
                : tag instanceof Mp4Tag ? BASS_TAG_MP4 : tag instanceof AsfTag ? BASS_TAG_WMA
                : tag instanceof AbstractID3v2Tag || tag instanceof AiffTag ? BASS_TAG_ID3V2
                : tag instanceof ID3v1Tag ? BASS_TAG_ID3 : -2;
        return type == ANY || type == own ? tag : null;
    }
}

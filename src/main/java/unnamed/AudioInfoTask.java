/*
 * Background reader of a song's stream format. Subclasses supply the background step and the
 * display step. onPreExecute clears the three result fields. loadFormat then tries the APE header
 * reader for .ape paths, or the tag library for any other path. When that gives nothing, it falls
 * back to the first audio track found by MediaExtractor, so after a cleared start at most one
 * field ends non-null. readAudioProperties and parseInt are static helpers that use no task state.
 */
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Reads the stream format of a song off the main thread (AudioInfoLoader shows it). loadFormat
 * fills one of: audioFile (formats the tag library reads), apeFile (Monkey's Audio), mediaFormat
 * (the platform's extractor, for the rest).
 */
public abstract class AudioInfoTask extends AsyncTask<Object, Void, Object> {
    /** A Monkey's Audio file's stream header. */
    public static final class ApeFile {
        public final ApeHeader header;

        public ApeFile(ApeHeader header) {
            this.header = header;
        }
    }

    /**
     * Weak reference, so a pending task does not keep the caller's context alive.
     */
    public final WeakReference<Context> contextRef;
    public final Song song;
    public final int kind;
    public AudioFile audioFile;
    public ApeFile apeFile;
    public MediaFormat mediaFormat;

    public AudioInfoTask(Context context, Song song, int kind) {
        this.contextRef = new WeakReference<>(context);
        this.song = song;
        this.kind = kind;
    }

    @Override
    public void onPreExecute() {
        // The run starts with no result, so a field that loadFormat leaves null means that reader
        // found nothing.
        audioFile = null;
        apeFile = null;
        mediaFormat = null;
    }

    public void loadFormat() {
        if (song == null || TextUtils.isEmpty(song.path)) {
            return;
        }
        File file = new File(song.path);
        // The extension decides the reader. An APE file whose header cannot be read skips the tag
        // library and goes straight to the extractor.
        if ("ape".equalsIgnoreCase(AppUtils.getExtension(song.path))) {
            try {
                ApeHeader header = ApeHeader.read(file);
                if (header != null) {
                    apeFile = new ApeFile(header);
                    return;
                }
            } catch (Throwable t) {
                Logger2.reportException(t);
            }
        } else {
            try {
                audioFile = AudioFileIO.read(file);
                // A file that the tag library opens but that has no audio header counts as unread,
                // so the extractor is tried.
                if (audioFile.getAudioHeader() != null) {
                    return;
                }
                audioFile = null;
            } catch (Throwable t) {
                // Formats the tag library does not read go to the platform's extractor.
                audioFile = null;
            }
        }
        // Reached only when the earlier readers found nothing.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(song.path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first track whose MIME starts with audio/ is kept and other tracks are
                // skipped; with no such track, mediaFormat stays null.
                if (mime != null && mime.startsWith("audio/")) {
                    mediaFormat = format;
                    break;
                }
            }
        } catch (Throwable t) {
            mediaFormat = null;
        } finally {
            // Released in every case, including after an exception.
            extractor.release();
        }
    }

    /**
     * Bit rate and sample rate from the platform's metadata reader (the sample rate needs Android
     * 12); null when the file cannot be read.
     */
    public static TagAudioProps readAudioProperties(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            TagAudioProps props = new TagAudioProps();
            props.bitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            // METADATA_KEY_SAMPLERATE exists only from API 31, so on older versions sampleRate is
            // left unset.
            if (Build.VERSION.SDK_INT >= 31) {
                props.sampleRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE));
            }
            return props;
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Throwable ignored) {
                // nothing to free
            }
        }
    }

    /**
     * Null, empty, non-numeric or overflowing text gives 0. Surrounding whitespace is trimmed, so
     * " 320000 " gives 320000.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onPostExecute(Object result) {
    }
}

package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.draravel.omnia.model.Song;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagField;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service's ReplayGain tag cache: path -> GainInfo. Tags are read off the main thread by
 * MediaLoadTask (mode 0 for one path, mode 1 for the queue); a result for the song the player is
 * on is applied to it at once.
 */
public final class GainInfoLoader {
    public final Map<String, GainInfo> cache = new ConcurrentHashMap<>();
    public BassPlayer player;
    public MediaLoadTask batchTask;

    public final void setPlayer(BassPlayer player) {
        this.player = player;
    }

    /** Loads the gain tags of every queued song not cached yet; a running batch is cancelled. */
    public final void load(Context context, List<Song> songs) {
        ArrayList<String> paths = new ArrayList<>();
        for (Song song : songs) {
            if (song != null && !TextUtils.isEmpty(song.path) && !cache.containsKey(song.path)) {
                paths.add(song.path);
            }
        }
        if (batchTask != null) {
            batchTask.cancel(true);
        }
        batchTask = null;
        if (!paths.isEmpty()) {
            batchTask = new MediaLoadTask(this, paths);
            batchTask.executeOnExecutor(Executors2.executor);
        }
    }

    public final void clear() {
        if (batchTask != null) {
            batchTask.cancel(true);
            batchTask = null;
        }
        cache.clear();
    }

    /** The cached gain of a path; when not cached yet, null now and a load that applies it later. */
    public final GainInfo readGainInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        GainInfo info = cache.get(path);
        if (info == null) {
            new MediaLoadTask(this, path).executeOnExecutor(Executors2.executor);
        }
        return info;
    }

    public final void putGainInfo(String path, GainInfo info) {
        if (path == null || info == null) {
            return;
        }
        cache.put(path, info);
        BassPlayer player = this.player;
        if (player != null && player.currentSong != null && path.equals(player.currentSong.path)
                && player.effects.gainInfo != info) {
            player.effects.gainInfo = info;
            player.applyEffects(4);
        }
    }

    /** Reads REPLAYGAIN_TRACK_GAIN / REPLAYGAIN_ALBUM_GAIN from the file's tag; null if unreadable. */
    public static GainInfo loadGainInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            AudioFile file = AudioFileIO.read(new File(path));
            Tag tag = file.getTag();
            GainInfo info = new GainInfo();
            if (tag != null) {
                Iterator<TagField> fields = tag.getFields();
                while (fields.hasNext()) {
                    TagField field = fields.next();
                    String text = field.toString();
                    String id = field.getId();
                    // ID3 keeps them as TXXX frames named in the text, Vorbis/APE as field ids
                    String key = (id != null && id.toLowerCase().startsWith("replaygain_")) ? id : text;
                    if (key == null) {
                        continue;
                    }
                    String lower = key.toLowerCase();
                    if (lower.contains("replaygain_track_gain")) {
                        info.trackGain = parseGain(text);
                    } else if (lower.contains("replaygain_album_gain")) {
                        info.albumGain = parseGain(text);
                    }
                }
            }
            return info;
        } catch (Exception | NoClassDefFoundError e) {
            Logger2.logError("Gain tags of " + path + ": " + e, null);
            return null;
        }
    }

    /** "-6.52 dB" (possibly after a "replaygain_track_gain" label) -> -6.52; NaN if none. */
    public static float parseGain(String text) {
        if (text == null) {
            return Float.NaN;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([-+]?\\d+(?:[.,]\\d+)?)\\s*dB",
                java.util.regex.Pattern.CASE_INSENSITIVE).matcher(text);
        if (!m.find()) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(m.group(1).replace(',', '.'));
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}

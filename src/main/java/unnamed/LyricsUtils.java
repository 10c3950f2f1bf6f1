package unnamed;

import android.app.Activity;
import android.content.Context;

import com.draravel.omnia.MusicActivity;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that hand song lists to the music service of the screen's activity: play in order,
 * shuffle, play next, add to the queue. Each does nothing without a MusicActivity whose service is
 * bound, or without songs.
 */
public final class LyricsUtils {
    private LyricsUtils() {
    }

    public static MusicService getMusicService(Context context) {
        Activity activity = AppUtils.getActivity(context);
        return activity instanceof MusicActivity ? ((MusicActivity) activity).musicService : null;
    }

    /**
     * Replaces the queue with the songs, in their order, and plays from start (the first song when
     * start is null or not in the list).
     */
    public static void playSongs(Context context, List songs, Song start) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        int position = start == null ? 0 : Math.max(0, songs.indexOf(start));
        service.enqueue(new ArrayList<Song>(songs), position, false);
    }

    public static void play(Context context, List songs, Song start) {
        playSongs(context, songs, start);
    }

    /**
     * Replaces the queue with the songs in random order, and plays start first when given.
     */
    public static void shuffleAll(Context context, List songs, Song start) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        ArrayList<Song> shuffled = new ArrayList<Song>(songs);
        Collections.shuffle(shuffled);
        if (start != null && shuffled.remove(start)) {
            shuffled.add(0, start);
        }
        service.enqueue(shuffled, 0, true);
    }

    /**
     * Puts the songs right after the current song, in their order.
     */
    public static void playNext(Context context, List songs) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return;
        }
        if (service.playQueue.isEmpty()) {
            service.enqueue(new ArrayList<Song>(songs), 0, false);
            return;
        }
        int at = Math.min(service.queuePosition + 1, service.playQueue.size());
        for (Object song : songs) {
            // A song already in the queue goes in as a copy, so each entry stays a separate object.
            Song item = service.playQueue.contains(song) ? ((Song) song).copy() : (Song) song;
            service.playQueue.add(at++, item);
        }
        service.updatePlayerSong();
        service.savePlayingState();
    }

    /**
     * Adds the songs at the end of the queue. Returns whether anything was added.
     */
    public static boolean addToQueue(Context context, List songs) {
        MusicService service = getMusicService(context);
        if (service == null || songs == null || songs.isEmpty()) {
            return false;
        }
        service.setQueueAndIndex(new ArrayList<Song>(songs));
        service.savePlayingState();
        return true;
    }

    public static boolean enqueueSongs(Context context, List songs) {
        return addToQueue(context, songs);
    }

    /** The charset of the stream's first 8000 bytes; the stream is reset to where it was. */
    public static String detectCharset(BufferedInputStream stream) throws IOException {
        stream.mark(8000);
        byte[] buffer = new byte[8000];
        int total = 0;
        int read;
        while (total < buffer.length && (read = stream.read(buffer, total, buffer.length - total)) > 0) {
            total += read;
        }
        stream.reset();
        byte[] bytes = new byte[total];
        System.arraycopy(buffer, 0, bytes, 0, total);
        return AppUtils4.detectCharset(bytes);
    }

    /**
     * Parses LRC text: "[mm:ss.xx]text" lines (several time tags may share one text), and the
     * ti, ar, al and offset header tags. Lines without a time tag are skipped; the lines come out
     * sorted by time.
     */
    public static Lyrics parseLyrics(String text) {
        Lyrics lyrics = new Lyrics();
        if (text == null) {
            return lyrics;
        }
        Pattern tagPattern = Pattern.compile("^\\[([^\\]]*)\\]");
        for (String rawLine : text.split("\\r?\\n|\\r")) {
            String line = rawLine.trim();
            ArrayList<Long> times = new ArrayList<>();
            Matcher matcher = tagPattern.matcher(line);
            while (matcher.find()) {
                String tag = matcher.group(1).trim();
                line = line.substring(matcher.end());
                int colon = tag.indexOf(':');
                if (colon > 0 && !Character.isDigit(tag.charAt(0))) {
                    String key = tag.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = tag.substring(colon + 1).trim();
                    if (key.equals("ti")) {
                        lyrics.title = value;
                    } else if (key.equals("ar")) {
                        lyrics.artist = value;
                    } else if (key.equals("al")) {
                        lyrics.album = value;
                    } else if (key.equals("offset")) {
                        try {
                            lyrics.offset = Long.parseLong(value.startsWith("+") ? value.substring(1) : value);
                        } catch (NumberFormatException ignore) {
                        }
                    }
                } else if (colon > 0) {
                    long time = parseTime(tag);
                    if (time >= 0) {
                        times.add(time);
                    }
                }
                matcher = tagPattern.matcher(line);
            }
            for (Long time : times) {
                lyrics.lines.add(new LyricLine(time, line.trim()));
            }
        }
        Collections.sort(lyrics.lines);
        return lyrics;
    }

    /** "mm:ss", "mm:ss.xx" or "mm:ss:xx" in milliseconds; -1 when it is no time. */
    private static long parseTime(String tag) {
        try {
            String[] parts = tag.split("[:.]");
            if (parts.length < 2) {
                return -1;
            }
            long time = Long.parseLong(parts[0].trim()) * 60000L + Long.parseLong(parts[1].trim()) * 1000L;
            if (parts.length > 2) {
                String fraction = parts[2].trim();
                if (fraction.length() > 3) {
                    fraction = fraction.substring(0, 3);
                }
                long value = Long.parseLong(fraction);
                time += fraction.length() == 1 ? value * 100 : fraction.length() == 2 ? value * 10 : value;
            }
            return time;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        FileUtils.closeQuietly(closeable);
    }

    /** The ids of the songs in the list's order. */
    public static long[] createShuffleOrder(List songs) {
        long[] order = new long[songs.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = ((Song) songs.get(i)).id;
        }
        return order;
    }

    /**
     * The songs put back in the order of the ids createShuffleOrder gave; null when there is no
     * order or the songs no longer match it.
     */
    public static List<Song> restoreOrder(List<Song> songs, long[] order) {
        if (order == null || songs == null || order.length != songs.size()) {
            return null;
        }
        java.util.HashMap<Long, Song> byId = new java.util.HashMap<Long, Song>();
        for (Song song : songs) {
            byId.put(song.id, song);
        }
        ArrayList<Song> restored = new ArrayList<Song>(order.length);
        for (long id : order) {
            Song song = byId.remove(id);
            if (song == null) {
                return null;
            }
            restored.add(song);
        }
        return restored;
    }
}

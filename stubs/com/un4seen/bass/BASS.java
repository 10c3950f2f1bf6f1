// Stand-in for the native BASS audio library (un4seen), which is not served as a Maven artifact.
// A device stand-in: it plays no sound, but keeps what the app reads back honest (init state,
// per-thread error codes, stream handles with lengths read from the files' own headers, channel
// state, positions that advance with wall-clock time while playing, attributes, FX parameters and
// END syncs fired from a daemon clock thread). Kept to the members the app calls; the constant
// values are those of the library's public header.
package com.un4seen.bass;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;

public class BASS {
    public static final int BASS_STREAM_DECODE = 0x200000;

    static final int BASS_OK = 0, BASS_ERROR_FILEOPEN = 2, BASS_ERROR_HANDLE = 5, BASS_ERROR_POSITION = 7,
            BASS_ERROR_INIT = 8, BASS_ERROR_ALREADY = 14, BASS_ERROR_ILLTYPE = 19, BASS_ERROR_ILLPARAM = 20,
            BASS_ERROR_DEVICE = 23, BASS_ERROR_NOPLAY = 24, BASS_ERROR_CREATE = 33, BASS_ERROR_NOTAVAIL = 37,
            BASS_ERROR_DECODE = 38, BASS_ERROR_FILEFORM = 41, BASS_ERROR_CODEC = 44, BASS_ERROR_ENDED = 45;
    static final int BASS_SAMPLE_FLOAT = 256, BASS_DEVICE_FREQ = 0x4000, BASS_CONFIG_FLOAT = 54, BASS_POS_BYTE = 0,
            BASS_ATTRIB_FREQ = 1, BASS_ATTRIB_VOL = 2, BASS_ATTRIB_PAN = 3, BASS_ATTRIB_TEMPO = 0x10000,
            BASS_ATTRIB_TEMPO_PITCH = 0x10001, BASS_SYNC_END = 2, BASS_SYNC_ONETIME = 0x80000000;
    static final int BASS_ACTIVE_STOPPED = 0, BASS_ACTIVE_PLAYING = 1, BASS_ACTIVE_PAUSED = 3;
    // The stand-in device's own output rate, used when BASS_Init is not asked for a rate.
    static final int DEVICE_RATE = 48000;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static class FloatValue {
        public float value;
    }

    public static class BASS_CHANNELINFO {
        public int freq;
        public int chans;
        public int flags;
    }

    public static class BASS_INFO {
        public int freq;
    }

    // A stream, tempo stream or mixer. Positions are in bytes of the channel's sample format.
    static final class Chan {
        final int handle = nextHandle++;
        final int freq, chans, flags;
        final boolean mixer;
        File file;
        AudioFile audioFile;
        long frames = -1;
        double pos;
        long last = System.nanoTime();
        int state = BASS_ACTIVE_STOPPED;
        boolean ended; // a decoding channel that reached its end or was stopped
        Chan source, in; // a tempo stream's source; the mixer this channel is plugged into
        boolean freeSource;
        final List<Chan> inputs = new ArrayList<>();
        final Map<Integer, Float> attribs = new HashMap<>();
        final Map<Integer, Sync> syncs = new LinkedHashMap<>();
        final Map<Integer, BASSmix.BASS_MIXER_NODE[]> envelopes = new HashMap<>();

        Chan(int freq, int chans, int flags, boolean mixer) {
            this.freq = freq;
            this.chans = chans;
            this.flags = flags;
            this.mixer = mixer;
            attribs.put(BASS_ATTRIB_FREQ, (float) freq);
            attribs.put(BASS_ATTRIB_VOL, 1f);
            attribs.put(BASS_ATTRIB_PAN, 0f);
        }

        boolean decode() {
            return (flags & BASS_STREAM_DECODE) != 0;
        }

        int frame() {
            return chans * ((flags & BASS_SAMPLE_FLOAT) != 0 ? 4 : 2);
        }

        long length() {
            return frames * frame();
        }

        File file() {
            return file != null || source == null ? file : source.file();
        }
    }

    static final class Sync {
        int type;
        SYNCPROC proc;
        Object user;
    }

    static final class Fx {
        Chan chan;
        Class<?> params;
        final Map<Integer, Object> values = new HashMap<>(); // by band for the peaking equalizer
    }

    static int nextHandle = 0x10000;
    static volatile boolean initialized;
    static final Map<Integer, Chan> channels = new HashMap<>();
    static final Map<Integer, Fx> effects = new HashMap<>();
    static final List<Runnable> due = new ArrayList<>();
    private static final Map<Integer, Integer> config = new HashMap<>();
    private static final Map<String, Integer> plugins = new HashMap<>();
    private static final ThreadLocal<Integer> error = ThreadLocal.withInitial(() -> BASS_OK);
    private static int outputRate;
    private static float volume = 1f;
    private static Thread clock;

    static {
        config.put(BASS_CONFIG_FLOAT, 1);
    }

    static boolean ok() {
        error.set(BASS_OK);
        return true;
    }

    static boolean fail(int code) {
        error.set(code);
        return false;
    }

    static Chan get(int handle) {
        Chan c = channels.get(handle);
        error.set(c == null ? BASS_ERROR_HANDLE : BASS_OK);
        return c;
    }

    static boolean running(Chan c) {
        if (c.ended) {
            return false;
        }
        return c.decode() ? c.in != null && c.in.state == BASS_ACTIVE_PLAYING : c.state == BASS_ACTIVE_PLAYING;
    }

    static double speed(Chan c) {
        Float tempo = c.attribs.get(BASS_ATTRIB_TEMPO);
        return c.attribs.get(BASS_ATTRIB_FREQ) / c.freq * (tempo == null ? 1.0 : 1.0 + tempo / 100.0);
    }

    // Brings every position up to now; a channel reaching its end queues its END syncs.
    static void update() {
        long now = System.nanoTime();
        for (Chan c : new ArrayList<>(channels.values())) {
            if (running(c)) {
                c.pos += (now - c.last) / 1e9 * c.freq * c.frame() * speed(c);
                if (c.frames >= 0 && c.pos >= c.length()) {
                    c.pos = c.length();
                    end(c);
                }
            }
            c.last = now;
        }
    }

    static void end(Chan c) {
        c.ended = true;
        if (!c.decode()) {
            c.state = BASS_ACTIVE_STOPPED;
        }
        for (Map.Entry<Integer, Sync> e : new ArrayList<>(c.syncs.entrySet())) {
            Sync s = e.getValue();
            int sync = e.getKey(), handle = c.handle;
            if ((s.type & 0xffffff) == BASS_SYNC_END) {
                if ((s.type & BASS_SYNC_ONETIME) != 0) {
                    c.syncs.remove(sync);
                }
                due.add(() -> s.proc.SYNCPROC(sync, handle, 0, s.user));
            }
        }
    }

    // Runs the queued syncs outside the lock, on the calling thread.
    static void fireDue() {
        List<Runnable> run;
        synchronized (BASS.class) {
            run = new ArrayList<>(due);
            due.clear();
        }
        for (Runnable r : run) {
            try {
                r.run();
            } catch (RuntimeException e) {
                Thread t = Thread.currentThread();
                t.getUncaughtExceptionHandler().uncaughtException(t, e);
            }
        }
    }

    private static void startClock() {
        if (clock != null) {
            return;
        }
        clock = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (BASS.class) {
                    update();
                    // Only once the syncs of ended sources have run (they may plug in the next one)
                    if (due.isEmpty()) {
                        BASSmix.endMixers();
                    }
                }
                fireDue();
            }
        }, "BASS clock");
        clock.setDaemon(true);
        clock.start();
    }

    static void free(Chan c) {
        if (channels.remove(c.handle) == null) {
            return;
        }
        effects.values().removeIf(f -> f.chan == c);
        if (c.in != null) {
            c.in.inputs.remove(c);
        }
        for (Chan i : c.inputs) {
            i.in = null;
        }
        for (Chan o : new ArrayList<>(channels.values())) {
            if (o.source == c) {
                free(o);
            }
        }
        if (c.source != null && c.freeSource) {
            free(c.source);
        }
    }

    public static int BASS_ErrorGetCode() {
        return error.get();
    }

    /**
     * Only devices -1, 0 and 1 are accepted, and no device is opened; BASS checks the devices
     * actually present and opens the chosen one for output.
     */
    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (initialized) {
            return fail(BASS_ERROR_ALREADY);
        }
        if (device < -1 || device > 1) {
            return fail(BASS_ERROR_DEVICE);
        }
        outputRate = (flags & BASS_DEVICE_FREQ) != 0 && freq > 0 ? freq : DEVICE_RATE;
        initialized = true;
        startClock();
        return ok();
    }

    public static synchronized boolean BASS_Free() {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        channels.clear();
        effects.clear();
        due.clear();
        BASSenc.encoders.clear();
        initialized = false;
        return ok();
    }

    public static synchronized boolean BASS_GetInfo(BASS_INFO info) {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        info.freq = outputRate;
        return ok();
    }

    /**
     * Any option and value are stored as given, whereas BASS applies the setting and fails with
     * BASS_ERROR_ILLTYPE for an option it does not know.
     */
    public static synchronized boolean BASS_SetConfig(int option, int value) {
        config.put(option, value);
        return ok();
    }

    /**
     * Only BASS_CONFIG_FLOAT and options stored by BASS_SetConfig have a value; BASS answers each
     * option it knows with its current or default setting.
     */
    public static synchronized int BASS_GetConfig(int option) {
        Integer value = config.get(option);
        if (value == null) {
            fail(BASS_ERROR_ILLTYPE);
            return -1;
        }
        ok();
        return value;
    }

    /**
     * The volume is only stored and changes no output, whereas BASS sets the device's output
     * level.
     */
    public static synchronized boolean BASS_SetVolume(float value) {
        if (!initialized) {
            return fail(BASS_ERROR_INIT);
        }
        if (!(value >= 0f && value <= 1f)) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        volume = value;
        return ok();
    }

    /**
     * Loads nothing and ignores flags: any existing file gets a handle, whereas BASS loads the
     * file as a plugin library and fails when it is not one.
     */
    public static synchronized int BASS_PluginLoad(String file, int flags) {
        if (plugins.containsKey(file)) {
            fail(BASS_ERROR_ALREADY);
            return 0;
        }
        if (!new File(file).isFile()) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        plugins.put(file, nextHandle);
        ok();
        return nextHandle++;
    }

    /**
     * Offset and length are ignored and the whole file is measured from its header only, whereas
     * BASS opens just the given part of the file and decodes its audio.
     */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        if (!initialized) {
            fail(BASS_ERROR_INIT);
            return 0;
        }
        File f = new File(file);
        if (!f.isFile() || !f.canRead()) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        long[] format; // rate, channels, frames
        AudioFile audioFile = null;
        try {
            format = readWav(f);
            if (format == null) {
                audioFile = AudioFileIO.read(f);
                AudioHeader h = audioFile.getAudioHeader();
                int rate = h.getSampleRateAsNumber();
                String ch = h.getChannels() == null ? "" : h.getChannels().trim();
                int chans = ch.matches("\\d+") ? Integer.parseInt(ch) : ch.toLowerCase().contains("mono") ? 1 : 2;
                Long samples = h.getNoOfSamples();
                format = new long[]{rate, chans, samples != null && samples > 0 ? samples : Math.round(h.getPreciseTrackLength() * rate)};
            }
        } catch (IOException e) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        } catch (Exception e) {
            fail(e instanceof IllegalStateException ? BASS_ERROR_CODEC : BASS_ERROR_FILEFORM);
            return 0;
        }
        if (format[0] <= 0 || format[1] <= 0) {
            fail(BASS_ERROR_FILEFORM);
            return 0;
        }
        synchronized (BASS.class) {
            Chan c = new Chan((int) format[0], (int) format[1], flags & (BASS_SAMPLE_FLOAT | BASS_STREAM_DECODE), false);
            c.file = f;
            c.audioFile = audioFile;
            c.frames = format[2];
            channels.put(c.handle, c);
            ok();
            return c.handle;
        }
    }

    // {rate, channels, frames} from a RIFF/WAVE header, or null when the file is not one.
    // Throws IllegalStateException for a codec other than PCM or float.
    private static long[] readWav(File f) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] b = new byte[16];
            if (in.length() < 12) {
                return null;
            }
            in.readFully(b, 0, 12);
            if (!"RIFF".equals(new String(b, 0, 4, StandardCharsets.US_ASCII))
                    || !"WAVE".equals(new String(b, 8, 4, StandardCharsets.US_ASCII))) {
                return null;
            }
            long rate = 0, chans = 0, align = 0;
            while (in.getFilePointer() + 8 <= in.length()) {
                in.readFully(b, 0, 8);
                String id = new String(b, 0, 4, StandardCharsets.US_ASCII);
                long size = le(b, 4, 4), next = in.getFilePointer() + size + (size & 1);
                if (id.equals("fmt ") && size >= 16) {
                    in.readFully(b, 0, 16);
                    long codec = le(b, 0, 2);
                    if (codec != 1 && codec != 3 && codec != 0xfffe) {
                        throw new IllegalStateException("codec " + codec);
                    }
                    chans = le(b, 2, 2);
                    rate = le(b, 4, 4);
                    align = le(b, 12, 2);
                } else if (id.equals("data") && align > 0) {
                    return new long[]{rate, chans, Math.min(size, in.length() - in.getFilePointer()) / align};
                }
                in.seek(next);
            }
            return new long[]{0, 0, 0};
        }
    }

    private static long le(byte[] b, int at, int n) {
        long v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = v << 8 | (b[at + i] & 0xff);
        }
        return v;
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        free(c);
        return ok();
    }

    public static synchronized boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        info.freq = c.freq;
        info.chans = c.chans;
        info.flags = c.flags;
        return true;
    }

    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (c.decode()) {
            return fail(BASS_ERROR_DECODE);
        }
        if (restart) {
            c.pos = 0;
        }
        c.ended = false;
        c.state = BASS_ACTIVE_PLAYING;
        return true;
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (c.decode()) {
            return fail(BASS_ERROR_DECODE);
        }
        if (c.state != BASS_ACTIVE_PLAYING) {
            return fail(BASS_ERROR_NOPLAY);
        }
        c.state = BASS_ACTIVE_PAUSED;
        return true;
    }

    public static synchronized boolean BASS_ChannelStop(int handle) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (c.decode()) {
            c.ended = true;
        }
        c.state = BASS_ACTIVE_STOPPED;
        return true;
    }

    public static synchronized int BASS_ChannelIsActive(int handle) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return BASS_ACTIVE_STOPPED;
        }
        if (c.decode()) {
            return c.ended ? BASS_ACTIVE_STOPPED : BASS_ACTIVE_PLAYING;
        }
        return c.state;
    }

    /**
     * Locks nothing and only checks the handle, whereas BASS holds off the channel's processing
     * until it is unlocked.
     */
    public static synchronized boolean BASS_ChannelLock(int handle, boolean lock) {
        return get(handle) != null;
    }

    // A mixer has no length of its own: it gives its current source's, in the mixer's bytes.
    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Chan c = get(handle);
        if (c == null) {
            return -1;
        }
        if (mode == BASS_POS_BYTE && !c.mixer) {
            return c.length();
        }
        for (Chan s : c.inputs) {
            if (mode == BASS_POS_BYTE && !s.ended) {
                return Math.round((double) s.frames / s.freq * c.freq) * c.frame();
            }
        }
        fail(BASS_ERROR_NOTAVAIL);
        return -1;
    }

    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return -1;
        }
        if (mode != BASS_POS_BYTE) {
            fail(BASS_ERROR_NOTAVAIL);
            return -1;
        }
        return (long) (c.pos / c.frame()) * c.frame();
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (mode != BASS_POS_BYTE) {
            return fail(BASS_ERROR_NOTAVAIL);
        }
        if (pos < 0 || !c.mixer && pos > c.length()) {
            return fail(BASS_ERROR_POSITION);
        }
        c.pos = pos / c.frame() * c.frame();
        c.ended = false;
        return true;
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Chan c = get(handle);
        return c == null ? -1 : Math.round(pos * c.freq) * c.frame();
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Chan c = get(handle);
        return c == null ? -1 : (double) pos / c.frame() / c.freq;
    }

    public static synchronized boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatValue value) {
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        Float v = c.attribs.get(attrib);
        if (v == null) {
            return fail(BASS_ERROR_ILLTYPE);
        }
        value.value = v;
        return true;
    }

    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        update();
        Chan c = get(handle);
        if (c == null) {
            return false;
        }
        if (!c.attribs.containsKey(attrib)) {
            return fail(BASS_ERROR_ILLTYPE);
        }
        if (Float.isNaN(value) || attrib == BASS_ATTRIB_FREQ && value < 0) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        // A rate of 0 means the channel's own rate
        c.attribs.put(attrib, attrib == BASS_ATTRIB_FREQ && value == 0 ? c.freq : value);
        return true;
    }

    /**
     * The priority is ignored and the effect alters no sound; only its parameter struct is kept,
     * and only the four types known to BASS_FX.paramsOf are accepted.
     */
    public static synchronized int BASS_ChannelSetFX(int handle, int type, int priority) {
        Chan c = get(handle);
        if (c == null) {
            return 0;
        }
        Class<?> params = BASS_FX.paramsOf(type);
        if (params == null) {
            fail(BASS_ERROR_ILLTYPE);
            return 0;
        }
        Fx fx = new Fx();
        fx.chan = c;
        fx.params = params;
        effects.put(nextHandle, fx);
        return nextHandle++;
    }

    public static synchronized boolean BASS_ChannelRemoveFX(int handle, int fx) {
        Fx f = effects.get(fx);
        if (f == null || f.chan.handle != handle) {
            return fail(BASS_ERROR_HANDLE);
        }
        effects.remove(fx);
        return ok();
    }

    public static synchronized boolean BASS_FXSetParameters(int handle, Object params) {
        Fx f = effects.get(handle);
        if (f == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        if (!f.params.isInstance(params)) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        try {
            Object copy = f.params.getDeclaredConstructor().newInstance();
            copyFields(params, copy);
            f.values.put(band(params), copy);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return ok();
    }

    public static synchronized boolean BASS_FXGetParameters(int handle, Object params) {
        Fx f = effects.get(handle);
        if (f == null) {
            return fail(BASS_ERROR_HANDLE);
        }
        Object kept = f.values.get(band(params));
        if (!f.params.isInstance(params) || kept == null) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        copyFields(kept, params);
        return ok();
    }

    private static int band(Object params) {
        return params instanceof BASS_FX.BASS_BFX_PEAKEQ ? ((BASS_FX.BASS_BFX_PEAKEQ) params).lBand : 0;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The param argument is ignored, and only BASS_SYNC_END syncs are ever called (from end); BASS
     * also fires the other sync types, such as position syncs at the byte given in param.
     */
    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Chan c = get(handle);
        if (c == null) {
            return 0;
        }
        Sync s = new Sync();
        s.type = type;
        s.proc = proc;
        s.user = user;
        c.syncs.put(nextHandle, s);
        return nextHandle++;
    }

    public static synchronized boolean BASS_ChannelRemoveSync(int handle, int sync) {
        Chan c = get(handle);
        return c != null && (c.syncs.remove(sync) != null || fail(BASS_ERROR_HANDLE));
    }

    // Decoding gives silence and moves the position on; the END syncs run on the caller's thread.
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        int n;
        synchronized (BASS.class) {
            Chan c = get(handle);
            if (c == null) {
                return -1;
            }
            if (!c.decode()) {
                fail(BASS_ERROR_NOTAVAIL);
                return -1;
            }
            if (c.ended) {
                fail(BASS_ERROR_ENDED);
                return -1;
            }
            long at = (long) c.pos;
            // length is taken as a plain byte count, whereas BASS reads flags such as
            // BASS_DATA_AVAILABLE or the FFT requests from its top bits.
            n = (int) Math.min(Math.min(length, buffer.capacity()) / c.frame() * c.frame(), c.length() - at);
            for (int i = 0; i < n; i++) {
                buffer.put(i, (byte) 0);
            }
            c.pos = at + n;
            if (c.pos >= c.length()) {
                end(c);
            }
        }
        fireDue();
        return n;
    }
}

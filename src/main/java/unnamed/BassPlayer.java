/*
 * Plays songs through the BASS audio library for a music service, keeping one decoded tempo stream
 * per song and, when gapless playback is on, routing it through a mixer stream that can also hold
 * the next song. initDevice and initBass pick the output sample rate, preferring a USB DAC's best
 * stereo format on newer Android, and must run through start before any stream is made, because
 * the flags they return go into every createStream call. play requests audio focus, builds the
 * streams and hands start-up to resumePlayback, which onAudioFocusChange drives as well.
 * applyEffects layers equalizer, compressor, pan, reverb, gain and damping onto whichever stream
 * is audible, and notifyStateChanged reschedules the cross fade after each state change.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioMixerAttributes;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import com.draravel.omnia.MainApplication;
import com.draravel.omnia.PendingIntentReceiver;
import com.draravel.omnia.model.Song;
import com.draravel.omnia.music.MusicService;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;
import com.un4seen.bass.BASSmix;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One object serves as the playback controller, the audio focus listener and the callback target,
 * so the focus request, the noisy receiver and the sync callbacks all lead back to this instance
 * and its shared fields.
 */
public final class BassPlayer implements PlaybackController, AudioManager.OnAudioFocusChangeListener, PlaybackCallbacks {

    /**
     * Reset to null at the start of every initDevice call and set only when a USB route with
     * usable mixer attributes was found on API 34 or later.
     */
    public static AudioFeature usbDevice;

    // Usable mixer attributes per USB device product name
    public static final ArrayMap attributesCache = new ArrayMap<>();

    /**
     * Kept from play so that stop can abandon exactly the request that was granted.
     */
    public AudioFocusRequestCompat focusRequest;
    /**
     * Playback position in milliseconds, used whenever BASS cannot report one and as the target
     * that resumePlayback restores.
     */
    public int position;
    /**
     * Holds the decimal text of the playing song's id; play compares it with the new song's id to
     * decide whether to load a saved position.
     */
    public String currentId;
    public String nextId;
    public Song currentSong;
    public Song nextSong;
    public MusicService musicService;
    /**
     * Volatile flag that guards the noisy receiver so that play, resumePlayback, pausePlayback and
     * stop never register it twice or unregister it when it is absent.
     */
    public volatile boolean receiverRegistered;
    /**
     * Set by play and by a regain of focus after a focus pause; resumePlayback clears it once
     * focus allows the start, and it stays set while focus is missing.
     */
    public boolean playPending;

    // Sample flags for new streams, see initDevice
    public int deviceFlags = 256;
    public int channel = 0; // The current playing stream

    public int nextChannel = 0;  // The stream for the next song if the playback is gapless

    public int mixerStream = 0; // If it's gapless then both 'channel' and 'nextChannel' are in the mixerStream

    public int fadeStream = 0; // The stream that the 'channel' will fade into

    // 1 initial, 2 stopped, 3 paused, 4 playing
    public int state = 1;
    // 0 no focus, 1 ducked, 2 focus gained
    public int focusState = 0;
    /**
     * True only after a loss of focus interrupted active playback; pause and stop clear it, so a
     * user pause is not undone when focus returns.
     */
    public boolean pausedByFocus = false;

    /**
     * Receives the broadcast sent when audio is about to move to the phone speaker; the receiver
     * is registered only while playback runs.
     */
    public final IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
    /**
     * freeStream looks up a tempo stream here and drops it; freeing the tempo stream frees its
     * recorded source too.
     */
    public final ConcurrentHashMap tempoStreams = new ConcurrentHashMap<>();   // tempo stream -> the source stream it was created from

    /**
     * Maps each stream to the sync handle registerSyncCallback set on it; freeStream drops the
     * entry together with the stream.
     */
    public final ConcurrentHashMap syncHandles = new ConcurrentHashMap<>();    // The sync callback on the streams
    public final NoisyReceiver noisyReceiver = new NoisyReceiver(1, this);
    /**
     * Posted with a delay by scheduleCrossFade and removed again by prepareNextTrack and
     * scheduleCrossFade, so at most one pending run exists on this handler.
     */
    public final CrossFadeRunnable crossFadeTask = new CrossFadeRunnable(this);

    public final MusicService service;
    public final Handler handler;
    public final AudioManager audioManager;
    public final EffectState effects;

    /**
     * The handler is bound to the looper of the thread that constructs the player, and every
     * delayed cross fade and posted task runs there.
     */
    public BassPlayer(MusicService service) {
        this.service = service;
        this.handler = new Handler();
        this.audioManager = (AudioManager) service.getSystemService("audio");
        // Each effect family gets its own stream-to-FX-handle table, so applyEffects can remove
        // the previous instance on a given stream before it adds a new one.
        EffectState effects = new EffectState();
        effects.eqFxIds = new SparseIntArray();
        effects.compressorFxIds = new SparseIntArray();
        effects.reverbFxIds = new SparseIntArray();
        effects.dampFxIds = new SparseIntArray();
        effects.gainInfo = null;
        effects.docRef = new MultiHolder(service, 1);
        this.effects = effects;
    }

    /**
     * Returns the 32-bit stereo attributes of the device if any exist, else the packed 24-bit
     * stereo ones, else an empty list. With supported entries of 32-bit stereo at 48000 and 96000
     * plus 24-bit stereo at 44100, only the two 32-bit ones remain.
     */
    public static List getUsableMixerAttributes(AudioManager manager, AudioDeviceInfo info) {
        if (manager == null) {
            // A null manager yields a fresh empty list that is not cached, so a later call with a
            // manager still queries the device.
            return new ArrayList<>();
        }

        CharSequence productName = info.getProductName();
        ArrayMap cache = attributesCache;
        List cached = (List) cache.get(productName);
        // Results are cached per product name for the life of the process, including empty lists,
        // so a device with no usable format is not queried again.
        if (cached != null) {
            return cached;
        }

        // The linked set keeps the order the platform reported while dropping entries that compare
        // equal.
        Set uniqueAttributes = new LinkedHashSet<>();
        List supported = manager.getSupportedMixerAttributes(info);
        if (supported != null && !supported.isEmpty()) {
            // 22: 32 bit PCM, 21: packed 24 bit PCM
            boolean has32Bit = false;
            Iterator iterator = supported.iterator();
            while (iterator.hasNext()) {
                if (((AudioMixerAttributes) iterator.next()).getFormat().getEncoding() == 22) {
                    has32Bit = true;
                    break;
                }
            }

            boolean has24Bit = false;
            // The 24-bit search runs only without 32-bit support, so at most one of the two flags
            // ends up true and the filter below keeps a single encoding.
            if (!has32Bit) {
                Iterator iterator1 = supported.iterator();
                while (iterator1.hasNext()) {
                    if (((AudioMixerAttributes) iterator1.next()).getFormat().getEncoding() == 21) {
                        has24Bit = true;
                        break;
                    }
                }
            }

            if (has24Bit || has32Bit) {
                // Keep the stereo attributes of the best encoding only
                for (AudioMixerAttributes attributes : (List<AudioMixerAttributes>) supported) {
                    if (attributes.getFormat().getChannelMask() != 12
                            || has32Bit && attributes.getFormat().getEncoding() != 22
                            || has24Bit && attributes.getFormat().getEncoding() != 21) {
                        continue;
                    }
                    uniqueAttributes.add(attributes);
                }
            }
        }

        ArrayList finalList = new ArrayList<>(uniqueAttributes);
        // The cache key is read again from the device rather than reused, and the list stored is
        // the same object later returned from the cache.
        cache.put(info.getProductName(), finalList);
        return finalList;
    }

    // Initializes the BASS output and returns the sample flags for new streams (floating point when supported)
    public static int initDevice(Context context) {
        // A stored rate of 0 means no preference; every branch below then falls back to the
        // device's native rate, or to a USB DAC's rate when one is chosen.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int sampleRate = preferences.getInt("sampleRate", 0);
        usbDevice = null;
        if (Build.VERSION.SDK_INT >= 34) {
            if (preferences.getBoolean("dac", true)) {
                MediaRouter router = (MediaRouter) context.getSystemService("media_router");
                AudioFeature device = null;
                if (router != null) {
                    MediaRouter.RouteInfo route = router.getDefaultRoute();
                    // Only the default media route named USB, case ignored, counts as a DAC; any
                    // other route keeps the normal output path.
                    if (route != null && route.getName() != null
                            && "USB".equalsIgnoreCase(route.getName().toString())) {
                        AudioDeviceInfo info = AppUtils.findOutputDevice(context);
                        if (info != null) {
                            AudioManager manager = (AudioManager) context.getSystemService("audio");
                            int maxSampleRate = 0;
                            int bestSampleRate = 0;
                            AudioMixerAttributes best = null;
                            for (AudioMixerAttributes attributes : (List<AudioMixerAttributes>) getUsableMixerAttributes(manager, info)) {
                                int rate = attributes.getFormat().getSampleRate();
                                maxSampleRate = Math.max(rate, maxSampleRate);
                                // Without a preferred rate take the highest one, else move towards the preferred rate
                                if (sampleRate == 0 ? rate > bestSampleRate
                                        : rate == sampleRate
                                        || (bestSampleRate > sampleRate ? rate > sampleRate && rate < bestSampleRate
                                        : bestSampleRate < sampleRate && rate > bestSampleRate)) {
                                    best = attributes;
                                    bestSampleRate = rate;
                                }
                            }
                            if (best != null) {
                                device = new AudioFeature(maxSampleRate, bestSampleRate,
                                        info.getProductName() == null ? Build.MODEL : info.getProductName().toString());
                                // The preferred mixer attributes are pushed to the platform only
                                // when the DAC offers more than 48000, so ordinary devices keep
                                // the system mixer's defaults.
                                if (maxSampleRate > 48000) {
                                    manager.setPreferredMixerAttributes(
                                            new AudioAttributes.Builder().setUsage(1).build(), info, best);
                                }
                                Logger2.logInfo("Detected USB Audio device: " + device);
                            }
                        }
                    }
                }
                if (device == null) {
                    if (sampleRate == 0) {
                        sampleRate = DefaultOutput.getNativeSampleRate(context);
                    }
                } else {
                    // Once a DAC is chosen its rate replaces any stored preference.
                    sampleRate = device.sampleRate;
                    usbDevice = device;
                    if (device.maxSampleRate > 48000) {
                        AppUtils.showErrorToast(context, "USB DAC: " + AppUtils.formatKilohertz(sampleRate), null, false);
                    }
                }
            } else {
                // With the DAC option off, preferred mixer attributes left from an earlier run are
                // cleared so the platform mixer returns to its defaults.
                AudioDeviceInfo info = AppUtils.findOutputDevice(context);
                if (info != null) {
                    AudioManager manager = (AudioManager) context.getSystemService("audio");
                    AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).build();
                    if (manager.getPreferredMixerAttributes(attributes, info) != null) {
                        manager.clearPreferredMixerAttributes(attributes, info);
                    }
                }
                if (sampleRate == 0) {
                    sampleRate = DefaultOutput.getNativeSampleRate(context);
                }
            }
        } else if (sampleRate == 0) {
            sampleRate = DefaultOutput.getNativeSampleRate(context);
        }

        boolean mono = preferences.getBoolean("mono", false);
        boolean force16Bit = preferences.getBoolean("force16bit", false);
        int outputMethod = preferences.getInt("outputMethod", 0);
        // Output method 0 means automatic: API 27 and later get method 3, API 26 gets method 2,
        // and older releases get method 2 only for the three manufacturers listed, else method 1.
        if (outputMethod == 0) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 27) {
                outputMethod = 3;
            } else if (sdk < 26) {
                String manufacturer = DefaultOutput.manufacturer;
                if (!manufacturer.contains("xiaomi") && !manufacturer.contains("sony") && !manufacturer.contains("oneplus")) {
                    outputMethod = 1;
                } else {
                    outputMethod = 2;
                }
            } else {
                outputMethod = 2;
            }
        }

        int flags;
        // The flags start from the mono and 16-bit preferences and are rebuilt identically for the
        // retry, so only the output method differs between the two attempts.
        if (mono) {
            flags = 2;
        } else {
            flags = 0;
        }
        if (force16Bit) {
            flags |= 8;
        }

        // Freeing first lets initDevice run again on a device that is already set up, for instance
        // when start is called a second time.
        BASS.BASS_Free();
        if (outputMethod == 3) {
            BASS.BASS_SetConfig(67, 1);
        } else {
            if (outputMethod == 2) {
                flags |= 0x20000;
            }
            BASS.BASS_SetConfig(67, 0);
        }

        boolean initialized = initBass(sampleRate, flags);
        // The retry swaps the output method: a first try with method 1 or 2 moves to method 3 on
        // API 27 and later; below that, method 1 moves to method 2 and method 2 falls back to
        // method 1 because the config value stays 0 and the extra flag is left out; method 3
        // always falls back to method 1.
        if (!initialized) {
            // Retry with the other output method
            BASS.BASS_Free();
            int retryFlags;
            if (mono) {
                retryFlags = 2;
            } else {
                retryFlags = 0;
            }
            if (force16Bit) {
                retryFlags |= 8;
            }
            if (outputMethod != 3) {
                if (Build.VERSION.SDK_INT >= 27) {
                    BASS.BASS_SetConfig(67, 1);
                } else if (outputMethod != 2) {
                    retryFlags |= 0x20000;
                }
            } else {
                BASS.BASS_SetConfig(67, 0);
            }
            initialized = initBass(sampleRate, retryFlags);
        }

        // A failure reporting that BASS is already running is tolerated and the existing output is
        // used; any other failure after both attempts aborts start with the code and rate in the
        // message.
        if (!initialized) {
            int error = BASS.BASS_ErrorGetCode();
            // 14: already initialized
            if (error != 14) {
                throw new IllegalStateException("Cannot initialize device with error code " + error + " and sample rate " + sampleRate);
            }
        }

        // Every other library packaged next to the BASS core is offered to it as a plugin; the
        // return value is ignored, so libraries that are not plugins are just skipped.
        String nativeLibraryDir = context.getApplicationInfo().nativeLibraryDir;
        String[] libraries = new File(nativeLibraryDir).list();
        if (libraries != null) {
            for (String library : libraries) {
                if (!"libbass.so".equals(library)) {
                    BASS.BASS_PluginLoad(nativeLibraryDir + "/" + library, 0);
                }
            }
        }

        Logger2.logInfo("Fx version: " + BASS_FX.BASS_FX_GetVersion());
        // When the float check fails the config is changed and 0 is returned, so createStream then
        // makes streams without the 256 flag.
        if (BASS.BASS_GetConfig(54) == 0) {
            Logger2.logInfo("Float configuration is not supported.");
            BASS.BASS_SetConfig(9, 1);
            return 0;
        }
        return 256;
    }

    // Falls back to other sample rates while the format is not supported (error 6)
    public static boolean initBass(int sampleRate, int flags) {
        // The first three attempts share the extra 0x4000 flag; the rate-0 attempt uses the
        // caller's flags alone.
        int requestedFlags = flags | 0x4000;
        boolean initialized = BASS.BASS_Init(-1, sampleRate, requestedFlags);
        // Each later attempt runs only while the last error is still the unsupported-format code,
        // so any other error ends the fallbacks at once. A refused 192000 tries rate 0, then
        // 44100, then 48000; a refused 44100 skips the 44100 attempt.
        if (!initialized && BASS.BASS_ErrorGetCode() == 6) {
            initialized = BASS.BASS_Init(-1, 0, flags);
        }

        if (!initialized && sampleRate != 44100 && BASS.BASS_ErrorGetCode() == 6) {
            initialized = BASS.BASS_Init(-1, 44100, requestedFlags);
        }

        if (!initialized && sampleRate != 48000 && BASS.BASS_ErrorGetCode() == 6) {
            return BASS.BASS_Init(-1, 48000, requestedFlags);
        }

        return initialized;
    }

    /**
     * Stops and frees the stream that the current song fades into, but only when BASS reports it
     * in one of the two states isChannelActive also accepts.
     */
    public final void stopFadeStream() {
        try {
            int fadeStream = this.fadeStream;
            if (fadeStream != 0) {
                int active = BASS.BASS_ChannelIsActive(fadeStream);
                if (active == 1 || active == 2) {
                    BASS.BASS_ChannelStop(this.fadeStream);
                    this.freeStream(this.fadeStream);
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }

        // The field is reset whether or not the stream was active and even after a caught failure,
        // so later calls never see a stale handle.
        this.fadeStream = 0;
    }

    /**
     * For a tempo stream created by createStream the stream is freed, which frees its recorded
     * source, and the mapping dropped. Any other handle is freed directly. The sync entry for the
     * handle is removed in both cases.
     */
    public final void freeStream(int stream) {
        Integer key = stream;
        ConcurrentHashMap streams = this.tempoStreams;
        // A tempo stream is known by having a recorded source; the mapping is removed only for
        // those, while other handles only lose their sync entry.
        Integer source = (Integer) streams.get(key);
        if (source != null) {
            BASS.BASS_StreamFree(stream);
            streams.remove(Integer.valueOf(stream));
        } else {
            BASS.BASS_StreamFree(stream);
        }

        this.syncHandles.remove(Integer.valueOf(stream));
    }

    /**
     * Cross fade is off whenever the stored speed differs from 1.0, even with the crossFade
     * preference on, so changed speed always plays without fades.
     */
    public final boolean isCrossFadeEnabled() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.service);

        boolean crossFade = preferences.getBoolean("crossFade", false);

        boolean speedChanged = 1.0F != preferences.getFloat("speed", 1.0F);

        return crossFade && !speedChanged;
    }

    /** While the queue is one album, its album gain applies (gainSource "auto"). */
    public final void setAlbumMode(boolean albumMode) {
        this.effects.useAlbumGain = albumMode;
        // Only the gain section of applyEffects is rerun, since the album flag affects nothing
        // else.
        this.applyEffects(4);
    }

    /**
     * With gapless and cross fade both on, this only reschedules the fade; with gapless alone it
     * clears the envelope on each non-zero mixer source by passing an empty node list, so a fade
     * set up earlier stops shaping the volume.
     */
    public final void clearEnvelopes() {
        this.stopFadeStream();
        if (this.supportsGapless() && this.isCrossFadeEnabled()) {
            this.scheduleCrossFade();
            return;
        }
        if (this.supportsGapless()) {
            BASSmix.BASS_MIXER_NODE[] nodes = new BASSmix.BASS_MIXER_NODE[0];
            int channel = this.channel;
            if (channel != 0) {
                BASSmix.BASS_Mixer_ChannelSetEnvelope(channel, 2, nodes, 0);
            }

            int nextChannel = this.nextChannel;
            if (nextChannel != 0) {
                BASSmix.BASS_Mixer_ChannelSetEnvelope(nextChannel, 2, nodes, 0);
            }
        }
    }

    /**
     * Any pending cross fade is cancelled first; it is scheduled again only while playing with
     * gapless and cross fade enabled, and pausing or stopping also drops the fade stream.
     */
    public final void prepareNextTrack() {
        this.handler.removeCallbacks(this.crossFadeTask);
        int state = this.state;
        if (state == 4) {
            if (PreferenceManager.getDefaultSharedPreferences(this.service).getBoolean("gaplessPlayback", true)
                    && this.isCrossFadeEnabled()) {
                this.stopFadeStream();
                this.scheduleCrossFade();
            }
        } else if (state == 3 || state == 2) {
            this.stopFadeStream();
        }
    }

    /**
     * Every state change reschedules the cross fade from the current position before the service
     * hears about it, so a seek or resume moves the fade time too.
     */
    public final void notifyStateChanged() {
        this.prepareNextTrack();
        MusicService musicService = this.musicService;
        if (musicService != null) {
            musicService.onStateChanged(BitUtils.toState(this.state));
        }
    }

    @Override
    public final boolean isConnected() {
        return true;
    }

    /**
     * Speed is mapped to a percentage change of tempo: 1.25 gives 25 and 0.5 gives -50. Pitch is
     * the stored integer as a float.
     */
    public final void applySpeedAndPitch() {
        if (this.channel != 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.service);
            float speed = preferences.getFloat("speed", 1.0F);
            float pitch = preferences.getInt("pitch", 0);
            float tempo = speed * 100.0F - 100.0F;
            BASS.FloatValue currentTempo = new BASS.FloatValue();
            BASS.FloatValue currentPitch = new BASS.FloatValue();
            // 65536: tempo, 65537: pitch
            BASS.BASS_ChannelGetAttribute(this.channel, 65536, currentTempo);
            BASS.BASS_ChannelGetAttribute(this.channel, 65537, currentPitch);
            // Attributes are written, and the follow-up task run, only when tempo or pitch really
            // changed, so repeated calls from play cost only the two reads.
            if (currentTempo.value != tempo || pitch != currentPitch.value) {
                BASS.BASS_ChannelSetAttribute(this.channel, 65536, tempo);
                BASS.BASS_ChannelSetAttribute(this.channel, 65537, pitch);
                TaskRunnable3 task = new TaskRunnable3(3, this);
                // The task runs at once on the main thread and is posted to this player's handler
                // from any other thread.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    task.run();
                    return;
                }
                this.handler.post(task);
            }
        }
    }

    /**
     * Despite the name this is the single reaction to focus and play requests: with no focus it
     * pauses running playback, with ducked focus and reduceVolume on it sets global volume to 0.2,
     * else to 1.0, and only then does a pending play start.
     */
    public final void resumePlayback() {
        MusicService service = this.service;
        int focusState = this.focusState;
        if (focusState == 0) {
            if (this.state == 4) {
                this.pausePlayback();
            }
        } else {
            if (focusState == 1 && PreferenceManager.getDefaultSharedPreferences(service).getBoolean("reduceVolume", true)) {
                BASS.BASS_SetVolume(0.2F);
            } else {
                BASS.BASS_SetVolume(1.0F);
            }
            if (this.playPending) {
                // With no running service, the play is handed to a new one as a command and
                // focus is released here instead of starting the channel.
                if (MainApplication.getMusicService() == null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        PendingIntentReceiver.sendCommand(service, "play");
                    } else {
                        Intent intent = new Intent(service, MusicService.class);
                        intent.setAction("com.draravel.omnia.cmd");
                        intent.putExtra("command", "play");
                        service.startService(intent);
                    }
                    this.audioManager.abandonAudioFocus(this);
                } else if (!this.isChannelActive()) {
                    ArrayList queue = service.playQueue;
                    int index = service.queuePosition;
                    Song song;
                    // An index outside the queue leaves song null, which takes the resume branch
                    // for whatever channel is loaded.
                    if (index >= 0 && index < queue.size()) {
                        song = (Song) queue.get(index);
                    } else {
                        song = null;
                    }
                    Song current = this.currentSong;
                    if (song != null && !TextUtils.equals(song.path, current != null ? current.path : null)) {
                        // The queue moved on to another song
                        service.playCurrent();
                    } else {
                        // The position is restored when BASS cannot report one, shown by -1, or
                        // when the stored milliseconds differ from the live position, as after a
                        // seek while paused.
                        boolean restorePosition = BASS.BASS_ChannelGetPosition(this.channel, 0) == -1L
                                || this.position != this.getCurrentPosition();
                        if (this.mixerStream != 0 && this.supportsGapless()) {
                            if (restorePosition) {
                                int channel = this.channel;
                                // In gapless mode the source is positioned before the mixer starts
                                // and the mixer is positioned after; both byte offsets come from
                                // the source channel's conversion of the stored milliseconds.
                                BASS.BASS_ChannelSetPosition(channel, BASS.BASS_ChannelSeconds2Bytes(channel, this.position / 1000.0), 0);
                            }
                            BASS.BASS_ChannelPlay(this.mixerStream, false);
                            if (restorePosition) {
                                BASS.BASS_ChannelSetPosition(this.mixerStream,
                                        BASS.BASS_ChannelSeconds2Bytes(this.channel, this.position / 1000.0), 0);
                            }
                        } else {
                            if (restorePosition) {
                                int channel = this.channel;
                                BASS.BASS_ChannelSetPosition(channel, BASS.BASS_ChannelSeconds2Bytes(channel, this.position / 1000.0), 0);
                            }
                            BASS.BASS_ChannelPlay(this.channel, false);
                        }
                        this.state = 4;
                        // Registration failures are swallowed and the flag set anyway, so stop and
                        // pause later try to unregister once and swallow that error too.
                        if (!this.receiverRegistered) {
                            try {
                                this.service.registerReceiver(this.noisyReceiver, this.noisyFilter);
                            } catch (IllegalArgumentException e) {
                            }
                            this.receiverRegistered = true;
                        }
                    }
                }
                this.playPending = false;
            }
        }
        this.notifyStateChanged();
    }

    // The source stream is always decoded; the tempo stream frees it and is decoded too when it feeds the mixer
    public final int createStream(String path, boolean decode) {
        File file = new File(path);
        int stream;
        try {
            int flags = this.deviceFlags | 0x200000;
            stream = BASS.BASS_StreamCreateFile(file.getPath(), 0L, 0L, flags);
        } catch (Throwable e) {
            Logger2.reportException(e);
            stream = 0;
        }
        if (stream != 0) {
            int tempoStream = BASS_FX.BASS_FX_TempoCreate(stream, decode ? 2162688 : 65536);
            Integer key = tempoStream;
            Integer source = stream;
            // The tempo-to-source mapping lets freeStream recognise tempo streams later; callers
            // only ever see the tempo handle.
            this.tempoStreams.put(key, source);
            stream = tempoStream;
        }
        return stream;
    }

    @Override
    public final void pause() {
        // The focus flag is cleared after pausing, so a later regain of focus does not restart a
        // pause the user asked for.
        this.pausePlayback();
        this.pausedByFocus = false;
    }

    @Override
    public final void applyEffects(int type) {
        int stream;
        // Effects go on the mixer in gapless mode and on the channel otherwise, and the FX tables
        // are keyed by that handle, so a switch of mode keeps separate entries per stream.
        if (this.mixerStream != 0 && this.supportsGapless()) {
            stream = this.mixerStream;
        } else {
            stream = this.channel;
        }
        // Without any stream there is nothing to configure; the next play calls this again with
        // type 6.
        if (stream == 0) {
            return;
        }

        EffectState effects = this.effects;
        MultiHolder settings = effects.docRef;
        if (type == 1 || type == 6) {
            SparseIntArray compressorFxIds = effects.compressorFxIds;
            SparseIntArray eqFxIds = effects.eqFxIds;
            // A missing entry reads as 0, so the removal runs only when an effect was recorded for
            // this exact stream.
            int eqFx = eqFxIds.get(stream);
            if (eqFx != 0) {
                BASS.BASS_ChannelRemoveFX(stream, eqFx);
                eqFxIds.delete(stream);
            }

            int compressorFx = compressorFxIds.get(stream);
            if (compressorFx != 0) {
                BASS.BASS_ChannelRemoveFX(stream, compressorFx);
                compressorFxIds.delete(stream);
            }

            boolean eqEnabled = settings.isEqEnabled();
            SharedPreferences primary = (SharedPreferences) settings.primary;

            if (eqEnabled) {
                int eq = BASS.BASS_ChannelSetFX(stream, 65540, 4);
                // A compressor is added when any gain is applied
                boolean compress;
                if (eq == 0) {
                    Logger2.logError("FX: SetFx error for equalizer: " + BASS.BASS_ErrorGetCode(), null);
                    compress = false;
                } else {
                    eqFxIds.put(stream, eq);
                    int[] levels = MultiHolder.parseIntArray(primary.getString("current_levels", null));
                    int preamp = primary.getInt("preamp", 0);
                    compress = preamp != 0;
                    if (!compress) {
                        for (int level : levels) {
                            if (level != 0) {
                                compress = true;
                                break;
                            }
                        }
                    }

                    for (int band = 0; band < levels.length; band++) {
                        BASS_FX.BASS_BFX_PEAKEQ peakeq = new BASS_FX.BASS_BFX_PEAKEQ();
                        peakeq.lBand = band;
                        peakeq.fBandwidth = 1.0F;
                        peakeq.lChannel = -1;
                        peakeq.fCenter = MultiHolder.frequencies[band];
                        // Band gain is the band level plus the preamp, divided by ten: a level of
                        // 30 with a preamp of -10 gives a gain of 2.0.
                        peakeq.fGain = (levels[band] + preamp) / 10.0F;
                        if (!BASS.BASS_FXSetParameters(eq, peakeq)) {
                            Logger2.logError("FX: Set parameter error for equalizer: " +
                                    BASS.BASS_ErrorGetCode() + " on level " + band, null);
                        }
                    }
                }

                if (compress) {
                    int compressor = BASS.BASS_ChannelSetFX(stream, 65553, 1);
                    if (compressor == 0) {
                        Logger2.logError("FX: SetFx error for compressor: " + BASS.BASS_ErrorGetCode(), null);
                    } else {
                        compressorFxIds.put(stream, compressor);
                        BASS_FX.BASS_BFX_COMPRESSOR2 parameters = new BASS_FX.BASS_BFX_COMPRESSOR2();
                        parameters.fAttack = 10.0F;
                        parameters.fRatio = 3.0F;
                        parameters.fRelease = 200.0F;
                        parameters.fThreshold = -15.0F;
                        parameters.fGain = 10.0F;
                        parameters.lChannel = -1;
                        if (!BASS.BASS_FXSetParameters(compressor, parameters)) {
                            Logger2.logError("FX: Set parameter error for compressor: " + BASS.BASS_ErrorGetCode(), null);
                        }
                    }
                }
            }
        }

        float minVolume = 0.0F;
        // Balance is read as a float defaulting to 0 and set directly as the pan attribute.
        if (type == 2 || type == 6) {
            // 3: pan
            BASS.BASS_ChannelSetAttribute(stream, 3, ((SharedPreferences) settings.primary).getFloat("balance", 0.0F));
        }

        if (type == 3 || type == 6) {
            SparseIntArray reverbFxIds = effects.reverbFxIds;
            int reverbFx = reverbFxIds.get(stream);
            if (reverbFx != 0) {
                BASS.BASS_ChannelRemoveFX(stream, reverbFx);
                reverbFxIds.delete(stream);
            }

            if (settings.isReverbEnabled()) {
                int reverb = BASS.BASS_ChannelSetFX(stream, 65558, 3);
                if (reverb == 0) {
                    Logger2.logError("FX: SetFx error for freeverb: " + BASS.BASS_ErrorGetCode(), null);
                } else {
                    reverbFxIds.put(stream, reverb);
                    String preset = ((SharedPreferences) settings.primary).getString("current_reverb", null);
                    ItemStyle reverbSettings;
                    // An empty or missing preset string falls back to the default-built reverb
                    // settings instead of parsing.
                    if (TextUtils.isEmpty(preset)) {
                        reverbSettings = new ItemStyle(3, null, null);
                    } else {
                        reverbSettings = ItemStyle.parse(3, null, null, preset);
                    }

                    BASS_FX.BASS_BFX_FREEVERB freeverb = new BASS_FX.BASS_BFX_FREEVERB();
                    freeverb.fDryMix = reverbSettings.left;
                    freeverb.fWetMix = reverbSettings.top;
                    freeverb.fRoomSize = reverbSettings.right;
                    freeverb.fDamp = reverbSettings.bottom;
                    freeverb.fWidth = reverbSettings.scale;
                    // The reverb mode comes from the settings' visible flag, 1 when true and 0
                    // otherwise.
                    freeverb.lMode = reverbSettings.visible ? 1 : 0;
                    freeverb.lChannel = -1;
                    if (!BASS.BASS_FXSetParameters(reverb, freeverb)) {
                        Logger2.logError("FX: Set parameter error for freeverb: " +
                                BASS.BASS_ErrorGetCode(), null);
                    }
                }
            }
        }

        if (type == 4 || type == 6) {
            // 2: volume
            if (((SharedPreferences) settings.secondary).getBoolean("gainTags", false)) {
                GainInfo gainInfo = effects.gainInfo;
                if (gainInfo != null) {
                    float gain = gainInfo.trackGain;
                    float albumGain = gainInfo.albumGain;
                    SharedPreferences secondary = (SharedPreferences) settings.secondary;
                    int gainSource = secondary.getInt("gainSource", 0);
                    // gainSource 2 always takes the album gain and 1 always the track gain; any
                    // other value takes the album gain only in album mode and only when it is a
                    // number.
                    if (gainSource == 2 || gainSource != 1 && effects.useAlbumGain && !Float.isNaN(albumGain)) {
                        gain = albumGain;
                    }
                    int gainDefault = secondary.getInt("gainDefault", 0);
                    int gainPreamp = secondary.getInt("gainPreamp", 0);

                    // The stored values are tenths of a decibel added to the tag gain and turned
                    // into a linear factor: a track gain of -6.0 with gainPreamp 20 gives -4 dB
                    // and about 0.63; a missing gain with gainDefault -30 gives -3 dB and about
                    // 0.71.
                    float volume = (float) Math.pow(10.0,
                            (Float.isNaN(gain) ? gainDefault / 10.0F : gainPreamp / 10.0F + gain) / 20.0F);

                    if (!BASS.BASS_ChannelSetAttribute(stream, 2, !(volume < 0.0F) ? volume : minVolume)) {
                        Logger2.logError("FX: Set parameter error for volume: " +
                                BASS.BASS_ErrorGetCode(), null);
                    }
                } else {
                    BASS.BASS_ChannelSetAttribute(stream, 2, 1.0F);
                }
            } else {
                BASS.BASS_ChannelSetAttribute(stream, 2, 1.0F);
            }
        }

        if (type == 5 || type == 6) {
            SparseIntArray dampFxIds = effects.dampFxIds;
            int dampFx = dampFxIds.get(stream);
            if (dampFx != 0) {
                BASS.BASS_ChannelRemoveFX(stream, dampFx);
                dampFxIds.delete(stream);
            }

            // The damp effect is always removed and is added back only when gainAuto is on.
            SharedPreferences secondary = (SharedPreferences) settings.secondary;
            if (secondary.getBoolean("gainAuto", false)) {
                int damp = BASS.BASS_ChannelSetFX(stream, 65544, 2);
                if (damp == 0) {
                    Logger2.logError("FX: SetFx error for damp: " + BASS.BASS_ErrorGetCode(), null);
                    // Returning on failure skips only the parameter step, since damping is the
                    // last group.
                    return;
                }
                dampFxIds.put(stream, damp);
                BASS_FX.BASS_BFX_DAMP parameters = new BASS_FX.BASS_BFX_DAMP();
                int gainMode = secondary.getInt("gainMode", 0);
                // gainMode 1 and 2 select two fixed presets, mode 2 being the fastest and
                // strongest; any other value uses the gentlest one.
                if (gainMode != 1) {
                    if (gainMode != 2) {
                        parameters.fTarget = 0.92F;
                        parameters.fQuiet = 0.02F;
                        parameters.fRate = 0.01F;
                        parameters.fGain = 1.0F;
                        parameters.fDelay = 0.5F;
                    } else {
                        parameters.fTarget = 0.98F;
                        parameters.fQuiet = 0.04F;
                        parameters.fRate = 0.02F;
                        parameters.fGain = 2.0F;
                        parameters.fDelay = 0.2F;
                    }
                } else {
                    parameters.fTarget = 0.94F;
                    parameters.fQuiet = 0.03F;
                    parameters.fRate = 0.01F;
                    parameters.fGain = 1.0F;
                    parameters.fDelay = 0.35F;
                }

                if (!BASS.BASS_FXSetParameters(damp, parameters)) {
                    Logger2.logError("FX: Set parameter error for damp: " +
                            BASS.BASS_ErrorGetCode(), null);
                }
            }
        }
    }

    @Override
    public final void setCallback(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final boolean isPlaying() {
        // A pending play or a focus pause counts as playing, so the service keeps its playing
        // state while waiting for focus.
        return this.playPending || this.pausedByFocus || this.isChannelActive();
    }

    @Override
    public final void play(Song song) {
        MusicService service = this.service;
        this.playPending = true;
        // Focus is requested only when it is not already fully held; a ducked or lost state makes
        // a fresh request, and a refused request leaves focusState unchanged.
        if (this.focusState != 2) {
            try {
                AudioAttributesCompat attrs = new AudioAttributesCompat.Builder()
                        .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                        .build();

                Handler mainHandler = new Handler(Looper.getMainLooper());

                // Focus changes are delivered on the main looper, so onAudioFocusChange and
                // resumePlayback run on the main thread for them.
                AudioFocusRequestCompat request = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(attrs)
                        .setOnAudioFocusChangeListener(this, mainHandler)
                        .build();
                this.focusRequest = request;
                AudioManager audioManager = this.audioManager;
                if (audioManager == null) {
                    throw new IllegalArgumentException("AudioManager must not be null");
                }

                if (AudioManagerCompat.requestAudioFocus(audioManager, request) == 1) {
                    this.focusState = 2;
                }
            } catch (SecurityException e) {
                Logger2.reportException(e);
            }
        }
        if (!this.receiverRegistered) {
            try {
                this.service.registerReceiver(this.noisyReceiver, this.noisyFilter);
            } catch (IllegalArgumentException e) {
            }

            this.receiverRegistered = true;
        }

        String id = Long.toString(song.id);
        if (TextUtils.isEmpty(id)) {
            return;
        }

        String path = song.path;
        String filePath;
        // A path containing a scheme separator is treated as a URI and resolved to a file path,
        // falling back to the raw text when resolution returns nothing.
        if (path.contains(":/")) {
            Uri uri = Uri.parse(path);
            filePath = StorageUtils.getFilePath(this.service, uri);
            if (TextUtils.isEmpty(filePath)) {
                filePath = path;
            }
        } else {
            filePath = path;
        }

        // Only a change of song saves the outgoing song's resume point and loads a new start
        // position; replaying the same id keeps position as it is.
        boolean sameSong = TextUtils.equals(id, this.currentId);
        if (!sameSong) {
            ResumeStore.save(service, this.currentSong, this.getCurrentPosition());
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(service);
            boolean savePosition = preferences.getBoolean("savePosition", false);
            int minMinutes = preferences.getInt("playbackPosition", 10);
            int savedPosition = 0;
            // Long songs resume from their saved position
            if (savePosition && song.duration >= minMinutes * 60000) {
                SQLiteOpenHelper helper = service.getDatabaseHelper();
                if (helper != null) {
                    Cursor cursor = null;
                    try {
                        cursor = helper.getReadableDatabase().query("position", new String[]{"position"}, "data=?",
                                new String[]{song.path}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            savedPosition = cursor.getInt(0);
                        }
                    } catch (Throwable e) {
                        Logger2.reportException(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
            this.position = savedPosition;
            this.currentId = id;
        }

        // A paused same song with a live stream just resumes, skipping stream creation and the
        // position load.
        if (this.state == 3 && sameSong && (this.channel != 0 || this.mixerStream != 0)) {
            this.currentSong = song;
            this.resumePlayback();
            return;
        }

        // The old channel is freed before the new one is built, and the gain tags are read now so
        // applyEffects(6) below can use them.
        this.freeStream(this.channel);
        this.currentSong = song;
        this.effects.gainInfo = service.gainTagsHelper.readGainInfo(song.path);
        if (this.supportsGapless()) {
            this.channel = this.createStream(filePath, true);
            BASS.BASS_CHANNELINFO info = new BASS.BASS_CHANNELINFO();
            // The mixer takes the rate and channel count of the new song, so it is rebuilt for
            // every song.
            BASS.BASS_ChannelGetInfo(this.channel, info);
            this.freeStream(this.mixerStream);
            int mixer = this.mixerStream = BASSmix.BASS_Mixer_StreamCreate(info.freq, info.chans, 0x10000 | this.deviceFlags);
            int channel = this.channel;
            // The sync is set and the channel joined to the mixer before resumePlayback, which
            // starts the mixer because playPending was set above.
            if (channel != 0 && mixer != 0) {
                this.registerSyncCallback(channel, this.currentId);
                BASSmix.BASS_Mixer_StreamAddChannel(this.mixerStream, this.channel, 0);
                this.resumePlayback();
                this.applySpeedAndPitch();
                this.applyEffects(6);
            } else {
                MusicService musicService = this.musicService;
                if (musicService != null) {
                    musicService.onPlaybackError("Can't play the file " + filePath + " with error code " + BASS.BASS_ErrorGetCode());
                }
            }
        } else {
            // The non-gapless path plays the tempo stream directly and ends with a plain end sync
            // that is not recorded in syncHandles.
            this.mixerStream = 0;
            int stream = this.createStream(filePath, false);
            this.channel = stream;
            if (stream == 0) {
                MusicService musicService = this.musicService;
                if (musicService != null) {
                    musicService.onPlaybackError("Can't play the file " + filePath + " with error code " + BASS.BASS_ErrorGetCode());
                }
            } else {
                String currentId = this.currentId;
                // 2: end of the stream
                BASS.BASS_ChannelSetSync(stream, 2, 0L, new SyncCallback(this, currentId, 0), 0);
                this.resumePlayback();
                this.applySpeedAndPitch();
                this.applyEffects(6);
            }
        }
    }

    @Override
    public final void setState(int state) {
        this.state = state;
    }

    @Override
    public final void setNextSong(Song song) {
        int nextChannel = this.nextChannel;
        // A next channel that already became the current one is kept, since freeing it would cut
        // the playing song.
        if (nextChannel != 0 && nextChannel != this.channel) {
            this.freeStream(nextChannel);
        }

        this.nextChannel = 0;
        if (song != null) {
            // The next stream is built off the main thread by the load task; the next id and song
            // are cleared here only when no song follows.
            new LoadTask(2, this).executeOnExecutor(Executors2.executor, new Song[]{song});
            return;
        }
        this.nextId = null;
        this.nextSong = null;
    }

    @Override
    public final void stop(boolean notify, boolean stopped) {
        // A true stopped flag gives state 2 and false gives the paused state 3; either way the
        // audible stream is stopped, which is the mixer in gapless mode.
        BASS.BASS_ChannelStop(this.mixerStream != 0 && this.supportsGapless() ? this.mixerStream : this.channel);
        this.state = stopped ? 2 : 3;
        if (notify) {
            this.notifyStateChanged();
        }

        // The position is captured after the listener was notified and comes from BASS while a
        // channel exists.
        this.position = this.getPosition();
        if (this.focusState == 2) {
            AudioFocusRequestCompat request = this.focusRequest;
            if (request != null) {
                AudioManager audioManager = this.audioManager;
                if (audioManager == null) {
                    throw new IllegalArgumentException("AudioManager must not be null");
                }

                // focusState drops to 0 only when the platform grants the abandon; otherwise it
                // stays at 2 and the next play skips the request.
                if (AudioManagerCompat.abandonAudioFocusRequest(audioManager, request) == 1) {
                    this.focusState = 0;
                }
            }
        }

        if (this.receiverRegistered) {
            try {
                this.service.unregisterReceiver(this.noisyReceiver);
            } catch (IllegalArgumentException e) {
            }

            this.receiverRegistered = false;
        }

        // Clearing the focus flag ensures a later focus regain does not restart a stopped player.
        this.pausedByFocus = false;
    }

    @Override
    public final String getCurrentMediaId() {
        return this.currentId;
    }

    /**
     * Read from preferences on every call, so a change takes effect for the next stream operation;
     * the default is on.
     */
    @Override
    public final boolean supportsGapless() {
        return PreferenceManager.getDefaultSharedPreferences(this.service).getBoolean("gaplessPlayback", true);
    }

    /**
     * Without a channel the stored milliseconds are returned instead of asking BASS.
     */
    public final int getPosition() {
        if (this.channel != 0) {
            return this.getCurrentPosition();
        }
        return this.position;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        int newFocusState = 0;
        // Gain restores full focus and, after a focus pause, turns it back into a pending play. A
        // duck code gives state 1 and the other loss codes give 0; only a full loss while playing
        // marks a focus pause. resumePlayback then applies the new state either way.
        if (focusChange == 1) {
            this.focusState = 2;
            if (this.pausedByFocus) {
                this.playPending = true;
                this.pausedByFocus = false;
            }
        } else if (focusChange != -1 && focusChange != -2 && focusChange != -3) {
            Logger2.logError("onAudioFocusChange: Ignoring unsupported focusChange: " + focusChange, null);
        } else {
            // Ducking keeps playing at a lower volume
            if (focusChange == -3) {
                newFocusState = 1;
            }
            this.focusState = newFocusState;
            if (this.state == 4 && newFocusState == 0) {
                this.pausedByFocus = true;
            }
        }

        this.resumePlayback();
    }

    @Override
    public final void setCurrentPosition(int position) {
        this.position = position;
        // With no channel getPosition returns the value just stored, so no seek happens; with a
        // channel the seek runs only when the live position differs.
        if (position != this.getPosition()) {
            this.seekTo(this.position);
        }
    }

    @Override
    public final void seekTo(int position) {
        this.position = position;
        // In gapless mode source and mixer are moved separately, each converting the same seconds
        // with its own byte rate.
        if (this.mixerStream != 0 && this.supportsGapless()) {
            int channel = this.channel;
            double seconds = position / 1000.0;
            BASS.BASS_ChannelSetPosition(channel, BASS.BASS_ChannelSeconds2Bytes(channel, seconds), 0);
            int mixerStream = this.mixerStream;
            BASS.BASS_ChannelSetPosition(mixerStream, BASS.BASS_ChannelSeconds2Bytes(mixerStream, seconds), 0);
        } else {
            int channel = this.channel;
            BASS.BASS_ChannelSetPosition(channel, BASS.BASS_ChannelSeconds2Bytes(channel, position / 1000.0), 0);
        }

        // Notifying reschedules the cross fade, whose delay depends on the position that just
        // changed.
        this.notifyStateChanged();
    }

    @Override
    public final void setCurrentMediaId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    public final void start() {
        // The flags from device setup are kept for all streams made afterwards; they stay at 256
        // until this runs.
        this.deviceFlags = initDevice(this.service);
    }

    @Override
    public final int getCurrentPosition() {
        // BASS returns -1 when it cannot report a position, in which case the stored value is
        // used. Otherwise bytes become seconds and are rounded to milliseconds: 12.3456 s gives
        // 12346.
        long bytes = BASS.BASS_ChannelGetPosition(this.channel, 0);
        if (bytes == -1L) {
            return this.position;
        }
        return (int) Math.round(BASS.BASS_ChannelBytes2Seconds(this.channel, bytes) * 1000.0);
    }

    public final boolean isChannelActive() {
        // Activity is checked on the mixer in gapless mode, since the source is a decoding stream
        // that the mixer pulls from.
        int active = BASS.BASS_ChannelIsActive(this.mixerStream != 0 && this.supportsGapless() ? this.mixerStream : this.channel);
        return active == 1 || active == 2;
    }

    public final void pausePlayback() {
        // The pause and position capture happen only while something counts as playing; state,
        // notification and receiver cleanup happen in every case.
        if (this.isPlaying()) {
            BASS.BASS_ChannelPause(this.mixerStream != 0 && this.supportsGapless() ? this.mixerStream : this.channel);
            this.position = this.getCurrentPosition();
        }
        this.state = 3;
        this.notifyStateChanged();
        if (this.receiverRegistered) {
            try {
                this.service.unregisterReceiver(this.noisyReceiver);
            } catch (IllegalArgumentException e) {
            }
            this.receiverRegistered = false;
        }
    }

    // Starts the cross fade task when the remaining time reaches the cross fade time
    public final void scheduleCrossFade() {
        Handler handler = this.handler;
        CrossFadeRunnable task = this.crossFadeTask;
        handler.removeCallbacks(task);
        // The fade stream handle is dropped without freeing here, since callers run stopFadeStream
        // first.
        this.fadeStream = 0;
        try {
            if (this.isChannelActive()) {
                long length = BASS.BASS_ChannelGetLength(this.channel, 0);
                long current = BASS.BASS_ChannelGetPosition(this.channel, 0);
                // The delay is the remaining time minus the fade time: a 200000 ms song at 150000
                // ms with the default 5000 ms fade fires after 45000 ms. A delay of zero or less
                // posts nothing, so no fade starts inside the last seconds.
                long delay = Math.round(BASS.BASS_ChannelBytes2Seconds(this.channel, length) * 1000.0)
                        - Math.round(BASS.BASS_ChannelBytes2Seconds(this.channel, current) * 1000.0)
                        - PreferenceManager.getDefaultSharedPreferences(this.service).getInt("crossFadeTime", 5000);
                if (delay > 0L) {
                    handler.postDelayed(task, delay);
                }
            }
        } catch (Throwable e) {
            Logger2.reportException(e);
        }
    }

    // 1073741826: end of the stream, called at mixing time
    public final void registerSyncCallback(int stream, String id) {
        // The sync is recorded per stream so freeStream can drop it together with the stream.
        int sync = BASS.BASS_ChannelSetSync(stream, 1073741826, 0L, new SyncCallback(this, id, 1), 0);
        Integer key = stream;
        Integer handle = sync;
        this.syncHandles.put(key, handle);
    }
}

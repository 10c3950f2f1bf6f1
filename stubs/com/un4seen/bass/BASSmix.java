// Stand-in for the native BASSmix add-on of the BASS audio library (un4seen), not served as a
// Maven artifact: a device stand-in that mixes no sound. A mixer holds the decoding channels
// plugged into it; they advance while the mixer plays, and a mixer made with BASS_MIXER_END stops
// once none is left to play. Kept to the members the app calls (see BASS for the shared state).
package com.un4seen.bass;

public class BASSmix {
    static final int BASS_MIXER_END = 0x10000;

    public static class BASS_MIXER_NODE {
        public long pos;
        public float value;

        public BASS_MIXER_NODE(long pos, float value) {
            this.pos = pos;
            this.value = value;
        }
    }

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        synchronized (BASS.class) {
            if (!BASS.initialized) {
                BASS.fail(BASS.BASS_ERROR_INIT);
                return 0;
            }
            if (freq <= 0 || chans <= 0) {
                BASS.fail(BASS.BASS_ERROR_ILLPARAM);
                return 0;
            }
            BASS.Chan mixer = new BASS.Chan(freq, chans, flags, true);
            BASS.channels.put(mixer.handle, mixer);
            BASS.ok();
            return mixer.handle;
        }
    }

    public static boolean BASS_Mixer_StreamAddChannel(int handle, int channel, int flags) {
        synchronized (BASS.class) {
            BASS.update();
            BASS.Chan mixer = BASS.channels.get(handle), c = BASS.channels.get(channel);
            if (mixer == null || !mixer.mixer || c == null) {
                return BASS.fail(BASS.BASS_ERROR_HANDLE);
            }
            if (!c.decode()) {
                return BASS.fail(BASS.BASS_ERROR_DECODE);
            }
            if (c.in != null) {
                return BASS.fail(BASS.BASS_ERROR_ALREADY);
            }
            c.in = mixer;
            mixer.inputs.add(c);
            return BASS.ok();
        }
    }

    // The nodes are copied; no nodes remove the envelope of that type.
    public static boolean BASS_Mixer_ChannelSetEnvelope(int handle, int type, BASS_MIXER_NODE[] nodes, int count) {
        synchronized (BASS.class) {
            BASS.Chan c = BASS.channels.get(handle);
            if (c == null || c.in == null) {
                return BASS.fail(BASS.BASS_ERROR_HANDLE);
            }
            if (count == 0) {
                c.envelopes.remove(type);
                return BASS.ok();
            }
            BASS_MIXER_NODE[] copy = new BASS_MIXER_NODE[count];
            for (int i = 0; i < count; i++) {
                copy[i] = new BASS_MIXER_NODE(nodes[i].pos, nodes[i].value);
            }
            c.envelopes.put(type, copy);
            return BASS.ok();
        }
    }

    // Called by the clock under the BASS lock: a playing END mixer with no source left stops.
    static void endMixers() {
        for (BASS.Chan m : BASS.channels.values()) {
            if (m.mixer && m.state == BASS.BASS_ACTIVE_PLAYING && (m.flags & BASS_MIXER_END) != 0
                    && m.inputs.stream().allMatch(c -> c.ended)) {
                BASS.end(m);
            }
        }
    }
}

// Stand-in for the native BASS_FX add-on of the BASS audio library (un4seen), not served as a
// Maven artifact: a device stand-in that processes no sound. Tempo streams keep their tempo and
// pitch attributes (the tempo speeds up their position), and the effect parameter structs are kept
// by BASS_FXSetParameters. Kept to the members the app calls; values as in the public header.
package com.un4seen.bass;

public class BASS_FX {
    static final int BASS_FX_FREESOURCE = 0x10000;
    static final int BASS_FX_BFX_PEAKEQ = 0x10004, BASS_FX_BFX_DAMP = 0x10008, BASS_FX_BFX_COMPRESSOR2 = 0x10011,
            BASS_FX_BFX_FREEVERB = 0x10016;
    // The version this stand-in answers for: 2.4
    static final int VERSION = 0x02040000;

    public static class BASS_BFX_PEAKEQ {
        public int lBand;
        public float fBandwidth;
        public float fCenter;
        public float fGain;
        public int lChannel;
    }

    public static class BASS_BFX_FREEVERB {
        public float fDryMix;
        public float fWetMix;
        public float fRoomSize;
        public float fDamp;
        public float fWidth;
        public int lMode;
        public int lChannel;
    }

    public static class BASS_BFX_DAMP {
        public float fTarget;
        public float fQuiet;
        public float fRate;
        public float fGain;
        public float fDelay;
    }

    public static class BASS_BFX_COMPRESSOR2 {
        public float fGain;
        public float fThreshold;
        public float fRatio;
        public float fAttack;
        public float fRelease;
        public int lChannel;
    }

    static Class<?> paramsOf(int type) {
        switch (type) {
            case BASS_FX_BFX_PEAKEQ:
                return BASS_BFX_PEAKEQ.class;
            case BASS_FX_BFX_DAMP:
                return BASS_BFX_DAMP.class;
            case BASS_FX_BFX_COMPRESSOR2:
                return BASS_BFX_COMPRESSOR2.class;
            case BASS_FX_BFX_FREEVERB:
                return BASS_BFX_FREEVERB.class;
            default:
                return null;
        }
    }

    public static int BASS_FX_GetVersion() {
        return VERSION;
    }

    // The tempo stream plays or decodes its decoding source: same format, length and position.
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        synchronized (BASS.class) {
            BASS.update();
            BASS.Chan source = BASS.get(chan);
            if (source == null) {
                return 0;
            }
            if (!source.decode()) {
                BASS.fail(BASS.BASS_ERROR_DECODE);
                return 0;
            }
            BASS.Chan c = new BASS.Chan(source.freq, source.chans,
                    source.flags & BASS.BASS_SAMPLE_FLOAT | flags & BASS.BASS_STREAM_DECODE, false);
            c.frames = source.frames;
            c.pos = source.pos;
            c.source = source;
            c.freeSource = (flags & BASS_FX_FREESOURCE) != 0;
            c.attribs.put(BASS.BASS_ATTRIB_TEMPO, 0f);
            c.attribs.put(BASS.BASS_ATTRIB_TEMPO_PITCH, 0f);
            BASS.channels.put(c.handle, c);
            return c.handle;
        }
    }
}

/*
 * Holds the built-in equalizer presets in one static array that is built when the class loads.
 * Each entry comes from preset(), which makes a type 1 EqualizerPreset with its key, a null third
 * argument and the ten levels. It then attaches the string resource that names the preset.
 */
package unnamed;

/**
 * The 15 built-in equalizer presets (type 1), named by string resource. Levels are tenths of a
 * decibel for the bands 32, 64, 125, 250, 500 Hz, 1, 2, 4, 8, 16 kHz (MultiHolder.frequencies).
 */
public final class DefaultPresets {
    /**
     * Each row lists ten levels in band order, lowest band first. The booster and reducer pairs
     * mirror each other: BassBooster raises 32 Hz by 60 (6 dB), and BassReducer lowers it by the
     * same amount.
     */
    public static final EqualizerPreset[] presets = {
            preset("Flat", StringResources.flat, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
            preset("BassBooster", StringResources.bass_booster, 60, 50, 40, 25, 10, 0, 0, 0, 0, 0),
            preset("BassReducer", StringResources.bass_reducer, -60, -50, -40, -25, -10, 0, 0, 0, 0, 0),
            preset("TrebleBooster", StringResources.treble_booster, 0, 0, 0, 0, 0, 10, 25, 40, 50, 60),
            preset("TrebleReducer", StringResources.treble_reducer, 0, 0, 0, 0, 0, -10, -25, -40, -50, -60),
            preset("Vocal", StringResources.vocal, -20, -30, -30, 10, 40, 40, 30, 10, 0, -10),
            preset("Classical", StringResources.classical, 50, 40, 30, 20, -10, -10, 0, 20, 30, 40),
            preset("Dance", StringResources.dance, 40, 60, 50, 0, 20, 30, 50, 40, 30, 0),
            preset("HipHop", StringResources.hip_hop, 50, 40, 10, 30, -10, -10, 10, -10, 20, 30),
            preset("Jazz", StringResources.jazz, 40, 30, 10, 20, -20, -20, 0, 10, 30, 40),
            preset("Latin", StringResources.latin, 30, 20, 0, 0, -10, -10, -10, 0, 30, 40),
            preset("Metal", StringResources.metal, 40, 50, 50, 30, 0, 10, 30, 30, 40, 40),
            preset("Pop", StringResources.pop, -10, -10, 0, 20, 40, 40, 20, 0, -10, -10),
            preset("RnB", StringResources.rnb, 30, 70, 60, 10, -20, -10, 20, 30, 30, 40),
            preset("Rock", StringResources.rock, 50, 40, 30, 10, -10, -10, 10, 30, 40, 50),
    };

    /**
     * This class has no instances; only the static array and the factory method are used.
     */
    private DefaultPresets() {
    }

    /**
     * The levels come in as varargs, so their count is not checked here. The ten-value rows above
     * give one level per band. nameResId is set on the built preset after the constructor has run.
     */
    public static EqualizerPreset preset(String key, int nameResId, int... levels) {
        EqualizerPreset preset = new EqualizerPreset(1, key, null, levels);
        preset.nameResId = nameResId;
        return preset;
    }
}

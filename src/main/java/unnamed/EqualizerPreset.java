package unnamed;

/**
 * An equalizer preset: type 1 built in (DefaultPresets, named by nameResId until the view gives it
 * its name), 2 saved in the eq_presets table (key "-" plus the row id), 3 the user preset. levels
 * holds one level per band in tenths of a decibel. The spinner shows the name.
 */
public final class EqualizerPreset {
    public final int type;
    public final String key;
    public final String name;
    public int nameResId;
    public int[] levels;
    public long id;

    public EqualizerPreset(int type, String key, String name, int[] levels) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.levels = levels;
    }

    @Override
    public String toString() {
        // Saved presets are marked as in the reverb preset list (ItemStyle).
        return type == 2 ? StringUtils.concat("• ", name) : name;
    }
}

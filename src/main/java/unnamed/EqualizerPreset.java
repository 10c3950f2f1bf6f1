package unnamed;

/**
 * One equalizer preset: its type (the order of types comes from StringUtils.orderOf; 2 is a
 * preset saved in the eq_presets table, 3 the user preset), a key kept in the preferences, the
 * shown name (or, for a built-in preset without a name, its string resource) and the band levels.
 */
public final class EqualizerPreset {
    public final int type;
    public final String key;
    public final String name;
    public final int[] levels;
    public int nameResId;
    /** Row id in eq_presets, or -1 for a preset not stored there. */
    public long id = -1L;

    public EqualizerPreset(int type, String key, String name, int[] levels) {
        this.type = type;
        this.key = key;
        this.name = name;
        this.levels = levels;
    }

    /** The spinner shows presets by name. */
    @Override
    public String toString() {
        return name;
    }
}

package unnamed;

/**
 * A number picked for a settings row, as DialogClickListener reads it: kind 4 the crossfade length
 * (owner a PrefClickListener), kind 21 the saved playback position (owner a PreferenceChangeHandler).
 * No screen hands these kinds on; the settings pages pick those numbers with dialogs of their own.
 */
public final class SeekHolder {
    public final Object owner;
    public int value;

    public SeekHolder(Object owner, int value) {
        this.owner = owner;
        this.value = value;
    }
}

package unnamed;

/**
 * Carries two objects to a later step, the kind telling which: as the owner of the task that
 * saves an equalizer preset (BackgroundTask kind 3) it holds the EqualizerViewHolder and the
 * EqualizerPreset to save; kind 2 is the callback SongMenuHandler hands to DeleteSongDialog with
 * the handler and its context.
 */
public final class EqualizerPresetHolder {
    public final int kind;
    public final Object viewHolder;
    public final Object preset;

    public EqualizerPresetHolder(int kind, Object viewHolder, Object preset) {
        this.kind = kind;
        this.viewHolder = viewHolder;
        this.preset = preset;
    }
}

package unnamed;

/**
 * A screen that reloads its pictures when the artwork settings (show, download) change.
 */
public interface ArtworkSettingsListener {
    void onArtworkSettingsChanged();
}

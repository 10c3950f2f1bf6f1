package unnamed;

import org.json.JSONObject;

/**
 * Reads the cache policy of the crash-report settings from their JSON.
 */
public interface SettingsParser {
    RemoteConfig parseCachePolicy(SettingsContext settingsContext, JSONObject json);
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the crash reporter's settings from their JSON form; the clock gives "now" for the expiry
 * when the JSON has none.
 */
public interface Handler2 {
    RemoteConfig parseSettings(AppUtils3 clock, JSONObject json) throws JSONException;
}

/*
 * Writes a string as quoted, escaped JSON text through JSONObject.quote, or null when unset.
 */
package unnamed;

/**
 * A JSON string.
 */
public final class JsonString extends JsonElement {
    public final String value;

    public JsonString(String value) {
        this.value = value;
    }

    @Override
    public String toJson() {
        return value == null ? "null" : quote(value);
    }
}

package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object; members keep the order they were added in, a repeated name replaces the value.
 */
public final class JsonObject extends JsonElement {
    public final Map<String, JsonElement> members = new LinkedHashMap<>();

    public final void add(String name, JsonElement value) {
        members.put(name, value == null ? NULL : value);
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(quote(entry.getKey())).append(':').append(entry.getValue().toJson());
        }
        return sb.append('}').toString();
    }
}

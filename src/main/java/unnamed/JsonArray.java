/*
 * Holds JSON elements in the order they were added and writes them as a comma-separated array,
 * each element through its own toJson.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array.
 */
public final class JsonArray extends JsonElement {
    public final List<JsonElement> elements = new ArrayList<>();

    public final void add(JsonElement value) {
        // A null becomes the shared NULL constant, so toJson never meets a null element and writes
        // null in its place.
        elements.add(value == null ? NULL : value);
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(elements.get(i).toJson());
        }
        return sb.append(']').toString();
    }
}

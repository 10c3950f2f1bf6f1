package unnamed;

import java.util.List;

/**
 * A named list of values (an entity made of entries), written as an object with its name and
 * its entries.
 */
public final class JsonEntity extends JsonElement {
    public final String name;
    public final List<JsonElement> entries;

    public JsonEntity(String name, List<JsonElement> entries) {
        this.name = name;
        this.entries = entries;
    }

    @Override
    public String toJson() {
        JsonArray array = new JsonArray();
        for (JsonElement entry : entries) {
            array.add(entry);
        }
        return "{\"name\":" + (name == null ? "null" : quote(name)) + ",\"entries\":" + array.toJson() + "}";
    }
}

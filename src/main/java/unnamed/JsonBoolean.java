package unnamed;

/**
 * A JSON boolean; a null value writes as null.
 */
public final class JsonBoolean extends JsonElement {
    public final Boolean value;

    public JsonBoolean(Boolean value) {
        this.value = value;
    }

    @Override
    public String toJson() {
        return value == null ? "null" : value.toString();
    }
}

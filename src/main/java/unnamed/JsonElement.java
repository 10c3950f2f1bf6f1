package unnamed;

/**
 * A value of a JSON tree. NULL is JSON null; EMPTY stands for no value at all (a missing entity)
 * and MISSING for a string field that is not set; both write as null.
 */
public abstract class JsonElement {
    public static final JsonElement NULL = new Constant("null");
    public static final JsonElement EMPTY = new Constant("null");
    public static final JsonElement MISSING = new Constant("null");

    /** The element written as JSON text. */
    public abstract String toJson();

    @Override
    public String toString() {
        return toJson();
    }

    private static final class Constant extends JsonElement {
        private final String text;

        Constant(String text) {
            this.text = text;
        }

        @Override
        public String toJson() {
            return text;
        }
    }

    static String quote(String value) {
        return org.json.JSONObject.quote(value);
    }
}

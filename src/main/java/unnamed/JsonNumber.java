/*
 * Writes a possibly null Double as JSON number text.
 */
package unnamed;

/**
 * A JSON number; a null value writes as null.
 */
public final class JsonNumber extends JsonElement {
    public final Double value;

    public JsonNumber(Double value) {
        this.value = value;
    }

    @Override
    public String toJson() {
        if (value == null) {
            return "null";
        }
        double d = value;
        // Whole values below 1e15 in size print without a fraction, so 3.0 gives "3", while 2.5 or
        // 1e20 go through Double.toString.
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
            return Long.toString((long) d);
        }
        return Double.toString(d);
    }
}

package unnamed;

/**
 * Library (sessions): one session event; its string form is the JSON that is sent.
 */
public final class HP {
    public final String json;

    public HP(String json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json;
    }
}

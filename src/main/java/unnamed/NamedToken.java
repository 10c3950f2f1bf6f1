package unnamed;

/** A named marker object compared by identity (ContextHelper's NONE, PENDING, NO_DECISION). */
public final class NamedToken {
    public final String name;

    public NamedToken(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}

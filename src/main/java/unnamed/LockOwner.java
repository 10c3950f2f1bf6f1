package unnamed;

/**
 * A named marker object: compared by identity, shown by its name.
 */
public final class LockOwner {
    public final String name;

    public LockOwner(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}

package unnamed;

/** Builds a WindowInsetsCompat from another one with new system window insets. */
public abstract class InsetsBuilder {
    public final WindowInsetsCompat source;

    public InsetsBuilder(WindowInsetsCompat source) {
        this.source = source;
    }

    public abstract void setSystemWindowInsets(InsetsCompat insets);

    public abstract WindowInsetsCompat build();
}

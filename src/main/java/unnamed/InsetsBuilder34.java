package unnamed;

/** Builder for API level 34 and up. */
public class InsetsBuilder34 extends InsetsBuilder31 {
    public InsetsBuilder34(WindowInsetsCompat source) {
        super(source);
    }
}

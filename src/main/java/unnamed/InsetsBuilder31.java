package unnamed;

/** Builder for API levels 31 to 33. */
public class InsetsBuilder31 extends InsetsBuilder30 {
    public InsetsBuilder31(WindowInsetsCompat source) {
        super(source);
    }
}

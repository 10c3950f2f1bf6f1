package unnamed;

/**
 * Told when the picked color changes.
 */
public interface ColorListener {
    void onColorChanged(int color);
}

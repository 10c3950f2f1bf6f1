/*
 * Start/end pair plus a helper returning one minus a value's fraction from start to end.
 */
package unnamed;

public abstract class Interpolation {
    public float start;
    public float end;

    public static float inverseLerp(float value, float end, float start) {
        return 1 - (value - start) / (end - start);
    }
}

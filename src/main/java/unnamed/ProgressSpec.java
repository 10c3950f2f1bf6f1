/*
 * Interface whose methods, apart from isRunning, each return a SpecBuilder, taking an option,
 * color ints or a stroke width where needed.
 */
package unnamed;

public interface ProgressSpec {
    SpecBuilder[] getColorSchemes();

    boolean isRunning();

    SpecBuilder setAnimationListener(SpecOption option);

    SpecBuilder getDefaultSpec();

    SpecBuilder setColorSchemeColors(int[] colorIds);

    SpecBuilder setStrokeWidth(float strokeWidth);
}

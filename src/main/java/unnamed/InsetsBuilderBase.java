package unnamed;

import android.view.WindowInsets;

/**
 * Builder for API levels 21 to 28: replaces the system window insets of the source's platform
 * insets. A source without platform insets gives insets with every side 0.
 */
public class InsetsBuilderBase extends InsetsBuilder {
    public InsetsCompat systemWindowInsets = InsetsCompat.EMPTY;

    public InsetsBuilderBase(WindowInsetsCompat source) {
        super(source);
    }

    @Override
    public void setSystemWindowInsets(InsetsCompat insets) {
        this.systemWindowInsets = insets;
    }

    @Override
    public WindowInsetsCompat build() {
        WindowInsets platform = source.toWindowInsets();
        if (platform == null) {
            return new WindowInsetsCompat();
        }
        return new WindowInsetsCompat(platform.replaceSystemWindowInsets(systemWindowInsets.left,
                systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom));
    }
}

/*
 * Builds new insets on the platform WindowInsets.Builder, seeded with a copy of the source's
 * platform insets, so only the system window insets change.
 */
package unnamed;

import android.view.WindowInsets;

/** Builder for API level 29 and up, on the platform WindowInsets.Builder. */
public class InsetsBuilder29 extends InsetsBuilder {
    public final WindowInsets.Builder builder;

    public InsetsBuilder29(WindowInsetsCompat source) {
        super(source);
        WindowInsets platform = source.toWindowInsets();
        // A source with no platform insets starts from an empty builder.
        this.builder = platform != null ? new WindowInsets.Builder(platform) : new WindowInsets.Builder();
    }

    @Override
    public void setSystemWindowInsets(InsetsCompat insets) {
        builder.setSystemWindowInsets(insets.toInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        return new WindowInsetsCompat(builder.build());
    }
}

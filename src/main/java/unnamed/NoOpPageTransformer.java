/*
 * Page transformer that leaves every page as it is, since transformPage ignores both arguments.
 */
package unnamed;

import android.view.View;

public final class NoOpPageTransformer extends BasePageTransformer {

    @Override
    public final void transformPage(View view, float f) {
    }
}

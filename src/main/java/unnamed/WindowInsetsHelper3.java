/*
 * Static passthroughs to WindowInsets for reading the display cutout and getting insets with it
 * consumed.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper3
{

	public static WindowInsets consumeDisplayCutout(WindowInsets insets) {
		return insets.consumeDisplayCutout();
	}

	public static DisplayCutout getDisplayCutout(WindowInsets insets) {
		return insets.getDisplayCutout();
	}
}

/*
 * Plain holder pairing a list row's RadioButton with its title TextView; both fields start null.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

public final class RadioItemHolder {
	public RadioButton radioButton;
	public TextView titleView;
}

/*
 * Handles a layout change according to kind. With 0, the target SearchView refits its suggestion
 * drop-down through a reflective call to a non-public method. With any other value, the target is
 * treated as a PositionTracker, and the view's screen x and the window's visible frame are stored
 * into it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
	
	public final Object target;
	
	public final int kind;
	
	public LayoutChangeListener(final int kind, final Object target) {
		this.kind = kind;
		this.target = target;
	}
	
	@Override
	public void onLayoutChange(final View view, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8) {
		switch (this.kind) {
			// Any kind other than 0 lands here, so the target must be a PositionTracker or the
			// cast throws; the y coordinate is read but not kept.
			default: {
				final PositionTracker tracker = (PositionTracker)this.target;
				final int[] array = new int[2];
				view.getLocationOnScreen(array);
				tracker.screenX = array[0];
				view.getWindowVisibleDisplayFrame(tracker.visibleFrame);
				return;
			}
			case 0: {
				// The anchor moved: re-fit the suggestions drop-down (package-private in SearchView).
				try {
					final java.lang.reflect.Method adjust = SearchView.class.getDeclaredMethod("adjustDropDownSizeAndPosition");
					adjust.setAccessible(true);
					adjust.invoke((SearchView)this.target);
				} catch (ReflectiveOperationException e) {
					// Lookup, access and invocation failures are reported and swallowed, so the
					// layout pass goes on.
					Logger2.reportException(e);
				}
			}
		}
	}
}

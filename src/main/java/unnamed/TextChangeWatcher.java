/*
 * Text watcher whose mode, fixed at construction, picks the target type. For 0 a ChoiceDialog and
 * for 1 a ColorChooserDialog, the typed hex text drives a colour control and button -1. For 2 an
 * appcompat SearchView and for 3 a material SearchView, the target reacts on each keystroke. Any
 * other mode targets a ConfirmDialog, which is revalidated after each edit.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import androidx.appcompat.widget.SearchView;

public final class TextChangeWatcher
implements TextWatcher
{
	public final int mode;

	public final KeyEvent.Callback target;

	@Override
	public final void afterTextChanged(final Editable s) {
		switch (this.mode) {
		case 0: {
			final ChoiceDialog owner = (ChoiceDialog)this.target;
			final String string = s.toString();
			// Empty text disables button -1 and leaves selectedColor and the picker untouched.
			if (string.length() == 0) {
				owner.setButtonEnabled(-1, false);
			}
			else {
				owner.setButtonEnabled(-1, true);
				// If the normalized text is not a colour Color.parseColor accepts, it throws
				// IllegalArgumentException, which this method does not catch.
				owner.selectedColor = Color.parseColor(AppHelper.normalizeHexColor(string));
				// setColor is skipped when the picker already shows the colour. ignoreChanges is
				// true only while setColor runs, so code that checks it can tell the change came
				// from this text field.
				if (owner.selectedColor != owner.colorPicker.getColor()) {
					owner.ignoreChanges = true;
					owner.colorPicker.setColor(owner.selectedColor);
					owner.ignoreChanges = false;
				}
			}
		}
		// Mode 0 has no return, so it falls through to here and ends the call.
		case 2:
		case 3: {
			return;
		}
		case 1: {
			final ColorChooserDialog owner2 = (ColorChooserDialog)this.target;
			final String string2 = s.toString();
			// Follows the same flow as mode 0, but works on colorPanel and returns early on empty
			// text.
			if (string2.length() == 0) {
				owner2.getButton(-1).setEnabled(false);
				return;
			}
			owner2.getButton(-1).setEnabled(true);
			owner2.selectedColor = Color.parseColor(AppHelper.normalizeHexColor(string2));
			if (owner2.selectedColor != owner2.colorPanel.getColor()) {
				owner2.ignoreChanges = true;
				owner2.colorPanel.setColor(owner2.selectedColor);
				owner2.ignoreChanges = false;
			}
			return;
		}
		// Modes outside 0 to 3 revalidate the ConfirmDialog after every edit.
		default: {
			((ConfirmDialog)this.target).validateInput();
		}
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
	}

	@Override
	public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		switch (this.mode) {
		// The dialog modes act only in afterTextChanged.
		case 0:
		case 1: {
			break;
		}
		case 2: {
			// The query text changed: let SearchView update its buttons and listener (package-private).
			try {
				// The method is looked up on every change. Any ReflectiveOperationException,
				// including one thrown inside the invoked method, is reported, and the keystroke
				// is otherwise ignored.
				final java.lang.reflect.Method changed = SearchView.class.getDeclaredMethod("onTextChanged", CharSequence.class);
				changed.setAccessible(true);
				changed.invoke((SearchView)this.target, charSequence);
			} catch (ReflectiveOperationException e) {
				Logger2.reportException(e);
			}
			break;
		}
		// The clear button is set to 0 (View.VISIBLE) when there is text and to 8 (View.GONE) when
		// the text is empty.
		case 3: {
			((com.google.android.material.search.SearchView)this.target).findViewById(com.google.android.material.R.id.open_search_view_clear_button).setVisibility(charSequence.length() > 0 ? 0 : 8);
			return;
		}
		// The remaining modes, which target ConfirmDialog, do nothing here.
		default: {
			return;
		}
	}
	}

	public TextChangeWatcher(final KeyEvent.Callback target, final int mode) {
		this.mode = mode;
		this.target = target;
	}

	private final void ignoreEditableAfter(final Editable editable) {
	}

	private final void ignoreEditableBefore(final Editable editable) {
	}

	private final void ignoreChangeC(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeD(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeE(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeF(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeG(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeH(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeI(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}

	private final void ignoreChangeJ(final int n, final int n2, final int n3, final CharSequence charSequence) {
	}
}

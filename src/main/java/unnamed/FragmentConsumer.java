/*
 * Event consumer bound to a fragment that reads each value according to kind, fixed at
 * construction: a Configuration for 0, an Integer for 1, a ModeEvent for 2 and a ShowEvent
 * otherwise. Every branch acts only while fragment.J() returns true, and then makes one call on
 * the fragment with false.
 */
package unnamed;

import android.content.res.Configuration;

public final class FragmentConsumer
implements ValueConsumer
{
	public final int kind;

	public final androidx.fragment.app.d fragment;

	@Override
	public final void accept(final Object o) {
		switch (this.kind) {
		case 0: {
			final Configuration configuration = (Configuration)o;
			if (this.fragment.J()) {
				this.fragment.h(false, configuration);
			}
			return;
		}
		case 1: {
			final Integer n = (Integer)o;
			// Any Integer other than 80 is ignored.
			if (this.fragment.J() && n.intValue() == 80) {
				this.fragment.l(false);
			}
			return;
		}
		case 2: {
			final ModeEvent modeEvent = (ModeEvent)o;
			if (this.fragment.J()) {
				final boolean enabled = modeEvent.enabled;
				this.fragment.m(false);
			}
			return;
		}
		default: {
			// Kinds 3 and above, and negative kinds, cast to ShowEvent, so a value of another type
			// throws ClassCastException.
			final ShowEvent showEvent = (ShowEvent)o;
			if (this.fragment.J()) {
				final boolean enabled = showEvent.enabled;
				this.fragment.r(false);
			}
			return;
		}
	}
	}

	public FragmentConsumer(final androidx.fragment.app.d fragment, final int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}
}
